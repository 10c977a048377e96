/*
 * Connects the rest-timer screens to RestTimerManager. It mirrors the manager's timer into a
 * StateFlow and turns the manager's ready-to-drive signal into a close event. It also loads
 * quick-set presets from a remote config JSON whose key is built from the feature class name.
 * Screen actions are forwarded to the manager.
 */
package com.quaretia.empower.driver.feature.resttimer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.log
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RestTimerViewModel(
    private val restTimerManager: RestTimerManager,
    private val featureFlagManager: FeatureFlagManager,
) : DriverViewModel() {
    /**
     * This is posted at most once, from init, and only when the config has quick-set entries.
     * Otherwise it never gets a value and the screen keeps its defaults.
     */
    val featureFlagValues: MutableLiveData<List<QuickSet>> = MutableLiveData()

    /**
     * true asks observers to close, and false comes from reset.
     */
    val close: PublishSubject<Boolean> = PublishSubject.create()
    val restTimeTimer = MutableStateFlow(0L)

    init {
        restTimerManager
            .timer
            .onEach { restTimeTimer.value = it }
            .launchIn(viewModelScope)

        // Any ready-to-drive emission closes the screens, while errors are only logged.
        safeSubscribe(
            restTimerManager.showReadyToDriveDialog.subscribeBy(
                onError = { it.log() },
                onNext = { onClose() }
            )
        )

        val restTimerFeature: RestTimerFeature? =
            with(featureFlagManager) {
                // The key is the class simple name with a lowercase first letter plus the suffix,
                // giving "restTimerFeatureConfigurations_android".
                RestTimerFeature::class
                    .simpleName
                    ?.replaceFirstChar { it.lowercase(Locale.ROOT) }
                    .plus("Configurations_android")
                    .let(firebaseRemoteConfig::getString)
                    .let { gson.fromJson(it, RestTimerFeature::class.java) }
                    ?.apply { forUserId(authPreferences.driverId) }
                    ?.apply { forRegion(driverRepository.getCurrentDriverRegion()) }
            }

        // Only the first configuration's quickSet is published. postValue delivers it to observers
        // on the main thread.
        restTimerFeature?.configurations?.firstOrNull()?.quickSet?.let {
            featureFlagValues.postValue(it)
        }
    }

    fun reset() {
        close.onNext(false)
    }

    fun onClose() {
        close.onNext(true)
    }

    /**
     * The manager takes milliseconds, so 900 seconds becomes 900000.
     */
    fun setReminder(seconds: Int) {
        restTimerManager.setReminder(TimeUnit.SECONDS.toMillis(seconds.toLong()))
    }

    fun showRestTimeDialog() {
        restTimerManager.showRestTimerDialog()
    }

    fun cancelTimer() {
        restTimerManager.cancel()
    }

    /**
     * The running timer is cancelled before driving starts, then the screens are told to close.
     */
    fun driveNow() {
        restTimerManager.cancel()
        restTimerManager.startDriving()
        onClose()
    }
}
