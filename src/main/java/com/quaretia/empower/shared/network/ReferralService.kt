/*
 * Retrofit endpoint that POSTs a PromoCodeSource to a caller-given address and emits one Response
 * holding a ReferralCode.
 */
package com.quaretia.empower.shared.network

import com.quaretia.empower.shared.model.PromoCodeSource
import com.quaretia.empower.shared.model.ReferralCode
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ReferralService {
    /**
     * No path is given here, so the full request address comes from the url argument.
     */
    @POST
    fun referralCode(
        @Url url: String,
        @Body referredBy: PromoCodeSource
    ): Single<Response<ReferralCode>>
}
