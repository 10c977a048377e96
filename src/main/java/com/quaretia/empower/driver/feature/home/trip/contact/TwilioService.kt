/*
 * Retrofit form-encoded POST endpoints: getSession opens a proxy session, and its sid fills the
 * session path of createParticipant for each phone number.
 */
package com.quaretia.empower.driver.feature.home.trip.contact

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface TwilioService {

    /**
     * Ttl is sent in seconds. Raw Responses are returned, so callers must check the body.
     */
    @FormUrlEncoded
    @POST("{service-SID}/Sessions")
    fun getSession(
        @Path("service-SID") serviceSID: String,
        @Field("Ttl") time: Int
    ): Single<Response<TwilioSession>>

    @FormUrlEncoded
    @POST("{service-SID}/Sessions/{session-SID}/Participants")
    fun createParticipant(
        @Path("service-SID") serviceId: String,
        @Path("session-SID") sessionId: String,
        @Field("Identifier") identifier: String
    ): Single<Response<TwilioParticipant>>
}
