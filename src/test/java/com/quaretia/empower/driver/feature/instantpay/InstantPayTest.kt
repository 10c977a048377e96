/*
 * Exercises the instant payout screen under Robolectric, with all money and limits set on the
 * backend held by the StandIn rule. Each test signs in, seeds rides, limits or an unavailability
 * answer, and opens the screen either from the Home drawer or directly. It then types digits, taps
 * Transfer and checks the alert text, the balance label and the payouts the backend recorded. The
 * activity extensions below share the view lookups, and every transfer settles pending work before
 * clicking so the alert reflects the loaded state.
 */
package com.quaretia.empower.driver.feature.instantpay

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.profile.message
import com.quaretia.empower.driver.feature.profile.newAlert
import com.quaretia.empower.driver.feature.profile.ok
import com.quaretia.empower.driver.feature.profile.openHomeFromLauncher
import com.quaretia.empower.driver.feature.profile.rideDone
import com.quaretia.empower.driver.feature.profile.screen
import com.quaretia.empower.driver.feature.profile.settle
import com.quaretia.empower.driver.feature.profile.tapDrawerItem
import com.quaretia.empower.driver.feature.stripe.dashboard.StripeDashboardActivity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.standin.obj
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Instant payout: balance, digit-by-digit amount, minimum and maximum, each "unavailable" code. */
@RunWith(RobolectricTestRunner::class)
class InstantPayTest {
    /**
     * Tests sign in and seed backend state through this rule before any screen is opened.
     */
    @get:Rule val standIn = StandIn()

    /**
     * The transfer amount field; its text is the formatted amount, not the raw digits typed.
     */
    private val InstantPayActivity.amount get() = findViewById<EditText>(R.id.transfer_amount)
    /**
     * Read as displayed text so it can be compared with asCurrency() output of backend numbers.
     */
    private val InstantPayActivity.balance get() = findViewById<TextView>(R.id.balance_amount).text.toString()

    /** Focuses the amount and types [digits] one key at a time. */
    private fun InstantPayActivity.type(digits: String) {
        // Tests that type a second amount clear focus first, so this request is always a fresh
        // focus gain.
        amount.requestFocus()
        // Appending one character at a time lets whatever watches the field reformat after each
        // key: "2000" ends as "20.00" in the first test.
        digits.forEach { amount.text.append(it.toString()) }
    }

    /** Taps Transfer and returns the alert it shows (closing it). */
    private fun InstantPayActivity.transfer(): String {
        // Lets the balance load and any reformatting finish, so the click sees the final amount.
        settle()
        // newAlert captures the dialog the click raises.
        val alert = newAlert { findViewById<View>(R.id.withdrawal_button).performClick() }
        // The alert is dismissed after reading it, so the next transfer in the same test gets a
        // new dialog.
        return alert.message().also { alert.ok() }
    }

    private fun open(): ActivityController<InstantPayActivity> {
        // Home is opened first; the payout screen is then built directly instead of through the
        // drawer.
        openHomeFromLauncher()
        return Robolectric.buildActivity(InstantPayActivity::class.java).setup()
    }

    @Test
    fun transfersTheTypedAmountFromTheBalanceOfTheRidesDone() {
        standIn.signIn()
        // Two finished rides give the driver a non-zero balance to pay out from.
        standIn.backend.rideDone(Date())
        standIn.backend.rideDone(Date())
        // Captured before the screen opens so the label can be checked against it, then against it
        // minus the payout.
        val before = standIn.backend.balance
        val pay = screen<InstantPayActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_instant_payout)).get()
        // The balance arrives asynchronously, so the label is polled rather than read once.
        waitFor { pay.balance == before.asCurrency() }

        pay.type("2000")
        assertEquals("20.00", pay.amount.text.toString())
        assertEquals(pay.getString(R.string.message_transfer_success), pay.transfer())
        // The backend records the payout as 2000.0 for the "20.00" shown, so amounts travel in
        // cents.
        assertEquals(listOf(2000.0), standIn.backend.withState { it.payouts.toList() })
        // Worked trace: a balance of B cents shows as B formatted, then as B minus 2000 after the
        // transfer.
        waitFor { pay.balance == (before - 2000.0).asCurrency() }
        // After a successful transfer the field goes back to zero.
        assertEquals("0.00", pay.amount.text.toString())
    }

    @Test
    fun refusesAmountsOutsideTheMinimumAndMaximum() {
        standIn.signIn()
        // In cents: 100 is the "$1.00" minimum and 1000 the "$10.00" maximum asserted below.
        standIn.backend.withState { it.instantPayoutMax = 1000.0; it.instantPayoutMin = 100.0 }
        val pay = open().get()
        // Only a non-empty label is awaited here, since this test seeds no rides.
        waitFor { pay.balance.isNotEmpty() }

        // An untouched field counts as below the minimum; the message takes the minimum twice.
        assertEquals(pay.getString(R.string.error_instant_payout_min_transfer, "$1.00", "$1.00"), pay.transfer())
        pay.type("50")
        // "50" becomes 0.50, which is under $1.00, so the minimum message repeats.
        assertEquals(pay.getString(R.string.error_instant_payout_min_transfer, "$1.00", "$1.00"), pay.transfer())
        // The hint shows the maximum from the backend.
        assertEquals("Up to $10.00", pay.findViewById<TextView>(R.id.withdrawal_amount).text.toString())
        pay.amount.clearFocus()
        pay.type("1001")
        // "1001" becomes 10.01, one cent over $10.00.
        assertEquals(pay.getString(R.string.error_instant_payout_max_transfer, "$10.00"), pay.transfer())
        // 9999.99 is the most the field takes: a seventh digit is refused.
        pay.amount.clearFocus()
        pay.type("1234567")
        assertEquals("1234.56", pay.amount.text.toString())
        // None of the refused attempts reached the backend.
        assertTrue(standIn.backend.withState { it.payouts.isEmpty() })
    }

    @Test
    fun eachUnavailableCodeShowsItsMessage() {
        standIn.signIn()
        val allowed = "2026-03-05T21:05:00Z"
        val home = openHomeFromLauncher()
        // Each answer opens the screen afresh from the drawer, so one fetch decides what it shows.
        fun answer(body: com.google.gson.JsonObject?): InstantPayActivity {
            // A null body is also accepted by the helper's type.
            standIn.backend.withState { it.instantPayoutUnavailable = body }
            val pay = screen<InstantPayActivity>(home.tapDrawerItem(R.id.drawer_instant_payout)).get()
            // Both conditions are needed: the card must be up and loading finished before its text
            // is read.
            waitFor { pay.findViewById<View>(R.id.error_card).visibility == View.VISIBLE && pay.findViewById<View>(R.id.loading_view).visibility == View.GONE }
            settle()
            return pay
        }
        fun InstantPayActivity.shown() =
            findViewById<TextView>(R.id.error_text).text.toString() to findViewById<View>(R.id.next_payout_time).visibility

        val restricted = answer(obj("errorCode" to "TimeRestricted", "allowedInstantPayoutDate" to allowed))
        // Time-based codes show the next payout time row.
        assertEquals(home.getString(R.string.error_instant_payout_time_restricted) to View.VISIBLE, restricted.shown())
        // Only the prefix is checked, so the exact day and time shown in the device's zone do not
        // matter.
        assertTrue(restricted.findViewById<TextView>(R.id.next_payout_time).text.startsWith("Arrives March 0"))
        assertEquals(home.getString(R.string.error_instant_payout_max_amount_reached) to View.VISIBLE,
            answer(obj("errorCode" to "PayoutLimitReached", "allowedInstantPayoutDate" to allowed)).shown())
        // Codes without a next date hide the time row.
        assertEquals(home.getString(R.string.error_instant_payout_blacklisted) to View.GONE, answer(obj("errorCode" to "UserBlacklisted")).shown())
        // An unknown code falls back to the generic unavailable message.
        assertEquals(home.getString(R.string.error_instant_payout_unavailable) to View.GONE, answer(obj("errorCode" to "SomethingNew")).shown())
        val pay = answer(obj("errorCode" to "InstantPayoutUnavailable"))
        // This code maps to the Stripe account message and, below, a dashboard button.
        assertEquals(home.getString(R.string.invalid_stripe_account) to View.GONE, pay.shown())

        val dashboard = pay.findViewById<View>(R.id.stripe_dashboard_button)
        assertEquals(View.VISIBLE, dashboard.visibility)
        dashboard.performClick()
        assertEquals(StripeDashboardActivity::class.java.name, nextStarted(pay).component!!.className)
        // Opening the dashboard also finishes the payout screen.
        assertTrue(pay.isFinishing)
    }
}
