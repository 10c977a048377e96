/*
 * Robolectric tests of the Home shell outside the drive flow: the map camera, inbox messages, a
 * forced update, overlay permission, onboarding completion, the drawer, rewards, and system
 * unavailability. Each test signs in through the rule and shapes the backend state first. It then
 * opens Home through openHome, which goes through the launcher so that Home is built from the
 * launcher's intent. Assertions wait with waitFor on dialogs, started intents, views or
 * HomeFragment's model. The map and inbox tests also call startDriverService or refreshStatus,
 * acting as Android or the status polling would.
 */
package com.quaretia.empower.driver.feature.home

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.rewards.RewardItem
import com.quaretia.empower.driver.feature.home.rewards.RewardsActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.Type
import com.quaretia.empower.driver.feature.refer.ReferDriverActivity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home shell, the map, the drawer, rewards, the system-unavailable overlay. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Signs in and holds the backend whose state each test sets and reads.
     */
    @get:Rule val standIn = StandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun homeOpensIdleOnTheMapCentredOnTheDevice() {
        standIn.signIn()
        // A fix is given before Home opens, so Home starts with location available.
        Device.at(38.9072, -77.0369)
        val home = openHome().get()
        home.awaitIdle()
        // Home starts the driver service, and nothing else opens on a plain start.
        assertEquals("com.quaretia.empower.driver.core.location.DriverService", shadowOf(app).nextStartedService.component!!.className)
        // Builds a string of the intent and its extra keys, so a failed assertion shows what was
        // started unexpectedly.
        assertNull(shadowOf(app).nextStartedActivity?.let { "$it ${it.extras?.keySet()}" })

        // Builds and starts DriverService as Android would after Home's startService call.
        startDriverService()
        var map: GoogleMap? = null
        // The callback fills map asynchronously, which is why the wait below reads map through a
        // null check.
        home.findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        // The first fix after the map loads moves the camera onto the driver, at zoom 15.
        Device.at(38.9072, -77.0369)
        // 1e-4 degrees of tolerance allows for rounding in the camera target.
        waitFor { map?.cameraPosition?.zoom == 15f && Math.abs(map!!.cameraPosition.target.latitude - 38.9072) < 1e-4 }
        assertEquals(-77.0369, map!!.cameraPosition.target.longitude, 1e-4)
        assertTrue(map!!.isMyLocationEnabled)
        // The rewards button shows in the normal state. Compare the last test, where
        // unavailability hides it.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_rewards_button).visibility)
    }

    @Test
    fun inboxMessagesShowTheirDialogsAndScreens() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()

        standIn.backend.addInboxMessage("rideAlertTimeout")
        // Makes a status fetch right away, as the polling would, so the new inbox message arrives
        // without waiting for a poll.
        refreshStatus()
        waitFor { latestDialog()?.message() == home.getString(R.string.you_missed_a_ride) }
        latestDialog()!!.dismiss()

        // Home shows the first message of the inbox and then deletes it: the next message is
        // added once that delete is in, or the next fetch would hand back the one just shown.
        waitFor { standIn.backend.withState { it.inbox.isEmpty() } }
        standIn.backend.addInboxMessage("passengerPrePickupCancellation")
        refreshStatus()
        val cancelled = nextStarted(home)
        assertEquals(PassengerCanceledActivity::class.java.name, cancelled.component!!.className)
        // A pre-pickup passenger cancellation opens the cancelled screen with the STANDARD type.
        assertEquals(Type.STANDARD, cancelled.getParcelableExtra<Type>("EXTRA_TYPE"))

        waitFor { standIn.backend.withState { it.inbox.isEmpty() } }
        standIn.backend.addInboxMessage("driverLocationOff")
        refreshStatus()
        waitFor { latestDialog()?.title() == home.getString(R.string.location_required) }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(home).action)
    }

    @Test
    fun aHigherMinimumVersionForcesAnUpdateAndStopsDriving() {
        standIn.signIn()
        // The test expects this version to be above the app's own version.
        standIn.backend.withState { it.minAppVersion = "99.0.0" }
        val home = openHome().get()
        waitFor { latestDialog()?.title() == home.getString(R.string.force_update_title) }
        val dialog = latestDialog() as AlertDialog
        // The update dialog cannot be cancelled, so the driver cannot dismiss it and keep going.
        assertFalse(shadowOf(dialog).isCancelable)
        // Home's check on resume turns driver mode off.
        waitFor { standIn.backend.lastRequest("driver-mode") != null }
        assertFalse(standIn.backend.lastDriveMode().get("driverMode").asBoolean)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = nextStarted(home)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The test checks only that the store link carries the package name, not the rest of the
        // URL.
        assertTrue(store.dataString!!.contains(app.packageName))
    }

    @Test
    fun withoutOverlayPermissionAStickyDialogLeadsToTheSetting() {
        standIn.signIn()
        // overlays=false goes through openHome to Device.allowAll, which turns off the
        // draw-over-apps setting.
        val home = openHome(overlays = false).get()
        waitFor { latestDialog()?.message() == home.getString(R.string.allow_display_over_apps) }
        val dialog = latestDialog() as AlertDialog
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(home).action)
    }

    @Test
    fun onboardingCompleteInDcOffersToReferADriver() {
        standIn.signIn()
        // The extras lambda is applied to the launcher's intent before Home is built from it.
        val home = openHome(extras = { putExtra(HomeActivity.EXTRA_ONBOARDING_COMPLETE, true) }).get()
        waitFor { latestDialog()?.message() == home.getString(R.string.onboarding_completedDC) }
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(ReferDriverActivity::class.java.name, nextStarted(home).component!!.className)
    }

    @Test
    fun theDrawerListsTheItemsOfAnOnboardedDriver() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        home.findViewById<View>(R.id.home_drawer_button).performClick()
        // (The drawer's slide does not settle under Robolectric here, so its items are checked.)
        fun shown(id: Int) = home.findViewById<View>(id).visibility == View.VISIBLE
        waitFor { shown(R.id.drawer_history) }
        assertTrue(shown(R.id.drawer_earnings_history))
        // The onboarding section is hidden for a signed-in, onboarded driver.
        assertFalse(shown(R.id.drawer_onboarding_section))
        // Operation-gated items follow the operations the server lists.
        assertTrue(shown(R.id.drawer_instant_payout))
        assertTrue(shown(R.id.drawer_political_email_tool_section))
    }

    @Test
    fun rewardsListsPromoCodeThenTheLargerReferralAwards() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        home.findViewById<View>(R.id.home_rewards_button).performClick()
        val intent = nextStarted(home)
        assertEquals(RewardsActivity::class.java.name, intent.component!!.className)
        // Robolectric only records the start, so the rewards screen is built by hand from the
        // recorded intent.
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java, intent).setup().get()
        waitFor { rewards.model.uiState.value.rewards.isNotEmpty() }
        val items = rewards.model.uiState.value.rewards
        assertEquals(listOf(RewardItem.Type.PromoCode, RewardItem.Type.ReferRider, RewardItem.Type.ReferDriver), items.map { it.type })
        // Rider: subscription 1000 vs cash 0 cents; driver: subscription 2500 vs cash 5000.
        assertTrue(items[1].text, items[1].text.contains("$10.00"))
        assertTrue(items[2].text, items[2].text.contains("$50.00"))
    }

    @Test
    fun systemUnavailableShowsTheOverlayWithItsActions() {
        standIn.signIn()
        standIn.backend.withState { it.systemAvailable = false }
        val home = openHome().get()
        val model = home.homeFragment().model
        // The model can report Unavailable before its actions are filled in, so the wait also
        // requires a non-empty actions list.
        waitFor { (model.systemAvailabilityState.value as? SystemAvailability.Unavailable)?.actions?.isNotEmpty() == true }
        val actions = (model.systemAvailabilityState.value as SystemAvailability.Unavailable).actions
        // Action classes are compared by simple name and in order: Call, Share, Email.
        assertEquals(listOf("Call", "Share", "Email"), actions.map { it.javaClass.simpleName })
        waitFor { home.findViewById<View>(R.id.home_location_button).visibility == View.GONE }
        // While the system is unavailable, both the location button and the rewards button are
        // hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.home_rewards_button).visibility)
    }
}
