/*
 * Declares the Retrofit calls to Stripe, each emitting the raw Response so callers can check the
 * status and a possibly null body; expressDashboard takes its path per call through @Url.
 */
package com.quaretia.empower.driver.feature.stripe.data

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface StripeService {

    @POST("oauth/token")
    fun getAccountId(
        @Query("grant_type") grantType: String,
        @Query("code") code: String
    ): Single<Response<StripeAccountResponse>>

    @POST
    fun expressDashboard(
        @Url url: String
    ): Single<Response<StripeDashboardUrlResponse>>

}
