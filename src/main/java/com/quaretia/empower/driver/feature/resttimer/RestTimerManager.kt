/*
 * Runs a single rest countdown whose end time is stored in shared preferences and backed by an
 * alarm that targets RestTimerBroadcastReceiver. setReminder stores the end time, schedules the
 * alarm and starts a coroutine that publishes the remaining milliseconds every second. When time
 * runs out, the manager emits a ready-to-drive event and clears everything through cancel. On
 * construction it restores a stored timer that has not yet expired. The subjects relay UI events,
 * and the feature check reads a remote config entry.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.content.edit

import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.logging.AppLogger

import io.reactivex.subjects.PublishSubject

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the absolute end time in epoch milliseconds.
 */
private const val PREF_REST_TIMER = "PREF_REST_TIMER"
private const val PREF_LAST_TIMER_DURATION = "PREF_LAST_TIMER"

class RestTimerManager(
    private val alarmManager: AlarmManager,
    private val preferences: SharedPreferences,
    private val scope: CoroutineScope,
    private val featureFlagManager: FeatureFlagManager,
    private val appLogger: AppLogger,
    private val context: Context
) {

    /**
     * End time in epoch ms, or 0 when no timer is running; timer holds the remaining ms.
     */
    val alarm = MutableStateFlow(0L)
    val timer = MutableStateFlow(0L)
    val startDriving = PublishSubject.create<Boolean>()
    val showRestTimerDialog = PublishSubject.create<Boolean>()
    val showReadyToDriveDialog = PublishSubject.create<Boolean>()
    val showDoneDrivingDialog = PublishSubject.create<Boolean>()

    private var lastTimerDuration: Long = 0
    private var job: Job? = null

    /**
     * The fields above are initialised before this block runs, so cancel and startTimer can use
     * them here.
     */
    init {
        val lastTimer = preferences.getLong(PREF_REST_TIMER, 0L)
        if (lastTimer > 0) {
            lastTimerDuration = preferences.getLong(PREF_LAST_TIMER_DURATION, 0L)
        } else {
            preferences.edit().remove(PREF_LAST_TIMER_DURATION).apply()
        }

        val currentTime = System.currentTimeMillis()

        // With nothing stored, lastTimer is 0 and cancel runs. If the stored end is 10:05 and it
        // is now 10:02, the countdown resumes at 180000 ms.
        if (currentTime > lastTimer) {
            this.cancel()
        } else {
            alarm.value = lastTimer
            timer.value = alarm.value - System.currentTimeMillis()
            startTimer()
        }
    }

    /**
     * Resets both flows to 0, deletes both keys, stops the countdown and removes the scheduled
     * alarm.
     */
    fun cancel() {
        alarm.value = 0
        timer.value = 0
        preferences.edit().remove(PREF_REST_TIMER).apply()
        preferences.edit().remove(PREF_LAST_TIMER_DURATION).apply()
        job?.cancel()
        alarmManager.cancel(pendingIntent)
    }

    fun setReminder(ms: Long) {
        // For example, ms = 300000 ends five minutes from now and is logged as "300".
        val endTime = System.currentTimeMillis() + ms
        lastTimerDuration = ms
        appLogger.event(
            AppLogger.LogEvent.DriveReminder,
            hashMapOf("timerDuration" to (ms / 1000).toString())
        )

        preferences.edit {
            putLong(PREF_REST_TIMER, endTime)
            putLong(PREF_LAST_TIMER_DURATION, lastTimerDuration)
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device; this call can fire even while the
        // device is idle.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            endTime,
            pendingIntent
        )
        alarm.value = endTime
        startTimer()
    }

    /**
     * Rebuilt on each access with the same request code, intent and flags, so cancel matches the
     * alarm set earlier.
     */
    private val pendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
            context,
            12341,
            Intent(context, RestTimerBroadcastReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Remaining time is recomputed from alarm on each tick, so delay lag does not add up. The last
     * value published can be slightly negative.
     */
    private fun startTimer() {
        var time = alarm.value - System.currentTimeMillis()
        job = scope.launch {
            while (time > 0) {
                time = alarm.value - System.currentTimeMillis()
                timer.value = time
                delay(1000)
            }
            showReadyToDriveDialog.onNext(true)
            // The qualifier is needed because a plain cancel() inside launch would cancel the
            // coroutine scope instead.
            this@RestTimerManager.cancel()
        }
    }

    fun startDriving() {
        startDriving.onNext(true)
    }

    fun showRestTimerDialog() {
        showRestTimerDialog.onNext(true)
    }

    fun showDoneDrivingDialog() {
        showDoneDrivingDialog.onNext(true)
    }

    fun isRestTimerEnabled(): Boolean {
        val featureName =
            RestTimerFeature::class.simpleName?.replaceFirstChar { it.lowercase(Locale.ROOT) }
        // The key becomes "restTimerFeatureConfigurations_android".
        val json = featureFlagManager.firebaseRemoteConfig.getString("${featureName}Configurations_android")
        val feature: RestTimerFeature? = featureFlagManager.gson.fromJson(json, RestTimerFeature::class.java)
        feature?.forUserId(featureFlagManager.authPreferences.driverId)
        feature?.forRegion(featureFlagManager.driverRepository.getCurrentDriverRegion())

        // If the JSON parses to null, the method returns false.
        if (feature?.isOn() == true) {
            return true
        }

        return false
    }
}
