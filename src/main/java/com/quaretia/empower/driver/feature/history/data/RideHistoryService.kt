package com.quaretia.empower.driver.feature.history.data

import com.quaretia.empower.shared.model.RideHistory
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RideHistoryService {

    /**
     * Rides come newest first. A null query is left out of the request, so the server applies no
     * limit or date bound for it.
     */
    @GET
    fun getRides(
        @Url url: String,
        @Query("limit") limit: Int?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?
    ): Single<Response<List<RideHistory>>>
}
