/*
 * Robolectric tests that sign a driver in through the standIn rule, open Home from the launcher
 * with the AccountScreens helpers, and then follow the drawer's entries: profile, Stripe
 * dashboard, the onboarding prompt for an inactive driver, and developer settings. Each screen is
 * built from the intent that Home or the previous screen actually fired. screen<> first checks
 * that the intent names the expected activity, so a wrong route fails before any lookup on that
 * screen. Backend state is changed through standIn.backend before a screen loads, and that state
 * decides which branch the screen takes.
 */
package com.quaretia.empower.driver.feature.profile

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.dev.DevSettingsActivity
import com.quaretia.empower.driver.feature.earnings.LastFareManager
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceActivity
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalActivity
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleActivity
import com.quaretia.empower.driver.feature.stripe.dashboard.StripeDashboardActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.shared.ui.Cell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Profile, Stripe dashboard, the drawer's onboarding prompt, developer settings. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun profileShowsTheDriverAndOpensTheEditScreens() {
        standIn.signIn()
        // openHomeFromLauncher grants fine location and notification permissions before the
        // launcher runs, then builds Home from whatever intent the launcher started.
        val home = openHomeFromLauncher()
        // The drawer's last line is the app's version, from the manifest.
        waitFor { home.findViewById<TextView>(R.id.drawer_text_app_version).text.toString() == "2.8.10" }
        // tapDrawerItem clicks the entry and returns the started intent. screen<> throws if that
        // intent names any activity other than ProfileActivity.
        val profile = screen<ProfileActivity>(home.tapDrawerItem(R.id.drawer_text_view_profile)).get()
        val name = profile.findViewById<Cell>(R.id.profile_name)
        // The name arrives asynchronously, so the test waits for it. Phone and vehicle are then
        // asserted without waiting, so they must already be filled by the time the name is.
        waitFor { name.text == "Alex Driver" }
        assertEquals("+1 202-555-0123", profile.findViewById<Cell>(R.id.profile_phone).text)
        assertEquals("2020 Toyota Camry", profile.findViewById<TextView>(R.id.profile_vehicle_info_year_make_model).text.toString())

        profile.findViewById<View>(R.id.profile_experience).tap()
        val experience = nextStarted(profile)
        assertEquals(ExperienceActivity::class.java.name, experience.component!!.className)
        // The default of true means a missing extra fails the check. The screen must be started
        // with EXTRA_ONBOARDING explicitly set to false, as an edit rather than an onboarding
        // step.
        assertFalse(experience.getBooleanExtra("EXTRA_ONBOARDING", true))

        profile.findViewById<View>(R.id.profile_personal_info_edit).tap()
        val personal = nextStarted(profile)
        assertEquals(PersonalActivity::class.java.name, personal.component!!.className)
        assertFalse(personal.getBooleanExtra("EXTRA_ONBOARDING", true))
    }

    @Test
    fun aDriverStillOnboardingIsAskedToCompleteOnboardingFirst() {
        // With active = false the driver is still onboarding, and each drawer entry listed below
        // is gated behind a prompt.
        standIn.signIn(active = false)
        val home = openHomeFromLauncher()
        // Drains every intent Home started while opening, so the null check inside the loop sees
        // only what the tap itself starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        for (item in listOf(R.id.drawer_text_view_profile, R.id.drawer_earnings_history, R.id.drawer_instant_payout,
            R.id.drawer_history, R.id.drawer_stripe_dashboard)) {
            // performClick is used rather than tapDrawerItem, because a gated entry starts no
            // activity until the dialog's OK is pressed.
            home.findViewById<View>(item).performClick()
            // The cast fails if the entry shows anything other than an AlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(home.getString(R.string.please_complete_onboarding),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(null, shadowOf(home).nextStartedActivity)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Only the positive button starts onboarding. Each pass consumes that intent, so the
            // next entry starts from an empty queue.
            assertEquals(OnboardingActivity::class.java.name, nextStarted(home).component!!.className)
        }
    }

    @Test
    fun stripeDashboardLoadsTheLoginLinkInTheWebView() {
        standIn.signIn()
        val dashboard = screen<StripeDashboardActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_stripe_dashboard)).get()
        val web = dashboard.findViewById<WebView>(R.id.webview)
        waitFor { shadowOf(web).lastLoadedUrl != null }
        // The expected URL is the backend's Stripe base followed by express/acct_ and the driver
        // id. For example, a base ending in a slash and driver id 7 give <base>express/acct_7.
        assertEquals("${standIn.backend.stripeBaseUrl}express/acct_${standIn.backend.driver.driverId}", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun stripeDashboardWithNoAccountToastsAndFinishes() {
        standIn.signIn()
        // Removing stripeAccount from the onboarding record leaves the screen no account to link
        // to.
        standIn.backend.withState { it.onboard.remove("stripeAccount") }
        // Built directly, without Home, so only the missing account decides the outcome: the
        // screen must toast the generic error and finish itself.
        val dashboard = Robolectric.buildActivity(StripeDashboardActivity::class.java).setup().get()
        waitFor { dashboard.isFinishing }
        assertEquals(dashboard.getString(R.string.unexpected_error_quit), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun developerSettingsOpenTheVehicleScreenAndTheLastFare() {
        standIn.signIn()
        // The driver's state, as Home loads it before the settings open: it names the vehicle screen's calls.
        var stateLoaded = false
        // The error callback is empty, so a failed load leaves stateLoaded false and the test
        // never reaches the settings without a driver state.
        koin<DriverRepository>().requireDriverState().subscribe({ stateLoaded = true }, {})
        waitFor { stateLoaded }
        val dev = Robolectric.buildActivity(DevSettingsActivity::class.java).setup().get()
        // single() fails unless exactly one PreferenceFragmentCompat is attached.
        val fragment = dev.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        // Calling onPreferenceTreeClick with the keyed preference avoids depending on the position
        // of its row in the list.
        fragment.onPreferenceTreeClick(fragment.findPreference("edit_vehicle")!!)
        val vehicleIntent = nextStarted(dev)
        assertEquals(VehicleActivity::class.java.name, vehicleIntent.component!!.className)
        // The saved vehicle shows as saved, and its saved for-hire yes asks nothing again.
        val dialogBefore = ShadowDialog.getLatestDialog()
        val vehicle = screen<VehicleActivity>(vehicleIntent).get()
        // Year, make and model are read only after the premium field is non-empty, so they are
        // expected to be filled by then.
        waitFor { vehicle.findViewById<TextView>(R.id.vehicle_dropdown_premium).text.isNotEmpty() }
        assertEquals(listOf("2020", "Toyota", "Camry"), listOf(R.id.vehicle_dropdown_year, R.id.vehicle_dropdown_make,
            R.id.vehicle_dropdown_model).map { vehicle.findViewById<TextView>(it).text.toString() })
        // assertSame compares instances, not content: any dialog shown since the screen opened,
        // even an identical one, fails this check.
        assertSame(dialogBefore, ShadowDialog.getLatestDialog())
        fragment.onPreferenceTreeClick(fragment.findPreference("last_ride")!!)
        // last_ride starts no screen here; its effect is that LastFareManager's showLastFare
        // becomes true.
        waitFor { koin<LastFareManager>().showLastFare.value == true }
    }
}
