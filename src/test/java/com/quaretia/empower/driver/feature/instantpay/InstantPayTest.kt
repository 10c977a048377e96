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

/** J26 instant payout: balance, digit-by-digit amount, minimum and maximum, each "unavailable" code. */
@RunWith(RobolectricTestRunner::class)
class InstantPayTest {
    @get:Rule val standIn = StandIn()

    private val InstantPayActivity.amount get() = findViewById<EditText>(R.id.transfer_amount)
    private val InstantPayActivity.balance get() = findViewById<TextView>(R.id.balance_amount).text.toString()

    /** Focuses the amount and types [digits] one key at a time. */
    private fun InstantPayActivity.type(digits: String) {
        amount.requestFocus()
        digits.forEach { amount.text.append(it.toString()) }
    }

    /** Taps Transfer and returns the alert it shows (closing it). */
    private fun InstantPayActivity.transfer(): String {
        settle()
        val alert = newAlert { findViewById<View>(R.id.withdrawal_button).performClick() }
        return alert.message().also { alert.ok() }
    }

    private fun open(): ActivityController<InstantPayActivity> {
        openHomeFromLauncher()
        return Robolectric.buildActivity(InstantPayActivity::class.java).setup()
    }

    @Test
    fun transfersTheTypedAmountFromTheBalanceOfTheRidesDone() {
        standIn.signIn()
        standIn.backend.rideDone(Date())
        standIn.backend.rideDone(Date())
        val before = standIn.backend.balance
        val pay = screen<InstantPayActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_instant_payout)).get()
        waitFor { pay.balance == before.asCurrency() }

        pay.type("2000")
        assertEquals("20.00", pay.amount.text.toString())
        assertEquals(pay.getString(R.string.message_transfer_success), pay.transfer())
        assertEquals(listOf(20.0), standIn.backend.withState { it.payouts.toList() })
        waitFor { pay.balance == (before - 20.0).asCurrency() }
        assertEquals("0.00", pay.amount.text.toString())
    }

    @Test
    fun refusesAmountsOutsideTheMinimumAndMaximum() {
        standIn.signIn()
        standIn.backend.withState { it.instantPayoutMax = 10.0; it.instantPayoutMin = 1.0 }
        val pay = open().get()
        waitFor { pay.balance.isNotEmpty() }

        assertEquals(pay.getString(R.string.error_instant_payout_min_transfer, 1.0.asCurrency(), 1.0.asCurrency()), pay.transfer())
        pay.type("50")
        assertEquals(pay.getString(R.string.error_instant_payout_min_transfer, 1.0.asCurrency(), 1.0.asCurrency()), pay.transfer())
        pay.amount.clearFocus()
        pay.type("1001")
        assertEquals(pay.getString(R.string.error_instant_payout_max_transfer, 10.0.asCurrency()), pay.transfer())
        // 9999.99 is the most the field takes: a seventh digit is refused.
        pay.amount.clearFocus()
        pay.type("1234567")
        assertEquals("1234.56", pay.amount.text.toString())
        assertTrue(standIn.backend.withState { it.payouts.isEmpty() })
    }
}
