/*
 * Runs the pickup step of a trip. It mirrors the repository's current ride and its pickup place
 * name into LiveData, and turns the driver's arrive, cancel, call and text actions into repository
 * requests. Progress and failure of those requests are reported through the loading, error and
 * cancelError flags. Every action first cancels auto navigation, and each Rx subscription is
 * handed to safeSubscribe. Arrival picks one of two endpoints using a feature flag read once at
 * construction, while contact picks backend or Twilio masking from remote config on each call.
 */
package com.quaretia.empower.driver.feature.home.trip.pickup

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.model.ConfirmArrival
import com.quaretia.empower.driver.core.repository.CancelReason
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.home.trip.contact.TwilioRepository
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.driver.feature.rate.card.EarlyArrivalFeature
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.Ride

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PickupViewModel(
    private val driverRepository: DriverRepository,
    private val twilioRepository: TwilioRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    featureFlagManager: FeatureFlagManager,
    private val autoNavCoordinator: AutoNavCoordinator
) : DriverViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val cancelError = MutableLiveData<Boolean>()
    val ride = MutableLiveData<Ride>()
    val address = MutableLiveData<String>()

    /**
     * Defaults to true, so arrival goes through arriveV2 unless the flag manager returns an
     * EarlyArrivalFeature that is off; a null feature keeps the V2 path.
     */
    private var earlyArrivalFeatureEnabled: Boolean = true

    init {
        (featureFlagManager.getFeature(EarlyArrivalFeature::class))?.let {
            earlyArrivalFeatureEnabled = it.isOn()
        }

        // Only emissions with non-null data are published, so an empty emission leaves the
        // previous ride and address in place; an error is only logged and ends this stream.
        driverRepository.ride
            .subscribe({ ride ->
                ride.data?.let { ride ->
                    this.ride.postValue(ride)
                    address.postValue(ride.pickup.place.name)
                }
            }, { e ->
                e.log()
            })
            .also { safeSubscribe(it) }
    }

    /**
     * confirmArrival reaches only the V2 request, where it is wrapped in ConfirmArrival even when
     * null; the legacy path ignores it.
     */
    fun onArrive(confirmArrival: Boolean?) {
        autoNavCoordinator.cancelAutoNavigation()
        if (earlyArrivalFeatureEnabled) {
            postArriveV2(confirmArrival)
            return
        }
        postArrive()
    }

    private fun postArrive() {
        loading.postValue(true)
        driverRepository.arrive()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loading.postValue(false)
                // An unsuccessful response and a thrown error both end with loading false and
                // error true, so the UI cannot tell them apart.
                if (!response.isSuccessful) {
                    error.postValue(true)
                }
            }, { _ ->
                loading.postValue(false)
                error.postValue(true)
            })
            .also { safeSubscribe(it) }
    }

    private fun postArriveV2(confirmArrival: Boolean?) {
        loading.postValue(true)
        driverRepository.arriveV2(ConfirmArrival(confirmArrival))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loading.postValue(false)
                if (!response.isSuccessful) {
                    error.postValue(true)
                }
            }, { _ ->
                loading.postValue(false)
                error.postValue(true)
            })
            .also { safeSubscribe(it) }
    }

    /**
     * Cancellation always sends CancelReason.OTHER, and its failures go to cancelError rather than
     * error, so the screen can react to them separately.
     */
    fun onCancel() {
        autoNavCoordinator.cancelAutoNavigation()
        loading.postValue(true)
        driverRepository.cancel(CancelReason.OTHER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loading.postValue(false)
                if (!response.isSuccessful) {
                    cancelError.postValue(true)
                }
            }, { _ ->
                loading.postValue(false)
                cancelError.postValue(true)
            })
            .also { safeSubscribe(it) }
    }

    fun onCall(activity: Activity) {
        contact(Intent.ACTION_DIAL, "tel", activity)
    }

    fun onTextMessage(activity: Activity) {
        contact(Intent.ACTION_VIEW, "sms", activity)
    }

    private fun contact(action: String, scheme: String, activity: Activity) {
        autoNavCoordinator.cancelAutoNavigation()
        loading.postValue(true)
        // Both remote-config values are read fresh on every contact and compared as exact strings.
        val maskedPhoneNumberMode = firebaseRemoteConfig.getString("maskedPhoneNumberMode")
        val backendMaskedNumberDriverId = firebaseRemoteConfig.getString("backendMaskedNumberDriverId")
        // Backend masking is used for the configured driver or when enabled globally; otherwise Twilio
        if (driverRepository.getDriverId() == backendMaskedNumberDriverId || maskedPhoneNumberMode == "backend") {
            // This path does not need the cached ride and sets no schedulers here, so the
            // callbacks, including startActivity, run on whatever thread the repository's stream
            // delivers on.
            driverRepository.getMaskedPhoneNumber()
                .subscribe({ maskedPhoneNumber ->
                    loading.postValue(false)
                    // With scheme "tel" and ACTION_DIAL, the dialer opens with the masked number
                    // filled in; "sms" with ACTION_VIEW opens a message to it.
                    val intent = Intent(action, Uri.fromParts(scheme, maskedPhoneNumber.passengerMaskedNumber, null))
                    activity.startActivity(intent)
                }, { e ->
                    e.log()
                    error.postValue(true)
                    loading.postValue(false)
                })
                .also { safeSubscribe(it) }
        } else {
            // The elvis branch runs when no ride is cached or the passenger has no phone number:
            // loading is cleared, but no error is posted and nothing opens.
            ride.value?.let { ride ->
                ride.passengerInfo?.phoneNumber?.let { phoneNumber ->
                    twilioRepository.getMaskedPhoneNumber(phoneNumber)
                        .subscribe({ maskedPhoneNumber ->
                            loading.postValue(false)
                            val intent = Intent(action, Uri.fromParts(scheme, maskedPhoneNumber, null))
                            activity.startActivity(intent)
                        }, { e ->
                            e.log()
                            error.postValue(true)
                            loading.postValue(false)
                        })
                        .also { safeSubscribe(it) }
                }
            } ?: loading.postValue(false)
        }
    }
}
