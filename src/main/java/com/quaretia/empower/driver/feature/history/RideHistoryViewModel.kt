package com.quaretia.empower.driver.feature.history

import androidx.lifecycle.MutableLiveData

import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.feature.history.data.RideHistoryRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.RideHistory

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Loads the driver's rides, newest first, and lists them under a header for each day. With no
 * start date every ride is loaded; picking a start date limits the list to that month.
 */
class RideHistoryViewModel(
    private val rideHistoryRepository: RideHistoryRepository
) : DriverViewModel() {

    /**
     * Locale.US keeps weekday and month names in English. Headers group rides by this string.
     */
    private val headerFormatter = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)

    val loading = MutableLiveData<Boolean>()
    val rides = MutableLiveData<List<RideHistoryItem>>()
    val error = MutableLiveData<Boolean>()
    val selected = MutableLiveData<RideHistory?>()

    /**
     * Setting it moves the start to the first day of that month, sets endDate to the month's last
     * day and reloads; null clears both and loads every ride.
     */
    var startDate: Date? = null
        set(value) {
            // The start is snapped to midnight on day 1 before endDate is derived from it. Both
            // are set before loadRides, so the request uses the new month.
            field = value?.let { startOfMonth(it) }
            endDate = field?.let { endOfMonth(it) }
            loadRides()
        }
    var endDate: Date? = null

    init {
        // startDate is null at creation, so the first load asks for every ride.
        loadRides()
    }

    fun rideSelected(): Boolean = selected.value != null

    fun setSelected(rideHistory: RideHistory?) {
        // This uses setValue, so it must be called on the main thread.
        selected.value = rideHistory
    }

    private fun loadRides() {
        loading.postValue(true)
        safeSubscribe(
            rideHistoryRepository.getRides(startDate = startDate, endDate = endDate)
                .subscribe({ response ->
                    loading.postValue(false)
                    if (response.isSuccessful) {
                        rides.postValue(groupByDay(response.body().orEmpty()))
                    } else {
                        error.postValue(true)
                    }
                }, {
                    log(it)
                    loading.postValue(false)
                    error.postValue(true)
                })
        )
    }

    /**
     * Keeps the server's order and puts a header before the first ride of each day.
     */
    private fun groupByDay(rideHistory: List<RideHistory>): List<RideHistoryItem> {
        val items = ArrayList<RideHistoryItem>()
        var lastHeader: String? = null
        rideHistory.forEach { ride ->
            val header = headerFormatter.format(ride.etaDestination)
            // Only the previous header is compared, so rides of one day that are split by another
            // day's ride get a second header.
            if (header != lastHeader) {
                items.add(RideHistoryItem(date = header))
                lastHeader = header
            }
            items.add(RideHistoryItem(ride = ride))
        }
        return items
    }

    private fun startOfMonth(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    private fun endOfMonth(start: Date): Date = Calendar.getInstance().apply {
        time = start
        // One month after the start, minus 1 ms, is the month's last instant. For example, a
        // 30-day month ends at 23:59:59.999 on the 30th.
        add(Calendar.MONTH, 1)
        add(Calendar.MILLISECOND, -1)
    }.time
}
