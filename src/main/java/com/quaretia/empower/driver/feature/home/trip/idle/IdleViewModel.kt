/*
 * Runs the idle screen's "go online" flow. It refreshes the driver state, then either enables
 * driver mode or reports why driving is blocked through the loading, error and
 * consentRequiredSubscription LiveData. The UI calls onDriveSelected, and so does a true emission
 * from the rest timer's startDriving stream. onDriveSelected goes on to startDriving when
 * onboarding is complete and to checkForBgCompleted when it is not. On a consent failure it goes
 * to pullSubscriptionForConsent. Each Rx subscription is handed to safeSubscribe, and the
 * rest-timer countdown is mirrored into restTimeTimer from construction on.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.model.DriverModeNotAvailableCode
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.SubscriptionV3
import com.quaretia.empower.driver.core.model.isOnboardingComplete
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.driver.feature.resttimer.RestTimerManager
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class IdleViewModel(
    private val driverRepository: DriverRepository,
    private val onboardingRepository: OnboardingRepository,
    private val restTimerManager: RestTimerManager,
    val gson: Gson,
    val appLogger: AppLogger
) : DriverViewModel() {

    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<ErrorType>()
    val consentRequiredSubscription = MutableLiveData<SubscriptionV3>()
    /**
     * Holds 0 until restTimerManager.timer first emits; setupRestTimer copies every later value
     * into it within viewModelScope.
     */
    val restTimeTimer: MutableStateFlow<Long> = MutableStateFlow(0)

    init {
        // Runs at construction, so the countdown mirror and the automatic drive start are wired
        // before the UI makes any call.
        setupRestTimer()
    }

    private fun setupRestTimer() {
        restTimerManager.timer
            .onEach { restTimeTimer.value = it }
            .launchIn(viewModelScope)

        // False emissions are dropped; each true emission starts a full attempt with the
        // background, license and TLC license checks all enabled.
        restTimerManager.startDriving.filter { it }.subscribeBy {
            onDriveSelected(
                checkBackground = true,
                checkLicense = true,
                checkTlcLicense = true
            )
        }.also { safeSubscribe(it) }
    }

    fun showRestTimerDialog() {
        restTimerManager.showRestTimerDialog()
    }

    fun driverRegion() = driverRepository.stateResponse.value?.region

    /**
     * Loading goes true here, and each outcome posts it back to false: the force-update return,
     * startDriving's result, checkForBgCompleted's result, or the error handler.
     */
    fun onDriveSelected(checkLicense: Boolean, checkBackground: Boolean, checkTlcLicense: Boolean) {
        loading.postValue(true)

        // The rest timer is cancelled on every attempt, including one that then stops at the
        // force-update check.
        restTimerManager.cancel()

        if (driverRepository.isForceUpdate()) {
            // This return posts no error, so observers only see loading go back to false.
            loading.postValue(false)
            return
        }

        driverRepository.driverStateRequest()
            .flatMapObservable {
                val driverStateResponse = it.body()!!
                // Throwing inside flatMapObservable sends the typed error to the error handler
                // below, where it picks the message.
                when (driverStateResponse.driverModeNotAvailableCode) {
                    DriverModeNotAvailableCode.INACTIVE -> throw ConsentRequiredError()
                    // Deactivated drivers only fail when the cached state carries a reason
                    DriverModeNotAvailableCode.DEACTIVATED -> driverRepository.stateResponse.value?.driverModeNotAvailableReason?.let {
                        throw DeactivatedError(
                            it
                        )
                    } ?: driverRepository.state
                    else -> driverRepository.state
                }
            }
            // Only the state right after the refresh decides; later changes, such as going
            // online, must not start driving again.
            .take(1)
            .subscribe(
                {
                    // Only a driver with completed onboarding may go online. Otherwise the
                    // onboarding info decides which message to show.
                    if (it.isOnboardingComplete()) {
                        startDriving(
                            checkBackground = checkBackground,
                            checkLicense = checkLicense,
                            checkTlcLicense = checkTlcLicense,
                        )
                    } else {
                        checkForBgCompleted()
                    }
                },
                {
                    loading.postValue(false)
                    when (it) {
                        is ConsentRequiredError -> {
                            // A consent failure can only lead to a consent prompt when
                            // subscription v3 is available; otherwise it is reported as a network
                            // error.
                            if (driverRepository.isSubscriptionV3Available()) {
                                pullSubscriptionForConsent()
                            } else {
                                error.postValue(ErrorType.Network)
                                it.log()
                            }
                        }
                        is DeactivatedError -> {
                            error.postValue(ErrorType.Deactivated(it.error))
                        }
                        else -> {
                            error.postValue(ErrorType.Network)
                            it.log()
                        }
                    }
                }
            )
            .also { safeSubscribe(it) }
    }

    private fun pullSubscriptionForConsent() {
        driverRepository.getAccountSummary().subscribe({
            if (it.isSuccessful) {
                // Only the first subscription is used. A missing body, a null list or an empty
                // list posts a network error instead, so observers get exactly one of the two
                // LiveData updates.
                it.body()?.subscriptions?.firstOrNull()?.let { subscription ->
                    consentRequiredSubscription.postValue(subscription)
                } ?: run { error.postValue(ErrorType.Network) }
            } else {
                error.postValue(ErrorType.Network)
            }
        }, {
            error.postValue(ErrorType.Network)
            it.log()
        }).also { safeSubscribe(it) }
    }

    private fun checkForBgCompleted() {
        onboardingRepository.getOnboardingInfo(forceRefresh = true).subscribe(
            {
                loading.postValue(false)
                if (it.bgCompleted) {
                    // When the background check is complete, the driver is shown a waiting message
                    // with the cached region, which is null if no state response is cached.
                    error.postValue(ErrorType.WaitingForBg(driverRepository.stateResponse.value?.region))
                } else {
                    error.postValue(ErrorType.NotOnboarded)
                }
            },
            {
                loading.postValue(false)
                error.postValue(ErrorType.Network)
            }
        ).also { safeSubscribe(it) }
    }

    private fun startDriving(checkLicense: Boolean, checkBackground: Boolean, checkTlcLicense: Boolean) {

        // Requests enable = true with the caller's three check flags; schedulers are applied here
        // because this result updates LiveData directly.
        driverRepository.driverMode(
            enable = true,
            checkBackground = checkBackground,
            checkTlcLicense = checkTlcLicense,
            checkLicense = checkLicense,
        ).applySchedulers()
            .subscribe({
                loading.postValue(false)
                // A successful response only clears loading and posts no error.
                if (it.isSuccessful.not()) {
                    if (it.code() == 403) {
                        // A 403 carries a server-side reason in its body, which getDriveModeError
                        // parses; every other failing code becomes a generic network error.
                        error.postValue(getDriveModeError(it.errorBody()?.string()))
                    } else {
                        error.postValue(ErrorType.Network)
                    }
                }
            }, {
                loading.postValue(false)
                it.printStackTrace()
                error.postValue(ErrorType.Network)
            }).also { safeSubscribe(it) }
    }

    fun startDocuments(activity: Activity) {
        // DocumentsActivity opens only after a forced refresh of the onboarding info succeeds; the
        // info itself is not used, and a failure opens nothing and posts no error.
        onboardingRepository.getOnboardingInfo(forceRefresh = true).subscribe(
            {
                DocumentsActivity.start(activity, isOnboarding = false)
            },
            { }
        ).also { safeSubscribe(it) }
    }

    private fun getDriveModeError(error: String?): ErrorType.DriveModeError {
        return try {
            // A body that is empty, missing or not valid JSON falls back to a drive-mode error
            // with the text "Error".
            gson.fromJson(error, ErrorType.DriveModeError::class.java) ?: ErrorType.DriveModeError("Error")
        } catch (e: JsonParseException) {
            ErrorType.DriveModeError("Error")
        }
    }

}
