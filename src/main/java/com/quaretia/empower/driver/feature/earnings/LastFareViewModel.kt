/*
 * Loads the driver's latest ride at construction into lastRide, or sets error and leaves the
 * last-fare screen through lastFareManager if the load fails or finds no ride, while driverRegion
 * is loaded alongside. The screen records the rating with updateThumb, then onClickExit uses the
 * ride, thumb and region to rate the passenger and possibly request a driver rating before
 * exiting.
 */
package com.quaretia.empower.driver.feature.earnings

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.RatingValue
import com.quaretia.empower.driver.feature.history.data.RideHistoryRepository
import com.quaretia.empower.shared.model.RideHistory

class LastFareViewModel(
    private val rideHistoryRepository: RideHistoryRepository,
    private val lastFareManager: LastFareManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
): DriverViewModel() {
    val lastRide = MutableLiveData<RideHistory>()
    val error = MutableLiveData<Boolean>()
    private var thumb = RatingValue.none
    private var driverRegion: String? = null
    var hasChainedRide = false

    init {
        safeSubscribe(rideHistoryRepository.driverRepository.getDriverRegion().subscribe({ driverRegion = it }, {}))
        // retry(3) resubscribes up to three more times after an error before the error handler
        // runs.
        safeSubscribe(rideHistoryRepository.getRides(limit = 1).retry(3).subscribe({
            if (it.isSuccessful) {
                // Read once when the response arrives; an accepted follow-on ride suppresses the
                // passenger rating on exit.
                hasChainedRide = rideHistoryRepository.driverRepository.state.value == DriverState.RIDE_ACCEPTED
                val lastRide = it.body()?.firstOrNull()
                // A null body or an empty list means there is no ride to show, so the screen is
                // exited.
                lastRide?.let { this.lastRide.postValue(lastRide) } ?: lastFareManager.exitLastFare()
            }
            else {
                Log.e("LastFareViewModel", "Error loading fare $it")
                error.postValue(true)
                lastFareManager.exitLastFare()
            }
        }, {
            it.log()
            error.postValue(true)
            lastFareManager.exitLastFare()
        }))
    }

    fun sendRating(rideId: String) {
        rideHistoryRepository.driverRepository.ratePassenger(rideId, thumb)
    }

    fun updateThumb(thumb: RatingValue) {
        this.thumb = thumb
    }

    fun onClickExit() {
        // If no ride has been published yet, only the exit runs.
        lastRide.value?.let { lastFare ->
            if (!hasChainedRide) {
                print("rating %s, %s".format(lastFare.rideId, thumb.name))
                if (thumb != RatingValue.none) {
                    sendRating(lastFare.rideId)
                }
            }
            // driverRegion stays null until its subscription emits, so this is false before then;
            // with the fallback threshold, earnings of 3500 set the flag and 3000 do not.
            if (driverRegion == "DC" && lastFare.rideCost().earnings() > driverRatingFareThreshold()) {
                rideHistoryRepository.driverRepository.setShouldRequestRating(true)
            }
        }
        lastFareManager.exitLastFare()
    }

    /**
     * Remote Config returns 0 for a missing key, so an unset value also falls back.
     */
    private fun driverRatingFareThreshold(): Double {
        val threshold = firebaseRemoteConfig.getDouble("driverRatingFareThreshold")
        return if(threshold > 0) threshold else 3000.0 // Defaults to 3000 if the configured value isn't positive
    }
}
