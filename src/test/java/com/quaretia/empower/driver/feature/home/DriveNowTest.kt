/*
 * Robolectric tests of Home's drive flow, from the idle screen's drive button to going online, the
 * checks that can stop it, and stopping again. Each test signs in through the rule, sets any
 * backend state it needs, and opens Home through openHome. It then waits for the idle screen to be
 * resumed before tapping, because the drive button belongs to the idle screen. Results are read in
 * three places: the fragment in Home's bottom container, the latest shown dialog or started
 * intent, and the status or driver-mode bodies the backend recorded. The waits use waitFor, so the
 * asynchronous replies settle before each assertion.
 */
package com.quaretia.empower.driver.feature.home

import android.app.NotificationManager
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.trip.idle.IdleFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrWebviewActivity
import com.quaretia.empower.driver.feature.subscriptionv3.SubscriptionV3Activity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Go online, waiting / stop driving, ride filters on Home. */
@RunWith(RobolectricTestRunner::class)
class DriveNowTest {
    /**
     * Every test signs in and sets its backend state through this rule. The check helper reads the
     * same backend.
     */
    @get:Rule val standIn = StandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Only meaningful once awaitIdle has returned, because before that the idle screen and its
     * button may not be in place.
     */
    private fun HomeActivity.tapDrive() = findViewById<View>(R.id.idle_button_drive).performClick()
    /**
     * Reads one flag from the body of the latest driver-mode request. lastDriveMode throws if no
     * such request was made, and a missing field gives a null JsonObject member, so asBoolean then
     * throws.
     */
    private fun check(name: String) = standIn.backend.lastDriveMode().get(name).asBoolean
    /**
     * getButton finds a button only after the dialog has been shown, so this is used only on
     * dialogs taken from latestDialog.
     */
    private fun AlertDialog.tap(which: Int) = getButton(which).performClick()

    @Test
    fun driveNowGoesOnlineAndStopDrivingAsksWhetherDone() {
        // This is the only test in the file that sets remote values, and it sets them before
        // sign-in and before Home opens.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(
            "restTimerFeatureConfigurations_android" to """{"boolDefault":true,"isAvailable":true,"configurations":[]}"""))
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        home.tapDrive()
        waitFor { home.bottom() is WaitingForRideFragment }
        // Going online shows in the backend's status and in the request flags.
        assertEquals("waitingForRide", standIn.backend.status)
        // Without any declined warning, the first request asks for the license check. Compare the
        // 403 test, where this flag turns false after a warning.
        assertTrue(check("checkForLicenseExpiration"))

        // The stop button belongs to the waiting screen, so it is clicked only once that screen is
        // resumed.
        waitFor { home.bottom()!!.isResumed }
        home.findViewById<View>(R.id.waiting_button_stop).performClick()
        waitFor { latestDialog()?.findViewById<View>(R.id.alert_done_driving_title) != null }
        // By the time the done-driving dialog shows, the backend is already idle. The question is
        // asked after going offline, not before.
        assertEquals("idle", standIn.backend.status)
        // "No, keep driving" goes online again.
        val dialog = latestDialog()!!
        dialog.findViewById<RadioButton>(R.id.alert_done_radio_keep_driving).isChecked = true
        // The submit is pressed only after the idle screen is resumed again, the same state from
        // which the drive button works.
        home.awaitIdle()
        dialog.findViewById<View>(R.id.alert_done_driving_submit).performClick()
        waitFor { standIn.backend.status == "waitingForRide" }
    }

    @Test
    fun preChecksAskForLocationFirstThenNotifications() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        // Both pre-checks are made to fail at once, so the test can show which one is asked first.
        Device.locationOff()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        home.tapDrive()
        ShadowLooper.idleMainLooper()
        // Exactly one dialog is shown for the first tap. Location is checked first, and the
        // notification check does not stack a second dialog on top.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(home.getString(R.string.location_required), latestDialog()!!.title())

        latestDialog()!!.dismiss()
        // allowAll turns location back on, but it leaves the notification manager's disabled flag
        // alone, so the second tap reaches the notification check.
        Device.allowAll()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        home.tapDrive()
        ShadowLooper.idleMainLooper()
        assertEquals(home.getString(R.string.drive_now_error_notifications_disabled_title), latestDialog()!!.title())
        (latestDialog() as AlertDialog).tap(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(home).action)
        // No driver-mode request was sent during the whole test. Both pre-checks stop the flow
        // before any request is made.
        assertNull(standIn.backend.lastRequest("driver-mode"))
    }

    @Test
    fun a403ShowsOnlyTheFirstWarningAndLaterRetriesPastIt() {
        standIn.signIn()
        // Both statuses are set to due, but only one warning dialog is expected per answer.
        standIn.backend.withState { it.licenseStatus = "dueToExpire"; it.backgroundCheckStatus = "dueToExpire" }
        val home = openHome().get()
        home.awaitIdle()
        home.tapDrive()
        waitFor { latestDialog()?.title() == home.getString(R.string.license_expiring_title) }
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        (latestDialog() as AlertDialog).tap(DialogInterface.BUTTON_NEGATIVE)
        waitFor { latestDialog()?.title() == home.getString(R.string.bgCheckExpiringTitle) }
        // Declining the license warning sends the request again with its license flag turned off.
        // That retry is what brings up the next warning.
        assertFalse(check("checkForLicenseExpiration"))

        (latestDialog() as AlertDialog).tap(DialogInterface.BUTTON_NEGATIVE)
        waitFor { standIn.backend.status == "waitingForRide" }
        assertFalse(check("checkForBackgroundCheckExpiration"))
        // Each declined warning turns off only its own flag. The TLC check is still requested on
        // the request that goes online.
        assertTrue(check("checkForTlcExpiration"))
    }

    @Test
    fun anExpiredBackgroundCheckWithoutSubscriptionOffersOnlyCheckr() {
        standIn.signIn()
        standIn.backend.withState { it.backgroundCheckStatus = "expiredAndInactiveSubscription"; it.checkrInviteId = "inv_7" }
        val home = openHome().get()
        home.awaitIdle()
        home.tapDrive()
        waitFor { latestDialog()?.title() == home.getString(R.string.bgCheckExpiredTitle) }
        val dialog = latestDialog() as AlertDialog
        // With an inactive subscription, the expired dialog hides its negative button, so the
        // positive button is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.tap(DialogInterface.BUTTON_POSITIVE)
        val checkr = nextStarted(home)
        assertEquals(CheckrWebviewActivity::class.java.name, checkr.component!!.className)
        // The test checks only that the Checkr screen gets some extras, not which ones.
        assertTrue(checkr.extras!!.keySet().isNotEmpty())
    }

    @Test
    fun anInactiveSubscriptionOpensTheSubscriptionInsteadOfGoingOnline() {
        standIn.signIn()
        standIn.backend.setSubscriptionActive(false)
        val home = openHome().get()
        home.awaitIdle()
        // Home itself sends an inactive driver to the subscription screen once it settles.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(SubscriptionV3Activity::class.java.name, nextStarted(home).component!!.className)
        // Drains any remaining started activities, so that the next nextStarted reads only what
        // the drive tap started.
        while (shadowOf(app).nextStartedActivity != null) Unit

        home.tapDrive()
        assertEquals(SubscriptionV3Activity::class.java.name, nextStarted(home).component!!.className)
        // A driver-mode request was made, since lastDriveMode would otherwise throw, and its
        // driverMode is false.
        assertFalse(check("driverMode"))
    }

    @Test
    fun aDriverStillOnboardingIsSentToOnboarding() {
        standIn.signIn(active = false)
        val home = openHome().get()
        // Home redirects to onboarding as soon as it opens, even before any tap.
        assertEquals(OnboardingActivity::class.java.name, nextStarted(home).component!!.className)
        home.awaitIdle()
        home.tapDrive()
        waitFor { latestDialog()?.message() == home.getString(R.string.please_complete_onboarding) }
        (latestDialog() as AlertDialog).tap(DialogInterface.BUTTON_POSITIVE)
        assertEquals(OnboardingActivity::class.java.name, nextStarted(home).component!!.className)
    }

    @Test
    fun aFailedStopOnlyClearsTheLoader() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        home.tapDrive()
        waitFor { (home.bottom() as? WaitingForRideFragment)?.isResumed == true }
        // The backend is stopped before the click, so the stop request gets no answer.
        standIn.backend.stop()
        home.findViewById<View>(R.id.waiting_button_stop).performClick()
        waitFor { home.findViewById<View>(R.id.waiting_loader).visibility != View.VISIBLE }
        // No toast is shown for the failure, and the screen stays on waiting. Only the loader is
        // cleared.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(home.bottom() is WaitingForRideFragment)
    }

    @Test
    fun activeFiltersShowCardsThatDisableEachFilter() {
        standIn.signIn()
        standIn.backend.withState {
            it.destinationFilter = JsonParser.parseString("""{"name":"Union Station"}""").asJsonObject
            it.maxEtaRideFilter.addProperty("enabled", true)
        }
        val home = openHome().get()
        home.awaitIdle()
        val cards = home.findViewById<ViewGroup>(R.id.filter_information)
        // One card is shown for each active filter: here, the destination filter and the max-ETA
        // filter.
        waitFor { cards.childCount == 2 }

        cards.getChildAt(0).findViewById<View>(R.id.disable_filter_button).performClick()
        waitFor { cards.childCount == 1 }
        // The first card is the destination filter's, because disabling it clears
        // destinationFilter on the backend.
        assertNull(standIn.backend.withState { it.destinationFilter })
        cards.getChildAt(0).findViewById<View>(R.id.disable_filter_button).performClick()
        // When the last filter is disabled, the whole card container is hidden, not just left
        // empty.
        waitFor { cards.visibility == View.GONE }
        assertFalse(standIn.backend.withState { it.maxEtaRideFilter.get("enabled").asBoolean })

        // The filters dialog is offered only during a ride: asked for while idle, it closes.
        val model = home.homeFragment().model
        model.showRideFiltersDialog(true)
        waitFor { model.showRideFiltersDialog.value == false }
        assertTrue(home.bottom() is IdleFragment)
    }
}
