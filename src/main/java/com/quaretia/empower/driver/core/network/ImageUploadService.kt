/*
 * Uploads a raw request body to the relative path store/S3 of the service's base URL, passing the
 * file name and key as query parameters.
 */
package com.quaretia.empower.driver.core.network

import com.quaretia.empower.driver.core.model.FilestackResponse

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service that deals with image uploads
 */
interface ImageUploadService {

    @POST("store/S3")
    fun upload(@Body file: RequestBody, @Query("filename") filename: String, @Query("key") key: String): Single<Response<FilestackResponse>>

}
