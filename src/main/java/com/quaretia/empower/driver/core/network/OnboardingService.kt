/*
 * Declares the onboarding endpoints: reading and sending onboarding info, a geofence check for a
 * location, creating and polling a Checkr invitation, listing driver documents, and multipart
 * uploads of a profile image or a document. Every call takes a full @Url and returns a Single of
 * Response, so HTTP errors come back as a Response to inspect.
 */
package com.quaretia.empower.driver.core.network

import com.quaretia.empower.driver.core.model.CheckrInvitation
import com.quaretia.empower.driver.core.model.DriverDocument
import com.quaretia.empower.driver.core.model.DriverProfileImage
import com.quaretia.empower.driver.core.model.InGeofenceResponse
import com.quaretia.empower.driver.core.model.OnboardInfo

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit Service that contains onboarding endpoints for the driver
 */
interface OnboardingService {

    /**
     * version is nullable and Retrofit omits the query parameter when it is null, whereas
     * sendOnboardingInfo defaults it to "1".
     */
    @GET
    fun getOnboardingInfo(@Url url: String, @Query("version") version: String?): Single<Response<OnboardInfo>>

    @PUT
    fun sendOnboardingInfo(@Url url: String, @Body onboardInfo: OnboardInfo, @Query("version") version: String = "1"): Single<Response<OnboardInfo>>

    /**
     * Both coordinates are always sent, as the query parameters lat and lon.
     */
    @GET
    fun isInGeofence(@Url url: String,
                     @Query(value = "lat") latitude: Double,
                     @Query(value = "lon") longitude: Double): Single<Response<InGeofenceResponse>>

    @POST
    fun createCheckrInvitation(@Url url: String): Single<Response<CheckrInvitation>>

    /**
     * Takes the inviteId of an invitation made by createCheckrInvitation, so it can be called
     * repeatedly until the returned invitation reports completion.
     */
    @GET
    fun isCheckrInvitationCompleted(@Url url: String, @Query("inviteId") inviteId: String): Single<Response<CheckrInvitation>>

    @GET
    fun getDriverDocuments(@Url url: String): Single<Response<List<DriverDocument>>>

    /**
     * The quotes inside the part name end the name value early, so the Content-Disposition header
     * reads name="file"; filename="profile.jpg", giving the server a file name for the part.
     */
    @Multipart
    @POST
    fun uploadProfileImage(@Url url: String, @Part("file\"; filename=\"profile.jpg") file: RequestBody): Single<Response<DriverProfileImage>>

    /**
     * Same file-name trick as uploadProfileImage, with documentType sent as a second form part.
     */
    @Multipart
    @POST
    fun uploadDocument(@Url url: String,
      @Part("file\"; filename=\"document.jpg") file: RequestBody,
      @Part("documentType") documentType: RequestBody): Single<Response<DriverDocument>>

}
