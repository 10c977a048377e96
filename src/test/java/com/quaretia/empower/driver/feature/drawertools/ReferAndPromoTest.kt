/*
 * Tests the drawer's refer entry in its two variants, chosen by remote config, and the promo code
 * screen opened from the drawer or as an onboarding step. promoFromDrawer opens the screen signed
 * in. The extension apply types a code and presses apply, and inputError waits for and reads the
 * field's error. Results are checked on screen, in dialogs and in the backend's promo and
 * onboarding state.
 */
package com.quaretia.empower.driver.feature.drawertools

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonPrimitive
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.home.latestDialog
import com.quaretia.empower.driver.feature.home.title
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.promocode.PromoCodeActivity
import com.quaretia.empower.driver.feature.refer.ReferDriverActivity
import com.quaretia.empower.driver.feature.referpromo.ReferPromoActivity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Refer a driver/rider (both branches), promo code (drawer and onboarding step). */
@RunWith(RobolectricTestRunner::class)
class ReferAndPromoTest {
    @get:Rule val standIn = StandIn()

    private fun promoFromDrawer(): PromoCodeActivity {
        standIn.signIn()
        return open(openHome().tapDrawer(R.id.drawer_promo_code))
    }

    /**
     * Called with a String, this extension is chosen rather than the standard apply, which takes a
     * lambda.
     */
    private fun PromoCodeActivity.apply(code: String) {
        findViewById<EditText>(R.id.promo_code_input).setText(code)
        findViewById<View>(R.id.button_apply).performClick()
    }

    /**
     * Validation runs asynchronously, so this waits until the layout has an error before reading
     * it.
     */
    private fun PromoCodeActivity.inputError(): String? {
        val layout = findViewById<TextInputLayout>(R.id.promo_code_input_layout)
        waitFor { layout.error != null }
        return layout.error?.toString()
    }

    @Test
    fun referADriverWithThePromoFeatureSharesTheDriverLink() {
        standIn.signIn()
        val intent = openHome().tapDrawer(R.id.drawer_refer_driver)
        // The drawer tells the refer screen which kind of referral to show through the REFER_TYPE
        // extra.
        assertEquals("REFER_DRIVER", intent.getStringExtra("REFER_TYPE"))
        val refer = open<ReferPromoActivity>(intent)
        val code = refer.findViewById<TextView>(R.id.promo_code)
        // The expected code is "DRV" plus the driver id's last six characters, uppercased, with
        // anything not a letter or digit dropped. For example, an id ending "ab-12c" gives
        // "DRVAB12C".
        val expected = standIn.backend.withState { "DRV" + it.driverId.takeLast(6).uppercase().filter(Char::isLetterOrDigit) }
        waitFor { code.text.toString() == expected }
        // The driver award (subscription 2500, cash 5000 cents) in dollars.
        val notes = refer.findViewById<TextView>(R.id.refer_notes).text.toString()
        // Passing notes as the message makes a failure print the whole text.
        assertTrue(notes, "$25.00" in notes && "$50.00" in notes)

        refer.findViewById<View>(R.id.refer_button_refer).performClick()
        val chooser = nextStarted(refer)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text must not be
        // empty.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.isNotEmpty())
    }

    @Test
    fun referWithThePromoFeatureOffUsesTheLegacyScreenAndPostPromos() {
        // Remote config turns the promo feature off, so the same drawer entry opens
        // ReferDriverActivity instead.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("driverPromoCodeFeatureConfigurations_android" to
            """{"boolDefault":false,"isAvailable":false,"configurations":[]}"""))
        standIn.signIn()
        val refer = open<ReferDriverActivity>(openHome().tapDrawer(R.id.drawer_refer_driver))
        refer.findViewById<View>(R.id.refer_button_refer).performClick()

        val chooser = nextStarted(refer)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith("?kind=driver"))
        // The backend's last request to promos carries kind driver in its JSON body.
        assertEquals("driver", com.google.gson.JsonParser.parseString(standIn.backend.lastRequest("promos")!!.bodyText).asJsonObject["kind"].asString)
    }

    @Test
    fun aValidCodeTypedWithSpacesIsRedeemedAndOkClosesTheScreen() {
        val promo = promoFromDrawer()
        val input = promo.findViewById<EditText>(R.id.promo_code_input)
        // Apply stays disabled while the field is empty, and skip is hidden outside onboarding.
        assertFalse(promo.findViewById<View>(R.id.button_apply).isEnabled)
        assertEquals(View.GONE, promo.findViewById<View>(R.id.button_skip).visibility)
        promo.apply(" welcome 25 ")
        // The field normalizes what is typed: spaces are removed and letters uppercased.
        assertEquals("WELCOME25", input.text.toString())

        // The submit's progress dialog shows first; the answer's dialog replaces it.
        waitFor { latestDialog()?.title() == promo.getString(R.string.driver_promo_applied) }
        assertTrue(standIn.backend.withState { "WELCOME25" in it.redeemedPromoCodes })
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { promo.isFinishing }
        // get returns null when the key is absent, so this fails unless redeeming set the flag to
        // false.
        assertEquals(false, standIn.backend.withState { it.onboard.get("shouldShowPromoOnboarding")?.asBoolean })
    }

    @Test
    fun unknownAndAlreadyRedeemedCodesShowTheirMessages() {
        val promo = promoFromDrawer()
        promo.apply("NOPE")
        assertEquals(promo.getString(R.string.driver_error_invalid_promo_code), promo.inputError())

        // The code is marked redeemed on the backend, and the lowercase input is normalized to
        // match it.
        standIn.backend.withState { it.redeemedPromoCodes.add("EMPOWER10") }
        promo.apply("empower10")
        assertEquals(promo.getString(R.string.driver_error_not_eligible_promo_code), promo.inputError())
        assertFalse(promo.isFinishing)
    }

    @Test
    fun theOnboardingStepOffersSkipWhichReturnsToOnboarding() {
        standIn.signIn()
        // With status onboarding, the promo flag on and background check not completed, Home
        // starts onboarding, and onboarding starts the promo step.
        standIn.backend.withState {
            it.status = "onboarding"
            it.onboard.add("shouldShowPromoOnboarding", JsonPrimitive(true))
            it.onboard.add("bgCompleted", JsonPrimitive(false))
        }
        val home = openHome()
        val onboarding = open<OnboardingActivity>(nextStarted(home))
        val promo = open<PromoCodeActivity>(nextStarted(onboarding))
        // In onboarding mode the screen shows skip, unlike the drawer case above.
        assertTrue(promo.isOnboarding())
        val skip = promo.findViewById<View>(R.id.button_skip)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()

        assertEquals(OnboardingActivity::class.java.name, nextStarted(promo).component!!.className)
        assertTrue(promo.isFinishing)
        // Skipping also clears the promo flag on the backend, so the step is not offered again.
        assertEquals(false, standIn.backend.withState { it.onboard.get("shouldShowPromoOnboarding").asBoolean })
    }
}
