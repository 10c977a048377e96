/*
 * Walks the onboarding steps a new driver meets, one test per step, with Geocoder replaced by
 * PlacesGeocoder. The at helper signs in an inactive driver, writes every earlier step onto the
 * backend record and reloads the driver state, in that order. Then route() starts
 * OnboardingActivity and returns the intent of the step screen it opens, which open() launches
 * with that same intent. A test fills the views, taps continue and checks that the router is
 * started again, what the backend saved and which onboarding step it now reports.
 */
package com.quaretia.empower.driver.feature.onboarding

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.feature.onboarding.accounterror.AccountErrorActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrWebviewActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceActivity
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcActivity
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcViewModel
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalActivity
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalViewModel
import com.quaretia.empower.driver.feature.onboarding.saas.SaasActivity
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleActivity
import com.quaretia.empower.driver.feature.promocode.PromoCodeActivity
import com.quaretia.empower.driver.feature.stripe.onboard.StripeActivity
import com.quaretia.empower.driver.feature.stripe.onboard.StripeWebviewActivity
import com.quaretia.empower.driver.model
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new driver (the stand-in starts it in ONBOARDING) goes through each step the router
 * opens, in order, and ends on Home with the onboarding-complete dialog. Each test starts with
 * the earlier steps already done on the stand-in and finishes its own through the step's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class OnboardingFlowTest {
    @get:Rule val standIn = StandIn()
    /**
     * Getter shorthand for the rule's backend, read fresh on each use.
     */
    private val backend get() = standIn.backend

    /**
     * Order matters: sign-in creates the driver, doneBefore fills its record, and loadDriver makes
     * the app see it before route() runs.
     */
    private fun at(step: String, state: String = "DC") {
        standIn.signIn(active = false)
        // "NY" places the driver at the NYC coordinates; any other state uses DC.
        backend.doneBefore(step, if (state == "NY") NYC else DC, state)
        loadDriver()
    }

    /**
     * setText bypasses typing, which also fills dropdown fields with the given text.
     */
    private fun text(a: android.app.Activity, id: Int, value: String) = a.findViewById<TextView>(id).setText(value)

    @Test
    fun newDriverStartsOnboardingAndTheRouterOpensPersonalInfo() {
        standIn.signIn(active = false)
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted before the launcher is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The launcher is started with the package's launch intent, as from the home screen.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val home = nextStarted(launcher)
        assertEquals(HomeActivity::class.java.name, home.className())
        // An inactive driver reaches Home with the flag that shows onboarding.
        assertTrue(home.getBooleanExtra(HomeActivity.EXTRA_SHOW_ONBOARDING, false))

        // With nothing done yet, the router's first step is personal info.
        val step = route()
        assertEquals(PersonalActivity::class.java.name, step.className())
        // Step screens are told they run inside onboarding.
        assertTrue(step.getBooleanExtra("EXTRA_ONBOARDING", false))
    }

    @Test
    fun personalInfoIsGeocodedCheckedAndSaved() {
        at("PERSONAL")
        // The key is street, zip and state joined by spaces, matching the fields typed below; the
        // city is not part of it.
        PlacesGeocoder.places["1 Main St 20500 DC"] = DC
        val a = open(PersonalActivity::class.java, route()).get()
        // Typed once the saved info is in: it would overwrite the fields.
        waitFor { a.model<PersonalViewModel>().onboardData.value != null }
        text(a, R.id.personal_input_email, "new.driver@example.com")
        text(a, R.id.personal_input_street, "1 Main St")
        text(a, R.id.personal_input_city, "Washington")
        text(a, R.id.personal_dropdown_states, "DC")
        text(a, R.id.personal_input_zip, "20500")
        text(a, R.id.personal_dropdown_gender, a.getString(R.string.female))
        // Saved as a date beginning 1990-04-07, so "90" is read as 1990.
        text(a, R.id.personal_input_birthdate, "4/07/90")
        a.findViewById<View>(R.id.personal_button_continue).performClick()

        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        // The geocoded point is checked against the geofence before saving.
        assertNotNull(backend.lastRequest("geo/in-geofence"))
        backend.withState {
            // The dropdown shows a localized label, but the saved value is "female".
            assertEquals("female", it.onboard.get("gender").asString)
            assertTrue(it.onboard.get("birthday").asString.startsWith("1990-04-07"))
        }
        // The backend now reports the next step.
        assertEquals("PROMOCODE", backend.onboardingStep)
    }

    @Test
    fun promoCodeStepCanBeSkipped() {
        at("PROMOCODE")
        val step = route()
        assertEquals(PromoCodeActivity::class.java.name, step.className())
        val a = open(PromoCodeActivity::class.java, step).get()
        // Skipping enters no code and still advances.
        a.findViewById<View>(R.id.button_skip).performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        // Vehicle follows directly for this DC driver.
        assertEquals("VEHICLE", backend.onboardingStep)
    }

    @Test
    fun vehicleFromTheCatalogueIsSaved() {
        at("VEHICLE")
        val a = open(VehicleActivity::class.java, route()).get()
        // Continue is wired, and premium worked out, once the saved info and the vehicle list are in.
        waitFor { a.findViewById<TextView>(R.id.vehicle_dropdown_premium).text.isNotEmpty() }
        text(a, R.id.vehicle_dropdown_year, "2019")
        text(a, R.id.vehicle_dropdown_make, "Lexus")
        // A touch on Model shows the catalogue's models and keeps the focus, so the driver can also type it.
        val model = a.findViewById<AutoCompleteTextView>(R.id.vehicle_dropdown_model)
        // The tap is assumed to show the catalogue popup and keep the focus, as the assertion
        // below checks.
        model.tap()
        assertTrue(model.isFocused && model.isPopupShowing)
        // Text goes through the input connection, as a keyboard would, instead of setText, so the
        // field keeps its focus and popup.
        model.onCreateInputConnection(EditorInfo())!!.commitText("ES 350", 1)
        text(a, R.id.vehicle_dropdown_color, "Black")
        text(a, R.id.vehicle_dropdown_seatbelts, "5")
        text(a, R.id.vehicle_input_license, "DC9876")
        text(a, R.id.vehicle_dropdown_for_hire, a.getString(R.string.no))
        // Premium follows the catalogue entry.
        assertEquals(a.getString(R.string.yes), a.findViewById<TextView>(R.id.vehicle_dropdown_premium).text.toString())
        a.findViewById<View>(R.id.vehicle_button_continue).performClick()

        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        backend.withState {
            val v = it.onboard.getAsJsonObject("vehicleInfo")
            assertEquals("ES 350", v.get("model").asString)
            // Premium was never chosen by hand; it came from the catalogue entry for this make and
            // model.
            assertTrue(v.get("premium").asBoolean)
        }
        // A DC driver skips the TLC step and goes straight to experience.
        assertEquals("EXPERIENCE", backend.onboardingStep)
    }

    @Test
    fun newYorkDriverGivesTheTlcLicence() {
        // A New York address makes the router open the TLC step, which DC drivers never see.
        at("TLC", state = "NY")
        val step = route()
        assertEquals(NycTlcActivity::class.java.name, step.className())
        val a = open(NycTlcActivity::class.java, step).get()
        // As with personal info, the field is filled only after the saved data is in.
        waitFor { a.model<NycTlcViewModel>().onboardData.value != null }
        text(a, R.id.nyctlc_input_tlcnumber, "1234567")
        a.findViewById<View>(R.id.nyctlc_button_continue).performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        // The TLC step leads to experience, as vehicle does for DC drivers.
        assertEquals("EXPERIENCE", backend.onboardingStep)
    }

    @Test
    fun drivingExperienceIsSaved() {
        at("EXPERIENCE")
        val a = open(ExperienceActivity::class.java, route()).get()
        // The label is localized, but the stored value is the key "pastYear".
        text(a, R.id.experience_dropdown, a.getString(R.string.pastYear))
        a.findViewById<View>(R.id.experience_button_continue).performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        backend.withState { assertEquals("pastYear", it.onboard.get("experience").asString) }
    }

    @Test
    fun documentsStepLeadsOnWhenTheBackendHasThemAll() {
        at("DOCUMENTS")
        // With documents not yet in, the router stops on that step.
        assertEquals(DocumentsActivity::class.java.name, route().className())
        // This also writes the documents and docsCompleted, without using the documents screen.
        backend.doneBefore("SAAS")
        assertEquals(SaasActivity::class.java.name, route().className())
    }

    @Test
    fun saasAgreementIsAccepted() {
        at("SAAS")
        val a = open(SaasActivity::class.java, route()).get()
        val next = a.findViewById<View>(R.id.saas_button_continue)
        a.findViewById<CheckBox>(R.id.saas_accept_checkbox).isChecked = true
        // Ticking the checkbox enables Continue.
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(a).className())
        assertEquals("STRIPE", backend.onboardingStep)
    }

    @Test
    fun stripeRedirectIsExchangedForTheAccountThenCheckrFollows() {
        at("STRIPE")
        // The controller is kept so the deep link can be delivered to this same activity later.
        val stripe = open(StripeActivity::class.java, route())
        stripe.get().findViewById<View>(R.id.stripe_button_continue).performClick()
        val web = open(StripeWebviewActivity::class.java, nextStarted(stripe.get())).get()
        val view = web.findViewById<WebView>(R.id.webview)
        // The webview URL is set asynchronously after create.
        waitFor { shadowOf(view).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(view).lastLoadedUrl)
        assertEquals("connect.stripe.com", page.host)
        // The email comes from the personal info written by doneBefore.
        assertEquals("new.driver@example.com", page.getQueryParameter("stripe_user[email]"))

        // The redirect service sends the browser to the app's deep link.
        shadowOf(view).webViewClient.onLoadResource(view, "driveapp://stripe.token?code=ac_123")
        // The webview answers the deep link by starting a VIEW intent.
        val deepLink = nextStarted(web)
        assertEquals(Intent.ACTION_VIEW, deepLink.action)
        // The deep link reaches the Stripe screen as a new intent, where the code is exchanged.
        stripe.newIntent(deepLink)

        assertEquals(CheckrActivity::class.java.name, nextStarted(stripe.get()).className())
        // The exchange hit the token endpoint and the step moved on.
        assertNotNull(backend.lastRequest("stripe/oauth/token"))
        assertEquals("CHECKR", backend.onboardingStep)
    }

    @Test
    fun completedBackgroundCheckEndsOnboardingOnHome() {
        at("CHECKR")
        val checkr = open(CheckrActivity::class.java, route()).get()
        checkr.findViewById<View>(R.id.checkr_button_continue).performClick()
        val web = open(CheckrWebviewActivity::class.java, nextStarted(checkr)).get()
        val view = web.findViewById<WebView>(R.id.webview)
        waitFor { shadowOf(view).lastLoadedUrl != null }
        // The page loaded is the invitation created for this driver.
        assertTrue(shadowOf(view).lastLoadedUrl!!.contains("checkr/invitations/"))

        // Not done yet: the check finds the invitation pending and the screen stays.
        shadowOf(view).webViewClient.onLoadResource(view, shadowOf(view).lastLoadedUrl)
        // The pending check must have been requested before waiting further.
        waitFor { backend.lastRequest("checkr/invitation") != null }
        // Sleeps just over a second, then waits once more before checking that nothing was
        // started.
        Thread.sleep(1_100)
        waitFor { true }
        // While the invitation is pending, no screen is started.
        assertEquals(null, shadowOf(web).nextStartedActivity)

        // With the check complete, the next page load ends onboarding.
        backend.completeBackgroundCheck()
        shadowOf(view).webViewClient.onLoadResource(view, shadowOf(view).lastLoadedUrl)
        val home = nextStarted(web)
        assertEquals(HomeActivity::class.java.name, home.className())
        assertTrue(home.getBooleanExtra(HomeActivity.EXTRA_ONBOARDING_COMPLETE, false))
        // No step remains and the driver becomes idle.
        assertEquals(null, backend.onboardingStep)
        assertEquals("idle", backend.status)
    }

    @Test
    fun duplicateIdDocumentShowsTheAccountError() {
        standIn.signIn(active = false)
        // The duplicate flag marks one required document as a duplicate.
        backend.doneBefore("SAAS", duplicate = true)
        loadDriver()
        // The router shows the account error instead of continuing to the agreement.
        assertEquals(AccountErrorActivity::class.java.name, route().className())
    }
}
