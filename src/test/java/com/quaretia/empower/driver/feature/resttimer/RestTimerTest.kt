/*
 * Robolectric tests of the rest timer, run on a fixed 411x891 dp screen with the feature switched
 * on through remote config before each test. In the first test, a driver goes online, stops, picks
 * "remind later" and a 15-minute length. The test then follows the timer from the countdown on
 * Home's idle button to the RTC_WAKEUP alarm, the notification posted when that alarm's broadcast
 * is sent, and the Home intent the notification opens. The second test starts with an end time
 * already saved under PREF_REST_TIMER and PREF_LAST_TIMER. The third checks that an end time
 * already in the past is removed as soon as RestTimerManager is obtained.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.home.awaitIdle
import com.quaretia.empower.driver.feature.home.homeFragment
import com.quaretia.empower.driver.feature.home.latestDialog
import com.quaretia.empower.driver.feature.home.openHome
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.home.bottom
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The rest timer and its alarm notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RestTimerTest {
    @get:Rule val standIn = StandIn()
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun enableRestTimer() {
        // Runs before each test, so the value is set before anything reads it. The JSON turns the
        // feature on, with isAvailable true and an empty configurations list.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(
            "restTimerFeatureConfigurations_android" to """{"boolDefault":true,"isAvailable":true,"configurations":[]}"""))
    }

    private fun HomeActivity.restTime() = findViewById<View>(R.id.idle_button_rest_time)
    private fun HomeActivity.restTimeText() = findViewById<TextView>(R.id.idle_button_rest_time_countdown).text.toString()

    @Test
    fun remindLaterCountsDownOnIdleAndTheAlarmPostsTheReminder() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        home.findViewById<View>(R.id.idle_button_drive).performClick()
        // Stop is clicked only once the waiting-for-ride fragment is resumed in the bottom area.
        waitFor { (home.bottom() as? WaitingForRideFragment)?.isResumed == true }
        home.findViewById<View>(R.id.waiting_button_stop).performClick()
        // The done-driving dialog is recognised by its title view, since latestDialog may still
        // return an older dialog until the new one shows.
        waitFor { latestDialog()?.findViewById<View>(R.id.alert_done_driving_title) != null }
        val done = latestDialog()!!
        // Setting isChecked directly picks "remind later" without a touch event; submit then acts
        // on that choice.
        done.findViewById<RadioButton>(R.id.alert_done_radio_remind_later).isChecked = true
        done.findViewById<View>(R.id.alert_done_driving_submit).performClick()

        val sheet = home.homeFragment().childFragmentManager
        // The length picker is a DialogFragment added under this tag to the home fragment's child
        // manager. Its dialog's views exist only once the dialog is created, hence the second
        // wait.
        waitFor { sheet.findFragmentByTag("RestTimerNavigationFragment") != null }
        val picker = sheet.findFragmentByTag("RestTimerNavigationFragment") as DialogFragment
        waitFor { picker.dialog?.findViewById<View>(R.id.rest_timer_selection_15min) != null }
        picker.dialog!!.findViewById<View>(R.id.rest_timer_selection_15min).tap()

        home.awaitIdle()
        waitFor { home.restTime().visibility == View.VISIBLE }
        // About 15 minutes ("14min 59sec" once a tick has passed).
        assertTrue(home.restTimeText(), home.restTimeText().matches(Regex("(15min |14min 5\\dsec)")))
        // peekNextScheduledAlarm reads the alarm without removing it; the !! fails the test if
        // picking 15 minutes scheduled no alarm.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The trigger time must fall within 2 s of now plus 15 × 60 000 ms. For example, with now
        // at 1 000 000 ms it must lie strictly between 1 898 000 and 1 902 000.
        assertTrue(Math.abs(System.currentTimeMillis() + 15 * 60_000L - alarm.triggerAtTime) < 2_000)

        // The system fires the alarm; the receiver posts the reminder that reopens Home.
        alarm.operation!!.send()
        // Idling the main looper runs the broadcast sent through the alarm's PendingIntent, along
        // with anything the receiver posts.
        ShadowLooper.idleMainLooper()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(5124123)!!
        assertEquals("Reminder to drive", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        // Both key and value are EXTRA_REST_TIMER; the next test starts Home with the same pair.
        assertEquals(EXTRA_REST_TIMER, tap.getStringExtra(EXTRA_REST_TIMER))

    }

    @Test
    fun aReminderSurvivesARestartAndAnElapsedOneIsCleared() {
        val prefs = koin<SharedPreferences>()
        // Writes the two keys the timer keeps: an end time ten minutes ahead and a last length of
        // 15 minutes. commit is synchronous, so both are stored before sign-in and Home.
        prefs.edit().putLong("PREF_REST_TIMER", System.currentTimeMillis() + 10 * 60_000L).putLong("PREF_LAST_TIMER", 15 * 60_000L).commit()
        standIn.signIn()
        val controller = openHome()
        val home = controller.get()
        home.awaitIdle()
        waitFor { home.restTime().visibility == View.VISIBLE }
        // An end time ten minutes ahead reads as "10min " or, after a tick, "9min 5x sec". Any
        // other text fails, with that text as the message.
        assertTrue(home.restTimeText(), home.restTimeText().matches(Regex("(10min |9min 5\\dsec)")))

        // A tap on the reminder brings the ready-to-drive question.
        controller.pause().newIntent(Intent(app, HomeActivity::class.java).putExtra(EXTRA_REST_TIMER, EXTRA_REST_TIMER)).resume()
        // The ready-to-drive dialog is recognised by its title view once the new intent has been
        // handled on resume.
        waitFor { latestDialog()?.findViewById<View>(R.id.alert_ready_to_drive_title) != null }
        // The extra must be gone from home.intent once it has been handled.
        assertFalse(home.intent.hasExtra(EXTRA_REST_TIMER))
    }

    @Test
    fun anEndTimeAlreadyPassedIsClearedOnStart() {
        val prefs = koin<SharedPreferences>()
        // An end time one second in the past, with a one-minute last length.
        prefs.edit().putLong("PREF_REST_TIMER", System.currentTimeMillis() - 1_000L).putLong("PREF_LAST_TIMER", 60_000L).commit()
        // No Home is opened: obtaining RestTimerManager from koin alone must set timer to 0 and
        // remove both keys.
        val manager = koin<RestTimerManager>()
        assertEquals(0L, manager.timer.value)
        assertFalse(prefs.contains("PREF_REST_TIMER"))
        assertFalse(prefs.contains("PREF_LAST_TIMER"))
    }
}
