/*
 * Drives the next-stop screen of an active trip through LiveData flags that the view observes. The
 * init block mirrors the repository's ride and chained-ride state into ride and ridePending. Each
 * action that gets past its guards sets operationLoading, runs one repository call, then clears
 * loading and raises operationError on failure. Every subscription is handed to safeSubscribe. The
 * contact actions pick a masked-number source from remote config and then launch a dial or SMS
 * intent.
 */
package com.quaretia.empower.driver.feature.home.trip.nextstop

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverStatus
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.earnings.LastFareManager
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.Ride

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NextStopViewModel(
    private val driverRepository: DriverRepository,
    private val twilioRepository: TwilioRepository,
    private val lastFareManager: LastFareManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : DriverViewModel() {

    val operationLoading = MutableLiveData<Boolean>()
    val operationError = MutableLiveData<Boolean>()
    val cancelError = MutableLiveData<Boolean>()
    val pendingRideCancelled = MutableLiveData<Boolean>()

    // mutable, accessible internally and externally
    val ride = MutableLiveData<Ride>()
    /**
     * True only while the chained ride's status is RIDE_ACCEPTED; cancelNextRide also clears it
     * after a successful cancel.
     */
    val ridePending = MutableLiveData<Boolean>()

    init {
        driverRepository.ride
            .subscribe(
                { optional ->
                    optional.data?.let { this.ride.postValue(it) }
                },
                { it.log() }
            )
            .also(::safeSubscribe)

        driverRepository.stateResponse
            .subscribe { response ->
                ridePending.postValue(response.chainedRide?.status == DriverStatus.RIDE_ACCEPTED)
            }
            .also(::safeSubscribe)
    }

    fun cancelNextRide() {
        operationLoading.postValue(true)

        driverRepository.cancelNextRide()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                operationLoading.postValue(false)

                if (it.isSuccessful) {
                    // Cleared here directly as well as by later stateResponse emissions.
                    ridePending.postValue(false)
                    pendingRideCancelled.postValue(true)
                }
                else operationError.postValue(true)
            }, {
                operationLoading.postValue(false)
                operationError.postValue(true)
            })
            .also(::safeSubscribe)
    }

    fun onArrivedOrContinue() {
        // With no ride or no next stop, this returns before operationLoading is set, so the UI
        // sees no change.
        val ride = this.ride.value ?: return
        val nextStop = ride.nextStop ?: return

        // next stop is the last stop of the ride
        val isComplete = nextStop.index >= ride.stops.lastIndex

        operationLoading.postValue(true)

        // The argument is true while stops remain. With 3 stops, lastIndex is 2: a next stop at
        // index 1 gives isComplete false and dropoff(true), while index 2 gives dropoff(false).
        driverRepository.dropoff(!isComplete)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                operationLoading.postValue(false)

                if (it.isSuccessful) {
                    // The fare manager hears about the trip only when the final stop's dropoff
                    // succeeds.
                    if (isComplete) lastFareManager.onTripCompleted()
                }
                else operationError.postValue(true)
            }, {
                operationLoading.postValue(false)
                operationError.postValue(true)
            })
            .also(::safeSubscribe)
    }

    fun onCall(activity: Activity) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        contact(Intent.ACTION_DIAL, "tel", activity)
    }

    fun onTextMessage(activity: Activity) {
        contact(Intent.ACTION_VIEW, "sms", activity)
    }

    private fun contact(action: String, scheme: String, activity: Activity) {
        operationLoading.postValue(true)

        val maskedPhoneNumberMode = firebaseRemoteConfig.getString("maskedPhoneNumberMode")
        val backendMaskedNumberDriverId = firebaseRemoteConfig.getString("backendMaskedNumberDriverId")

        // The backend path is used when this driver's id matches the configured id or the mode is
        // "backend"; otherwise the Twilio path is used.
        if (driverRepository.getDriverId() == backendMaskedNumberDriverId || maskedPhoneNumberMode == "backend") {
            // No schedulers are applied here, so the callbacks run on whichever thread the
            // repository's stream emits on.
            driverRepository
                .getMaskedPhoneNumber()
                .subscribe({
                    operationLoading.postValue(false)
                    // Uri.fromParts builds a URI such as a tel: or sms: URI, with the masked
                    // number as the scheme-specific part.
                    activity.startActivity(Intent(action, Uri.fromParts(scheme, it.passengerMaskedNumber, null)))
                },{
                    it.log()
                    operationError.postValue(true)
                    operationLoading.postValue(false)
                })
                .also(::safeSubscribe)
        }
        else {
            // The Twilio path needs the passenger's phone number from the current ride; without
            // one this resets the loading flag and returns early.
            twilioRepository.getMaskedPhoneNumber(
                ride.value?.passengerInfo?.phoneNumber ?: run {
                    operationLoading.postValue(false)
                    return
                }
            ).subscribe({
                operationLoading.postValue(false)
                activity.startActivity(Intent(action, Uri.fromParts(scheme, it, null)))
            },{
                it.log()
                operationError.postValue(true)
                operationLoading.postValue(false)
            }).also(::safeSubscribe)
        }
    }

}
