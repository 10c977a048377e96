/*
 * Drives the driver app's onboarding screens under Robolectric against an in-memory backend
 * reached through the standIn rule, and checks which step the router picks, which field errors and
 * dialogs appear, and which requests reach the server. Most tests first place the driver at a step
 * with at(), then open that step's activity, set view text directly, click continue and poll with
 * waitFor until the expected UI shows. The backend's request log is what the assertions read:
 * puts() counts PUTs to onboard-info, so a zero shows a save was stopped in the app. Backend
 * switches such as unavailablePath are flipped between steps within a test, so the order of those
 * steps matters.
 */
package com.quaretia.empower.driver.feature.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceActivity
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcActivity
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcViewModel
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalActivity
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalViewModel
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleActivity
import com.quaretia.empower.driver.feature.stripe.onboard.StripeActivity
import com.quaretia.empower.driver.feature.stripe.onboard.StripeWebviewActivity
import com.quaretia.empower.driver.model
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.shared.linkify
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The onboarding rules: step order, region and lock; personal info validation and geofence; vehicle, TLC, driving experience and Stripe steps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class OnboardingRulesTest {
    @get:Rule val standIn = StandIn()
    /**
     * A getter, so standIn.backend is read again on every use instead of being captured once.
     */
    private val backend get() = standIn.backend

    /**
     * Signs in as an inactive driver, marks the steps before step as done with the given place and
     * state, then calls loadDriver after that state is set; place is latitude then longitude,
     * defaulting to DC.
     */
    private fun at(step: String, place: Pair<Double, Double> = DC, state: String = "DC") {
        standIn.signIn(active = false)
        backend.doneBefore(step, place, state)
        loadDriver()
    }

    /**
     * Polls until the latest dialog is showing and its message equals text; both sides go through
     * toString, so a linkified message matches on its plain characters, and a missing dialog or
     * message view keeps the wait going.
     */
    private fun dialogSays(text: CharSequence) = waitFor {
        ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text.toString() } == true
    }

    /**
     * Null when the layout shows no error, which the vehicle test polls for.
     */
    private fun error(a: Activity, id: Int) = a.findViewById<TextInputLayout>(id).error?.toString()
    private fun text(a: Activity, id: Int, value: String) = a.findViewById<TextView>(id).setText(value)
    /**
     * Counts every PUT whose path ends in onboard-info since the request log began.
     */
    private fun puts() = backend.requests.count { it.method == "PUT" && it.path.endsWith("onboard-info") }

    @Test
    fun aRegionOutsideTheServedOnesKeepsEveryDriverOnPersonalInfo() {
        // Everything else done, but the address is in Los Angeles.
        at("CHECKR", 34.05 to -118.24, "CA")
        // The CHECKR step is later than personal info, yet an address outside the served regions
        // sends the router back to PersonalActivity.
        assertEquals(PersonalActivity::class.java.name, route().className())
    }

    @Test
    fun newYorkAsksForTheTlcLicenceAfterTheVehicle() {
        at("TLC", NYC, "NY")
        assertEquals(NycTlcActivity::class.java.name, route().className())
    }

    @Test
    fun aLockedAccountShowsTheLockedDialogAndNoStep() {
        standIn.signIn(active = false)
        backend.withState { it.locked = true }
        loadDriver()
        // setup() runs the router activity through its lifecycle, so the locked check happens
        // without any further call.
        val router = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        dialogSays(router.getString(R.string.account_locked_onboarding).linkify())
        // No step activity may start while the account is locked.
        assertNull(shadowOf(router).nextStartedActivity)
        // android.R.id.button1 is the dialog's positive button; pressing it must finish the
        // router.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor { router.isFinishing }
    }

    @Test
    fun personalInfoMarksEachInvalidFieldAndDateOfBirthIs18To100YearsAgo() {
        at("PERSONAL")
        val a = open(PersonalActivity::class.java, route()).get()
        // Fields are set only after the view model's onboardData has arrived; the checks below
        // expect every field empty or invalid.
        waitFor { a.model<PersonalViewModel>().onboardData.value != null }
        text(a, R.id.personal_input_email, "not-an-email")
        text(a, R.id.personal_input_zip, "12")
        a.findViewById<View>(R.id.personal_button_continue).performClick()
        dialogSays(a.getString(R.string.onboarding_fields_invalid))
        assertEquals(a.getString(R.string.email_invalid), error(a, R.id.personal_input_email_layout))
        assertEquals(a.getString(R.string.street_invalid), error(a, R.id.personal_input_street_layout))
        assertEquals(a.getString(R.string.city_invalid), error(a, R.id.personal_input_city_layout))
        assertEquals(a.getString(R.string.state_invalid), error(a, R.id.personal_dropdown_states_layout))
        assertEquals(a.getString(R.string.zip_invalid), error(a, R.id.personal_input_zip_layout))
        assertEquals(a.getString(R.string.gender_invalid), error(a, R.id.personal_dropdown_gender_layout))
        assertEquals(a.getString(R.string.dob_invalid), error(a, R.id.personal_input_birthdate_layout))
        // Failing validation must not send any save to the server.
        assertEquals(0, puts())

        a.findViewById<View>(R.id.personal_input_birthdate).performClick()
        waitFor { a.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
        val picker = a.supportFragmentManager.fragments.first { it is MaterialDatePicker<*> }
        // getParcelable(String) is deprecated from API 33; the arguments bundle of
        // MaterialDatePicker holds the constraints under CALENDAR_CONSTRAINTS_KEY.
        @Suppress("DEPRECATION")
        val validator = picker.requireArguments().getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!.dateValidator
        // Today shifted back by years and forward by days: yearsAgo(18, -2) is two days past the
        // 18th birthday and must pass, yearsAgo(18, 2) is two days short and must fail; at 100
        // years the signs flip, since older dates are out of range.
        fun yearsAgo(years: Int, days: Int = 0) = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_MONTH, days) }.timeInMillis
        assertTrue(validator.isValid(yearsAgo(18, -2)))
        assertFalse(validator.isValid(yearsAgo(18, 2)))
        assertTrue(validator.isValid(yearsAgo(100, 2)))
        assertFalse(validator.isValid(yearsAgo(100, -2)))
    }

    /**
     * Sets all seven fields to valid values except the street and birthday under test, then clicks
     * continue; the birthday is typed as M/dd/yy.
     */
    private fun fillPersonal(a: Activity, street: String, birthday: String = "4/07/90") {
        text(a, R.id.personal_input_email, "new.driver@example.com")
        text(a, R.id.personal_input_street, street)
        text(a, R.id.personal_input_city, "Town")
        text(a, R.id.personal_dropdown_states, "DC")
        text(a, R.id.personal_input_zip, "20500")
        text(a, R.id.personal_dropdown_gender, a.getString(R.string.male))
        text(a, R.id.personal_input_birthdate, birthday)
        a.findViewById<View>(R.id.personal_button_continue).performClick()
    }

    @Test
    fun personalAddressMustBeFoundAndInsideTheServedArea() {
        // A driver editing an address already on file.
        at("PROMOCODE")
        // PlacesGeocoder entries are keyed by street, zip and state as fillPersonal types them, so
        // "9 Far Rd 20500 DC" resolves to Los Angeles.
        PlacesGeocoder.places["9 Far Rd 20500 DC"] = 34.05 to -118.24
        PlacesGeocoder.places["1 Main St 20500 DC"] = DC
        val a = open(PersonalActivity::class.java, Intent().putExtra("EXTRA_ONBOARDING", true)).get()

        // An address with no geocoder entry stops before any geofence request is made.
        fillPersonal(a, "Nowhere 0")
        dialogSays(a.getString(R.string.invalid_address).linkify())
        assertNull(backend.lastRequest("geo/in-geofence"))

        fillPersonal(a, "9 Far Rd")
        dialogSays(a.getString(R.string.state_forbidden).linkify())
        // For a driver already past personal info, an out-of-area address is refused without
        // saving.
        assertEquals(0, puts())

        // A 2015 birthday is under 18, so the underage dialog shows and no next step opens.
        fillPersonal(a, "1 Main St", birthday = "4/07/15")
        dialogSays(a.getString(R.string.onboarding_underage))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun aNewDriverOutsideTheServedAreaIsSavedThenTold() {
        at("PERSONAL")
        PlacesGeocoder.places["9 Far Rd 20500 DC"] = 34.05 to -118.24
        val a = open(PersonalActivity::class.java, route()).get()
        fillPersonal(a, "9 Far Rd")
        dialogSays(a.getString(R.string.state_forbidden).linkify())
        // Unlike the edit case above, a driver still at PERSONAL gets exactly one save before the
        // out-of-area dialog.
        assertEquals(1, puts())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun vehicleNeedsAllEightFieldsAndExperienceAChoice() {
        at("VEHICLE")
        val a = open(VehicleActivity::class.java, route()).get()
        // Continue is wired, and premium worked out, once the saved info and the vehicle list are in.
        waitFor { a.findViewById<TextView>(R.id.vehicle_dropdown_premium).text.isNotEmpty() }
        text(a, R.id.vehicle_dropdown_premium, "")
        a.findViewById<View>(R.id.vehicle_button_continue).performClick()
        // Validation finishes asynchronously, so the first error is polled for before the others
        // are read.
        waitFor { error(a, R.id.vehicle_dropdown_premium_layout) != null }
        assertEquals(a.getString(R.string.year_invalid), error(a, R.id.vehicle_dropdown_year_layout))
        assertEquals(a.getString(R.string.make_invalid), error(a, R.id.vehicle_dropdown_make_layout))
        assertEquals(a.getString(R.string.model_invalid), error(a, R.id.vehicle_dropdown_model_layout))
        assertEquals(a.getString(R.string.color_invalid), error(a, R.id.vehicle_dropdown_color_layout))
        assertEquals(a.getString(R.string.seatbelts_invalid), error(a, R.id.vehicle_dropdown_seatbelts_layout))
        assertEquals(a.getString(R.string.license_invalid), error(a, R.id.vehicle_input_license_layout))
        // For-hire and premium share the generic invalid string.
        assertEquals(a.getString(R.string.invalid), error(a, R.id.vehicle_dropdown_for_hire_layout))
        assertEquals(a.getString(R.string.invalid), error(a, R.id.vehicle_dropdown_premium_layout))

        val e = open(ExperienceActivity::class.java, Intent()).get()
        // Continue with no experience chosen must show the invalid-fields dialog.
        e.findViewById<View>(R.id.experience_button_continue).performClick()
        dialogSays(e.getString(R.string.onboarding_fields_invalid))
        assertEquals(0, puts())
    }

    @Test
    fun tlcNumberIsCheckedByPatternThenByTheServer() {
        at("TLC", NYC, "NY")
        val a = open(NycTlcActivity::class.java, route()).get()
        waitFor { a.model<NycTlcViewModel>().onboardData.value != null }
        // Sets the TLC number, clicks continue and waits until the layout error equals the given
        // title.
        fun submit(tlc: String, title: Int) {
            text(a, R.id.nyctlc_input_tlcnumber, tlc)
            a.findViewById<View>(R.id.nyctlc_button_continue).performClick()
            waitFor { error(a, R.id.nyctlc_input_tlcnumber_layout) == a.getString(title) }
        }
        // A letter fails the app's pattern, so no request is sent.
        submit("12a45", R.string.error_tlc_invalid_input_title)
        assertEquals(0, puts())
        // Five digits pass the app's pattern; the server wants six to eight.
        submit("12345", R.string.error_tlc_invalid_number_title)
        dialogSays(a.getString(R.string.error_tlc_invalid_number))
        // Seven digits pass both checks, and the server reports the number as already in use.
        submit("5000000", R.string.error_tlc_number_in_use_title)
        dialogSays(a.getString(R.string.error_tlc_number_in_use))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /**
     * The query, empty or "?code=…", is appended straight after the host stripe.token.
     */
    private fun stripeLink(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("driveapp://stripe.token$query"))

    @Test
    fun aStripeRedirectWithoutCodeIsAnErrorAndALaterCodeIsSubmittedOnce() {
        at("STRIPE")
        val stripe = open(StripeActivity::class.java, route())
        // A redirect without a code shows the retry error instead of calling the token endpoint.
        stripe.newIntent(stripeLink(""))
        dialogSays(stripe.get().getString(R.string.error_occurred_retry))
        stripe.newIntent(stripeLink("?code=ac_late"))
        stripe.newIntent(stripeLink("?code=ac_again"))
        waitFor { backend.withState { it.onboard.has("stripeAccount") } }
        // Two later codes arrive, yet only one token exchange may be made.
        assertEquals(1, backend.requests.count { "stripe/oauth/token" in it.path })
    }

    @Test
    fun newYorkStripeMarksTheBackgroundCheckDoneAndOpensHome() {
        at("STRIPE", NYC, "NY")
        val stripe = open(StripeActivity::class.java, route())
        stripe.newIntent(stripeLink("?code=ac_ny"))
        // Finishing Stripe in New York goes straight to home, flagged as onboarding complete.
        val home = nextStarted(stripe.get())
        assertEquals(HomeActivity::class.java.name, home.className())
        assertTrue(home.getBooleanExtra(HomeActivity.EXTRA_ONBOARDING_COMPLETE, false))
        backend.withState {
            assertTrue(it.onboard.get("bgCompleted").asBoolean)
            // The Checkr invite id is set to the app's ny_checkr_bypass string instead of a real
            // invitation.
            assertEquals(stripe.get().getString(R.string.ny_checkr_bypass), it.checkrInviteId)
        }
        assertEquals("idle", backend.status)
    }

    @Test
    fun onboardingInfoTheServerCannotServeClosesStripeAndARefusedVehicleSaveIsTold() {
        at("STRIPE")
        // While set, every request whose path ends in onboard-info gets a 503.
        backend.unavailablePath = "onboard-info"
        val stripe = open(StripeActivity::class.java, Intent()).get()
        stripe.findViewById<View>(R.id.stripe_button_continue).performClick()
        val web = open(StripeWebviewActivity::class.java, nextStarted(stripe)).get()
        // The web view cannot load onboarding info, so it closes itself with the unexpected-error
        // toast.
        waitFor { web.isFinishing }
        assertEquals(web.getString(R.string.unexpected_error_quit), ShadowToast.getTextOfLatestToast())

        // Cleared so the vehicle screen can load its saved info, then set again before continue so
        // only the save is refused.
        backend.unavailablePath = null
        val a = open(VehicleActivity::class.java, Intent()).get()
        waitFor { a.findViewById<TextView>(R.id.vehicle_dropdown_premium).text.isNotEmpty() }
        backend.unavailablePath = "onboard-info"
        a.findViewById<View>(R.id.vehicle_button_continue).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == a.getString(R.string.network_error_try_again) }
        // The refused save counts as one PUT, and no next step opens.
        assertEquals(1, puts())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun profileEditsOfPersonalInfoAndExperienceSaveAndClose() {
        standIn.signIn()
        loadDriver()
        PlacesGeocoder.places["1600 Pennsylvania Ave NW 20500 DC"] = DC
        // EXTRA_ONBOARDING false opens the screens as profile edits, saved from the toolbar
        // action.
        val edit = Intent().putExtra("EXTRA_ONBOARDING", false)
        val a = open(PersonalActivity::class.java, edit).get()
        val birthdate = a.findViewById<TextView>(R.id.personal_input_birthdate)
        waitFor { birthdate.text.isNotEmpty() }
        // The saved birthday is shown in M/dd/yy form.
        assertEquals("4/12/85", birthdate.text.toString())
        text(a, R.id.personal_input_city, "Georgetown")
        a.findViewById<View>(R.id.toolbar_action).performClick()
        waitFor { a.isFinishing }
        assertNull(shadowOf(a).nextStartedActivity)
        backend.withState { assertEquals("Georgetown", it.onboard.get("city").asString) }

        // Intent(edit) copies the edit extras into a new intent for the experience screen.
        val e = open(ExperienceActivity::class.java, Intent(edit)).get()
        text(e, R.id.experience_dropdown, e.getString(R.string.past30))
        e.findViewById<View>(R.id.toolbar_action).performClick()
        waitFor { e.isFinishing }
        assertNull(shadowOf(e).nextStartedActivity)
        // The dropdown shows the localized label, but the server stores the key "past30".
        backend.withState { assertEquals("past30", it.onboard.get("experience").asString) }
    }
}
