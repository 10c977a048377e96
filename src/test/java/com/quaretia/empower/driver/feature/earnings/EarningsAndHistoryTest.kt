/*
 * Tests the earnings and ride history screens against rides recorded on the backend with rideDone,
 * plus the EarningsRange totals in isolation. Screens come from Home's drawer, or are built
 * directly. day makes dates of the current year, so every ride lands in the year the screens show
 * first. The view models' grouped results are checked next to the lists, tabs, pickers, detail
 * pane and error dialog.
 */
package com.quaretia.empower.driver.feature.earnings

import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.earnings.EarningsViewModel.PERIOD
import com.quaretia.empower.driver.feature.history.RideHistoryActivity
import com.quaretia.empower.driver.feature.history.RideHistoryFragment
import com.quaretia.empower.driver.feature.profile.alertOf
import com.quaretia.empower.driver.feature.profile.ok
import com.quaretia.empower.driver.feature.profile.openHomeFromLauncher
import com.quaretia.empower.driver.feature.profile.rideDone
import com.quaretia.empower.driver.feature.profile.screen
import com.quaretia.empower.driver.feature.profile.settle
import com.quaretia.empower.driver.feature.profile.tapDrawerItem
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.pressBack
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.model.RideHistory
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Earnings history and ride history, with the EarningsRange rules. */
@RunWith(RobolectricTestRunner::class)
class EarningsAndHistoryTest {
    @get:Rule val standIn = StandIn()
    /**
     * Read once per test instance. day uses it so every ride falls in the current year.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    /** Noon on a day of this year: the first Wednesday of February plus [plusDays], or [month]/[day]. */
    private fun day(plusDays: Int = 0, month: Int = Calendar.FEBRUARY, day: Int? = null): Date = Calendar.getInstance().apply {
        clear(); set(year, month, day ?: 1, 12, 0)
        if (day == null) { while (get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) add(Calendar.DAY_OF_MONTH, 1); add(Calendar.DAY_OF_MONTH, plusDays) }
    }.time

    /** The row the list's adapter binds at [position]. */
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter!!
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun earningsSumTheRidesDonePerPeriodAndCompareARange() {
        standIn.signIn()
        with(standIn.backend) { rideDone(day()); rideDone(day(1)); rideDone(day(7)); rideDone(day(7), cancelledFee = 500.0); rideDone(day(month = Calendar.MARCH, day = 16)) }
        // The totals below are multiples of this one fare, so they rely on every recorded ride
        // having it.
        val fare = standIn.backend.ridesDone.first().fare
        val earnings = screen<EarningsHistoryActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_earnings_history)).get()
        val fragment = earnings.supportFragmentManager.findFragmentById(R.id.fragment_earnings_history) as EarningsHistoryFragment
        val model = fragment.model
        // All five records arrive, including the one with the cancellation fee.
        waitFor { model.rideHistory.value?.size == 5 }

        // The counts fall from 4 to 1 as the periods widen. There are four distinct days (day,
        // day+1, day+7, March 16), three weeks, two months and one year.
        assertEquals(listOf(4, 3, 2, 1), PERIOD.values().map { model.earningsByPeriod(it).size })
        val yearly = model.earningsByPeriod(PERIOD.YEARLY).single()
        assertEquals(4, yearly.rides)
        // Of five records, the cancellation adds only its 500 fee and no ride. That gives 4 rides
        // and 4 × fare + 500.
        assertEquals(4 * fare + 500.0, yearly.earnings(), 1e-9)
        // Newest first: March, then the week with the cancellation.
        assertEquals(listOf(1, 1, 2), model.earningsByPeriod(PERIOD.WEEKLY).map { it.rides })
        assertEquals(fare + 500.0, model.earningsByPeriod(PERIOD.WEEKLY)[1].earnings(), 1e-9)

        val list = earnings.findViewById<RecyclerView>(R.id.earning_list_1)
        // The first list holds the four daily groups. After the weekly tab is tapped, the second
        // list shows three.
        waitFor { list.adapter?.itemCount == 4 }
        earnings.findViewById<android.view.ViewGroup>(R.id.earnings_tabs).getChildAt(1).tap() // Weekly
        waitFor { earnings.findViewById<RecyclerView>(R.id.earning_list_2).adapter?.itemCount == 3 }
        // The compare link of the first daily row opens the comparison popup.
        list.row(0).findViewById<View>(R.id.compare_earnings_link).performClick()
        settle()
        assertEquals(View.VISIBLE, earnings.findViewById<View>(R.id.popup_container).visibility)

        // The year picker reloads the chosen year: last year has no rides.
        earnings.findViewById<View>(R.id.selected_year).performClick()
        settle()
        // The year picker is the last showing AlertDialog that has a list view.
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing && it.listView != null }
        // Item 1 is the year before this one. It has no rides, so the history reloads empty.
        picker.listView.performItemClick(null, 1, 1)
        waitFor { model.rideHistory.value?.isEmpty() == true }
        assertEquals((year - 1).toString(), earnings.findViewById<TextView>(R.id.selected_year).text.toString())
    }

    @Test
    fun earningsRangeCountsCancellationsAsMoneyOnlyAndRoundsPerRide() {
        // pickupTime goes into the JSON only when pickedUp is true. EarningsRange uses it to tell
        // a cancellation before pickup from one after.
        fun ride(status: String, meters: Double, seconds: Int, fare: Double, fee: Double = 0.0, pickedUp: Boolean = true) =
            Gson().fromJson("""{"rideId":"r","pickup":{"name":"a","location":{"lat":0,"lon":0}},
                "destination":{"name":"b","location":{"lat":0,"lon":0}},"fare":{"amount":$fare},"actualDistance":$meters,
                "startTime":"2026-02-04T12:00:00Z","endTime":"2026-02-04T12:20:00Z","status":"$status","cancellationFee":$fee,
                "stripeFees":0.5,"subscriptionFee":0,"disputeProtectionFee":0,"tip":1.5,"etaDestination":"2026-02-04T12:20:00Z",
                "etaDestinationSeconds":$seconds ${if (pickedUp) ",\"pickupTime\":\"2026-02-04T12:05:00Z\"" else ""}}""", RideHistory::class.java)
        val range = EarningsRange("Feb")
        // 100 m is 0.06 mi and 90 s is 1.5 min: each ride rounds to 0.1 mi and 2 min before summing.
        range.add(ride("passengerDroppedOff", 100.0, 90, 10.0))
        range.add(ride("passengerDroppedOff", 100.0, 90, 20.0))
        // This cancellation before pickup adds its 4.0 fee and nothing else. Its 5000 m, 600 s and
        // 30.0 fare do not count.
        range.add(ride("cancelled", 5000.0, 600, 30.0, fee = 4.0, pickedUp = false))
        assertEquals(2, range.rides)
        assertEquals(0.2, range.distanceMiles(), 1e-9)
        assertEquals(4L, range.durationMinutes())
        // Fares plus tips, and the cancellation fee alone, with no miles or minutes.
        assertEquals(10.0 + 1.5 + 20.0 + 1.5 + 4.0, range.earnings(), 1e-9)
        // hasRides is true even when the range holds only a cancellation before pickup.
        assertTrue(EarningsRange("empty").let { it.add(ride("cancelled", 0.0, 0, 1.0, pickedUp = false)); it.hasRides() })
        // A cancellation after pickup counts as a ride.
        assertEquals(1, EarningsRange("x").apply { add(ride("cancelled", 1609.0, 60, 5.0, fee = 3.0)) }.rides)
    }

    @Test
    fun rideHistoryGroupsByDayShowsFareLinesAndBacksOutOfTheDetail() {
        standIn.signIn()
        standIn.backend.rideDone(day())
        standIn.backend.rideDone(day(1))
        val ride = standIn.backend.ridesDone.last()
        val history = screen<RideHistoryActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_history)).get()
        val list = history.findViewById<RecyclerView>(R.id.ride_history_list)
        // The list groups rides by day with a header row per day, so two rides on two days make
        // four rows and one ride makes two.
        waitFor { list.adapter?.itemCount == 4 }
        assertEquals(View.GONE, history.findViewById<View>(R.id.ride_history_empty).visibility)

        // Row 0 is a day header, so row 1 is the first ride. Clicking it shows the detail pane.
        list.row(1).performClick()
        waitFor { history.findViewById<View>(R.id.ride_history_detail).visibility == View.VISIBLE }
        val fares = history.findViewById<android.view.ViewGroup>(R.id.fare_lineitem_list)
        val fees = history.findViewById<android.view.ViewGroup>(R.id.expense_lineitem_list)
        assertEquals(1, fares.childCount)
        assertEquals(history.getString(R.string.fare), fares.getChildAt(0).findViewById<TextView>(R.id.fare_detail_item_title).text.toString())
        assertEquals(1, fees.childCount)
        fees.getChildAt(0).findViewById<View>(R.id.info_button).performClick()
        assertEquals(history.getString(R.string.stripe_fees_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.info_title).text.toString())
        // The total shown includes the ride's fare minus its Stripe fees, formatted by asCurrency.
        assertTrue(history.findViewById<TextView>(R.id.ride_history_total).text.contains((ride.fare - ride.stripeFees()).asCurrency()))

        val up: MenuItem = RoboMenuItem(android.R.id.home)
        // The first up closes only the detail pane. The second finishes the screen.
        history.onOptionsItemSelected(up)
        assertEquals(View.GONE, history.findViewById<View>(R.id.ride_history_detail).visibility)
        history.onOptionsItemSelected(up)
        assertTrue(history.isFinishing)
    }

    @Test
    fun theBackKeyLeavesARidesDetailForTheListThenCloses() {
        standIn.signIn()
        standIn.backend.rideDone(day())
        val history = screen<RideHistoryActivity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_history)).get()
        val list = history.findViewById<RecyclerView>(R.id.ride_history_list)
        waitFor { list.adapter?.itemCount == 2 }
        list.row(1).performClick()
        waitFor { history.findViewById<View>(R.id.ride_history_detail).visibility == View.VISIBLE }
        history.pressBack()
        assertEquals(View.GONE, history.findViewById<View>(R.id.ride_history_detail).visibility)
        assertFalse(history.isFinishing)
        history.pressBack()
        assertTrue(history.isFinishing)
    }

    @Test
    fun rideHistoryMonthPickerEmptyStateEarningsLinkAndError() {
        standIn.signIn()
        standIn.backend.rideDone(day())
        openHomeFromLauncher()
        // Home is opened first, then the history screen is built directly without a starting
        // intent.
        val history = Robolectric.buildActivity(RideHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.ride_history_list)
        waitFor { list.adapter?.itemCount == 2 }

        history.findViewById<View>(R.id.start_date_control).performClick()
        settle()
        // Picking March and pressing OK reloads a month with no rides. The empty view shows, and
        // the control reads "March" and this year.
        history.findViewById<View>(R.id.mar).performClick()
        settle()
        history.findViewById<View>(R.id.ok_button).performClick()
        settle()
        waitFor { list.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.ride_history_empty).visibility)
        assertEquals("March $year", history.findViewById<TextView>(R.id.start_date_control).text.toString())

        history.findViewById<View>(R.id.view_earnings_button).performClick()
        assertEquals(EarningsHistoryActivity::class.java.name, nextStarted(history).component!!.className)

        // With the backend stopped, the next screen's load fails. Pressing OK on its retry alert
        // finishes that screen.
        standIn.backend.stop()
        val failing = Robolectric.buildActivity(RideHistoryActivity::class.java).setup().get()
        alertOf(failing, failing.getString(R.string.error_occurred_retry)).ok()
        waitFor { failing.isFinishing }
    }
}
