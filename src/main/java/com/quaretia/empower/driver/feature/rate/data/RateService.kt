/*
 * Retrofit calls that read and replace rate cards at URLs the caller supplies.
 */
package com.quaretia.empower.driver.feature.rate.data

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface RateService {

    @GET
    fun getRates(@Url url: String): Single<Response<List<Rates>>>


    /**
     * The url is inserted already encoded, so its slashes stay in place, and the id becomes the
     * last path segment.
     */
    @PUT("{url}/{id}")
    fun submitRate(
      @Path(value = "url", encoded = true) url: String,
      @Path(value = "id") id: String,
      @Body rate: RateCardUpdateParam
    ): Single<Response<Void>>

}
