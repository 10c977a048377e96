package com.quaretia.empower.driver.feature.earnings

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
 * Loads a year of rides and sums them into daily, weekly, monthly or yearly ranges, newest first.
 * Shared by the earnings screen's activity and fragment.
 */
class EarningsViewModel(
    private val rideHistoryRepository: RideHistoryRepository
) : DriverViewModel() {

    enum class PERIOD {
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY
    }

    /**
     * Locale.US keeps day and month names in English whatever the device language. Rides share a
     * range exactly when their titles are equal, because ranges are keyed on these strings.
     */
    private val dayFormatter = SimpleDateFormat("EEE, MMM d", Locale.US)
    private val weekFormatter = SimpleDateFormat("MMM d", Locale.US)
    private val monthFormatter = SimpleDateFormat("MMMM yyyy", Locale.US)
    private val yearFormatter = SimpleDateFormat("yyyy", Locale.US)

    val rideHistory = MutableLiveData<List<RideHistory>>()
    val error = MutableLiveData<Boolean>()
    val loadingProgress = MutableLiveData<Boolean>()
    val earningsYear = MutableLiveData<Int>()

    init {
        loadForYear(Calendar.getInstance().get(Calendar.YEAR))
    }

    /**
     * Fetches every ride from January 1 to December 31 of year, in the device's time zone.
     */
    fun loadForYear(year: Int) {
        earningsYear.postValue(year)
        loadingProgress.postValue(true)
        val start = Calendar.getInstance().apply {
            // clear() zeroes the time fields, so start is 00:00:00.000 on January 1 in the device
            // time zone.
            clear()
            set(year, Calendar.JANUARY, 1)
        }
        // Cloned so that moving end leaves start untouched. One year on, minus 1 ms, gives
        // 23:59:59.999 on December 31.
        val end = (start.clone() as Calendar).apply {
            add(Calendar.YEAR, 1)
            add(Calendar.MILLISECOND, -1)
        }
        safeSubscribe(
            rideHistoryRepository.getRides(startDate = start.time, endDate = end.time)
                .subscribe({ response ->
                    loadingProgress.postValue(false)
                    if (response.isSuccessful) {
                        // A null body posts an empty list rather than null.
                        rideHistory.postValue(response.body().orEmpty())
                    } else {
                        error.postValue(true)
                    }
                }, {
                    log(it)
                    loadingProgress.postValue(false)
                    error.postValue(true)
                })
        )
    }

    /**
     * One range for each day, week (from the locale's first day), month or year that has rides,
     * in the order of the loaded rides, which come newest first.
     */
    fun earningsByPeriod(period: PERIOD): List<EarningsRange> {
        // LinkedHashMap keeps the ranges in the order their first ride appears.
        val ranges = LinkedHashMap<String, EarningsRange>()
        rideHistory.value.orEmpty().forEach { ride ->
            val title = title(period, ride.etaDestination)
            ranges.getOrPut(title) { EarningsRange(title) }.add(ride)
        }
        return ranges.values.toList()
    }

    private fun title(period: PERIOD, date: Date): String = when (period) {
        PERIOD.DAILY -> dayFormatter.format(date)
        PERIOD.WEEKLY -> {
            // Moves back to the first day of the same week, as set by the device locale. That day
            // plus 6 gives the seven-day span shown in the title.
            val calendar = Calendar.getInstance().apply {
                time = date
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            }
            val first = weekFormatter.format(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 6)
            "$first - ${weekFormatter.format(calendar.time)}"
        }
        PERIOD.MONTHLY -> monthFormatter.format(date)
        PERIOD.YEARLY -> yearFormatter.format(date)
    }
}
