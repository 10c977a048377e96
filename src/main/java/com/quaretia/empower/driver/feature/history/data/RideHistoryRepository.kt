package com.quaretia.empower.driver.feature.history.data

import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.error.MissingOperationError
import com.quaretia.empower.shared.model.RideHistory
import io.reactivex.Single
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The endpoint URL comes from the driver's operation list rather than a fixed path.
 */
class RideHistoryRepository(
    private val rideHistoryService: RideHistoryService,
    val driverRepository: DriverRepository
) {

    /**
     * Dates are sent as UTC date-times; a null bound, like a null limit, is not sent.
     */
    fun getRides(
        limit: Int? = null,
        startDate: Date? = null,
        endDate: Date? = null
    ): Single<Response<List<RideHistory>>> {
        // If no operation with this name exists, the call fails with MissingOperationError instead
        // of requesting.
        val operation = driverRepository.operations.find {
            // The name must match the operation's name exactly; the first match wins.
            it.name == "get-driver-driver-id-ride-history"
        } ?: return Single.error(MissingOperationError())

        // A new formatter per call, since SimpleDateFormat is not thread-safe. The pattern has no
        // zone suffix, so the UTC zone set here decides the text: 09:30 at UTC-5 is sent as 14:30.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The operation's url is passed through @Url and replaces the base URL's path.
        return rideHistoryService.getRides(
            operation.url,
            limit,
            startDate?.let(dateFormat::format),
            endDate?.let(dateFormat::format)
        ).applySchedulers()
    }
}
