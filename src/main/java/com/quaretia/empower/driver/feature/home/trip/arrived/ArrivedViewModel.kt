/*
 * Drives the driver's screen after arriving at pickup. The init block mirrors the repository's
 * current ride into LiveData, and the action methods run repository or Twilio calls, posting
 * loading, error and cancelError for the view to observe. Every action sets loading to true first
 * and clears it on each success, failure and early-exit path. Calling and texting both read the
 * ride already mirrored in `ride`, so they need the init subscription to have delivered a ride
 * before they can reach the Twilio branch.
 */
package com.quaretia.empower.driver.feature.home.trip.arrived

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.CancelReason
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.Ride

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArrivedViewModel(
    private val driverRepository: DriverRepository,
    private val twilioRepository: TwilioRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : DriverViewModel() {

    /**
     * Set to true when an action starts and back to false when it ends, whether it succeeds, fails
     * or exits early.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Posted by pickup failures and by failures to get a masked number; cancel failures go to
     * cancelError instead.
     */
    val error = MutableLiveData<Boolean>()
    val cancelError = MutableLiveData<Boolean>()
    /**
     * Filled only from the repository subscription below; contact() reads its current value.
     */
    val ride = MutableLiveData<Ride>()
    /**
     * Holds the pickup place name of the latest non-null ride.
     */
    val address = MutableLiveData<String>()

    init {
        safeSubscribe(driverRepository.ride.subscribe({
            // A null ride leaves the current values unchanged.
            val data = it.data
            if (data != null) {
                ride.postValue(data)
                address.postValue(data.pickup.place.name)
            }
        }, {
            it.log()
        }))
    }

    /**
     * Marks the rider as picked up; the request runs on the IO scheduler and its result is handled
     * on the main thread.
     */
    fun onPickup() {
        loading.postValue(true)
        safeSubscribe(
            driverRepository.pickup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.postValue(false)
                    // A response that arrives but reports no success is treated the same as a
                    // thrown error.
                    if (!it.isSuccessful) {
                        error.postValue(true)
                    }
                }, {
                    loading.postValue(false)
                    error.postValue(true)
                })
        )
    }

    /**
     * Cancels the ride with the OTHER reason; its failures are reported through cancelError so the
     * view can tell them apart from pickup errors.
     */
    fun onCancel() {
        loading.postValue(true)
        safeSubscribe(
            driverRepository.cancel(CancelReason.OTHER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.postValue(false)
                    if (!it.isSuccessful) {
                        cancelError.postValue(true)
                    }
                }, {
                    loading.postValue(false)
                    cancelError.postValue(true)
                })
        )
    }

    /**
     * Opens the dialer with the passenger's masked number rather than the real one.
     */
    fun onCall(activity: Activity) {
        contact(Intent.ACTION_DIAL, "tel", activity)
    }

    /**
     * Opens a messaging app via an sms URI with the masked number.
     */
    fun onTextMessage(activity: Activity) {
        contact(Intent.ACTION_VIEW, "sms", activity)
    }

    /**
     * Chooses a source for the masked number from remote config and opens an Intent built from
     * action and scheme. For example, mode "backend" always takes the backend branch; any other
     * mode takes it only when this driver's id equals backendDriverId.
     */
    private fun contact(action: String, scheme: String, activity: Activity) {
        loading.postValue(true)
        val mode = firebaseRemoteConfig.getString("maskedPhoneNumberMode")
        val backendDriverId = firebaseRemoteConfig.getString("backendMaskedNumberDriverId")
        // Masked numbers come from Twilio unless the backend mode is set or this driver is routed to the backend
        val doTwilio = driverRepository.getDriverId() != backendDriverId && mode != "backend"

        // If there is no ride yet or the passenger has no phone number, nothing is subscribed and
        // loading is reset.
        if (doTwilio) {
            // ride.value is whatever postValue last applied, so a ride posted moments earlier may
            // not be visible yet.
            ride.value?.let {
                it.passengerInfo?.phoneNumber?.let { passengerNumber ->
                    safeSubscribe(
                        twilioRepository.getMaskedPhoneNumber(passengerNumber).subscribe({ maskedPassengerNumber ->
                            loading.postValue(false)
                            // Builds a URI such as tel:<number> from the scheme and the masked
                            // number; the fragment argument is null.
                            activity.startActivity(
                                Intent(
                                    action,
                                    Uri.fromParts(
                                        scheme,
                                        maskedPassengerNumber,
                                        null
                                    )
                                )
                            )
                        }, {
                            it.log()
                            error.postValue(true)
                            loading.postValue(false)
                        })
                    )
                }
            } ?: loading.postValue(false)
        } else {
            // The backend returns the passenger's masked number itself, so no local ride or phone
            // number is needed here.
            safeSubscribe(
                driverRepository.getMaskedPhoneNumber()
                    .subscribe({ maskedPhone ->
                        loading.postValue(false)
                        activity.startActivity(
                            Intent(
                                action,
                                Uri.fromParts(
                                    scheme,
                                    maskedPhone.passengerMaskedNumber,
                                    null
                                )
                            )
                        )
                    }, {
                        it.log()
                        error.postValue(true)
                        loading.postValue(false)
                    })
            )
        }
    }

    /**
     * Delegates to the repository; the view decides what to do with the answer.
     */
    fun shouldShowArrivedWarning() = driverRepository.shouldShowArriveWarning()
}
