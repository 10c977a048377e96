/*
 * Retrofit endpoint that posts BranchParams and emits the whole HTTP response once, through an
 * RxJava Single.
 */
package com.quaretia.empower.driver.feature.refer

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BranchService {
  @POST("url")
  fun createReferralLink(@Body branchParams: BranchParams): Single<Response<BranchResponse>>
}
