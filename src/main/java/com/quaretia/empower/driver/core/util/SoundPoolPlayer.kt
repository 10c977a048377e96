/*
 * Loads a fixed set of raw sounds into a SoundPool when the class is built and plays them on
 * request. Each public method maps to one raw resource id. playSound looks up that resource's pool
 * sound id and plays it once at near-full volume with no loop and normal rate.
 */
package com.quaretia.empower.driver.core.util

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import androidx.annotation.RawRes
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.log

class SoundPoolPlayer(context: Context) {

    /**
     * At most four streams play at once, on the music stream.
     */
    private val pool = SoundPool(4, AudioManager.STREAM_MUSIC, 0)
    private val sounds = mapOf(
        R.raw.timer to pool.load(context, R.raw.timer, 1),
        R.raw.ride_alert to pool.load(context, R.raw.ride_alert, 1),
        R.raw.cancel to pool.load(context, R.raw.cancel, 1),
        R.raw.fare_modifier_reset to pool.load(context, R.raw.fare_modifier_reset, 1),
        R.raw.ride_change_alert to pool.load(context, R.raw.ride_change_alert, 1),
        R.raw.ride_change_alert_timer to pool.load(context, R.raw.ride_change_alert_timer, 1),
        R.raw.accepted_no_consent_alert to pool.load(context, R.raw.accepted_no_consent_alert, 1)
    )

    fun playRideAlert() = playSound(R.raw.ride_alert)

    fun playTimerBeep() = playSound(R.raw.timer)

    fun playCancel() = playSound(R.raw.cancel)

    fun playFareModifierReset() = playSound(R.raw.fare_modifier_reset)


    fun playRideChangeAlert() = playSound(R.raw.ride_change_alert)

    fun playRideChangeAlertTimerBeep() = playSound(R.raw.ride_change_alert_timer)

    fun playAcceptedNoConsentAlert() = playSound(R.raw.accepted_no_consent_alert)

    private fun playSound(@RawRes rawResId: Int) {
        try {
            // A resource missing from the map raises an error that the catch below only logs.
            val sound = sounds[rawResId] ?: error("Sound not found")

            // The sound may not be loaded yet; retry shortly
            if (pool.play(sound, 0.99f, 0.99f, 0, 0, 1f) == 0) {
                // Handler() binds to the calling thread's Looper, so playback must start on a
                // thread that has one. Retries repeat every 100 ms for as long as play returns 0.
                Handler().postDelayed({
                    playSound(rawResId)
                }, 100)
            }
        } catch (e: Exception) {
            e.log()
        }
    }
}
