package com.quaretia.empower.driver.feature.home.trip

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.earnings.LastFareFragment
import com.quaretia.empower.driver.feature.home.trip.alert.RideAlertIncomingFragment
import com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedFragment
import com.quaretia.empower.driver.feature.home.trip.cancel.CancelMenuActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.DriverCancelActivity
import com.quaretia.empower.driver.feature.home.trip.contact.ContactPassengerActivity
import com.quaretia.empower.driver.feature.home.trip.nextstop.NextStopFragment
import com.quaretia.empower.driver.feature.home.trip.pickup.PickupFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.driver.feature.navigation.NavigationWidgetFragment
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.standin.Passenger
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The rules of the ride screens: surge display, no-show texts, chained rides, rating, auto-navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RideRulesTest {
    @get:Rule val standIn = StandIn()
    /**
     * Built on the same StandIn, so every step taken through run reaches this test's backend.
     */
    private val run = RideRun(standIn)
    /**
     * Index 0 gates a positive surge on the accept button and index 1 a negative one; the surge
     * test turns them on and off by index.
     */
    private val surgeFlags = arrayOf("android_show_surge_on_ride_alert_accept_button", "android_show_negative_surge_on_ride_alert_accept_button")

    /**
     * Runs inside the StandIn rule, while Koin still runs, and passes null for both surge flags.
     */
    @After fun stop() {
        run.remote(*surgeFlags.map { it to null }.toTypedArray())
    }

    /** Offers a ride whose rate card has [surge] and [useSuggested]; returns the surge the accept button shows. */
    private fun RideRun.shownSurge(surge: Double, useSuggested: Boolean): Double {
        // Polling stops first, so the app meets the offer only at the poll() below, after its rate
        // card has been edited.
        stopPolling()
        standIn.backend.offerRide(unionStation, lincolnMemorial)
        // Edits the offered ride's rate card in place: surge and useSuggested are the inputs whose
        // shown surge the test checks.
        standIn.backend.withState { it.ride!!.rate = it.ride!!.rate.copy(surge = surge, useSuggested = useSuggested) }
        poll()
        val alert = awaitBottom<RideAlertIncomingFragment>()
        // The fare turns positive once the alert has loaded the ride, so the surge is read only
        // after that.
        waitFor { alert.acceptButton().fare > 0.0 }
        val shown = alert.acceptButton().surge
        // Declining and waiting for WaitingForRideFragment puts the app back where the next call
        // expects it, so calls can follow one another.
        alert.view(R.id.alert_decline).performClick()
        awaitBottom<WaitingForRideFragment>()
        return shown
    }

    @Test
    fun surgeShowsOnlyWithSuggestedRatesAndTheRemoteFlags(): Unit = with(run) {
        online()
        // With no flag set and suggested rates, the card's surge shows as it is: 2.0 here, -1.0
        // two calls down.
        assertEquals(2.0, shownSurge(2.0, useSuggested = true), 0.0)
        // Without suggested rates the button shows 0.0 whatever the card's surge.
        assertEquals(0.0, shownSurge(2.0, useSuggested = false), 0.0)
        assertEquals(-1.0, shownSurge(-1.0, useSuggested = true), 0.0)
        // With the negative flag off, a -1.0 surge shows as 0.0.
        remote(surgeFlags[1] to false)
        assertEquals(0.0, shownSurge(-1.0, useSuggested = true), 0.0)
        // With the positive flag off and the negative one on, a 2.0 surge shows as 0.0 even with
        // suggested rates.
        remote(surgeFlags[0] to false, surgeFlags[1] to true)
        assertEquals(0.0, shownSurge(2.0, useSuggested = true), 0.0)
    }

    @Test
    fun contactTextsTheProxyOfThePassengerOnTheRideAndANumberlessOneLeavesPickupUsable(): Unit = with(run) {
        online()
        /** Once Pickup names [passenger] (its ride has loaded), Contact, then Text. */
        fun text(pickup: PickupFragment, passenger: String) {
            // Contact is tapped only once the header names this passenger, so the screen it opens
            // belongs to this ride and not the one before.
            waitFor { (pickup.view(R.id.pickup_info_header) as TextView).text.toString() == pickup.getString(R.string.go_to_pickup, passenger) }
            pickup.view(R.id.pickup_button_contact).tap()
            // The intent Contact started is opened as its own screen; after Text is tapped there,
            // its result goes back to Pickup as the caller.
            val intent = started { it.component?.className == ContactPassengerActivity::class.java.name }
            val contact = open<ContactPassengerActivity>(intent)
            contact.findViewById<View>(R.id.contact_passenger_button_text).tap()
            returnResult(intent, contact)
        }
        // The number of the next sms: intent the app started, that is, the part after its scheme.
        fun textedNumber() = started { it.action == Intent.ACTION_VIEW && it.data?.scheme == "sms" }.data!!.schemeSpecificPart
        fun passengerCancels() {
            standIn.backend.cancelRideAsPassenger()
            poll()
            awaitBottom<WaitingForRideFragment>()
        }

        // The first ride has the backend's default passenger; the number texted for it is kept to
        // compare with the next ride's.
        text(accept(dupontCircle), "Pat Rider")
        val first = textedNumber()
        passengerCancels()
        text(accept(dupontCircle, passenger = Passenger("Sam Rider", "+12025550199")), "Sam Rider")
        // A new passenger on a new ride is texted at a different number than the first.
        assertNotEquals(first, textedNumber())
        // A proxy session holding this passenger's own number shows the session was set up for the
        // ride's passenger.
        assertTrue(standIn.backend.twilioSessions.values.any { "+12025550199" in it })
        passengerCancels()

        // This passenger has no phone number: Text must start no sms, and Pickup's Arrive and
        // Contact must stay usable.
        val pickup = accept(dupontCircle, passenger = Passenger("Lee Rider", null))
        text(pickup, "Lee Rider")
        // Runs what the Text tap queued before the buttons are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, pickup.view(R.id.pickup_button_arrive).visibility)
        assertTrue(pickup.view(R.id.pickup_button_contact).isEnabled)
        // Reads every activity started since, until the queue is empty, and finds no sms among
        // them.
        assertNull(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.data?.scheme == "sms" })
        // Only the two passengers with numbers made proxy sessions; the one without added none.
        assertEquals(2, standIn.backend.twilioSessions.size)
    }

    /**
     * Waits for a dialog to show and returns it; the tests call it again on the same dialog to
     * read its message and to press a button.
     */
    private fun cancelDialog(): AlertDialog {
        waitFor { latestDialog() != null }
        return latestDialog() as AlertDialog
    }

    /**
     * Puts the ride's no-show timeout one second in the past on the backend; the app learns of it
     * only at the next poll.
     */
    private fun pastNoShowTimeout() = standIn.backend.withState { it.ride!!.noShowTimeout = Date(System.currentTimeMillis() - 1000) }

    @Test
    fun arrivedCancelTellsTheNoShowTimeUntilItPassesThenCancels(): Unit = with(run) {
        online()
        val arrived = arrive()
        // The dialog's text depends on the timeout, so Cancel is tapped only once the app's ride
        // holds one.
        waitFor { run.dr.ride.value?.data?.noShowTimeout != null }
        ShadowLooper.idleMainLooper()
        arrived.view(R.id.arrive_button_cancel).tap()
        val early = cancelDialog().message()!!
        // Before the timeout only the text's start is fixed; the time it names varies from run to
        // run.
        assertTrue(early, early.startsWith("You can cancel and collect a no-show fee after "))
        // The negative button closes the dialog without cancelling, so the same Arrived screen is
        // used again below.
        cancelDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        pastNoShowTimeout()
        poll()
        // Waits for the app's own copy of the timeout to be past, not only for the poll to be
        // sent.
        waitFor { run.dr.ride.value?.data?.noShowTimeout?.before(Date()) == true }
        ShadowLooper.idleMainLooper()
        arrived.view(R.id.arrive_button_cancel).tap()
        // After the timeout the dialog offers the no-show fee, and its positive button cancels the
        // ride.
        assertEquals(arrived.getString(R.string.cancel_noshow_fee), cancelDialog().message())
        cancelDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { standIn.backend.ridesDone.lastOrNull()?.status == "cancelled" }
        // A cancel from Arrived with the fee is recorded on the backend with the reason "other".
        assertEquals("other", standIn.backend.ridesDone.last().cancelReason)
    }

    @Test
    fun atAnIntermediateStopCancelAsksFirstAndOffersNoShowOnceTheTimeoutPassed(): Unit = with(run) {
        online()
        // The ride goes via Dupont Circle, so the swipe marks arrival at that stop and does not
        // end the ride.
        val next = withPassenger(dupontCircle)
        next.view(R.id.nextStop_swipe_button).performClick()
        // Cancel is enabled again once the arrival's operation has ended.
        waitFor { standIn.backend.currentRide!!.nextStopArrived && run.dr.ride.value?.data?.nextStop?.status?.name == "Arrived" &&
            next.view(R.id.nextStop_button_cancel).isEnabled }
        // Runs the screen updates the arrival queued before Cancel is tapped.
        ShadowLooper.idleMainLooper()

        next.view(R.id.nextStop_button_cancel).tap()
        val early = cancelDialog().message()!!
        assertTrue(early, early.startsWith("You can cancel for a no-show after "))
        // At a stop, the early dialog's positive button goes on to the cancel screen, where the
        // no-show option is hidden.
        cancelDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val cancel = open<DriverCancelActivity>(started { it.component?.className == DriverCancelActivity::class.java.name })
        assertEquals(View.GONE, cancel.findViewById<View>(R.id.driver_cancel_button_no_show).visibility)
        // Back finishes the cancel screen without cancelling the ride.
        cancel.findViewById<View>(R.id.driver_cancel_back).performClick()
        assertTrue(cancel.isFinishing)

        pastNoShowTimeout()
        poll()
        waitFor { run.dr.ride.value?.data?.noShowTimeout?.before(Date()) == true }
        ShadowLooper.idleMainLooper()
        next.view(R.id.nextStop_button_cancel).tap()
        // After the timeout the stop's dialog uses the after-timeout text.
        assertEquals(next.getString(R.string.cancel_at_stop_after_noshow_timeout), cancelDialog().message())
        cancelDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val noShow = open<DriverCancelActivity>(started { it.component?.className == DriverCancelActivity::class.java.name })
        val button = noShow.findViewById<View>(R.id.driver_cancel_button_no_show)
        // The no-show button appears only after the cancel screen has loaded, hence the wait.
        waitFor { button.visibility == View.VISIBLE }
        button.performClick()
        waitFor { standIn.backend.ridesDone.lastOrNull()?.status == "cancelled" }
        // The no-show choice is recorded on the backend as the cancel reason "noShow".
        assertEquals("noShow", standIn.backend.ridesDone.last().cancelReason)
    }

    /** With a passenger aboard, the stand-in offers the next (chained) ride and the driver accepts it. */
    private fun RideRun.chainedRideAccepted(): NextStopFragment {
        // The passenger is aboard first, so the second offer arrives while the first ride is under
        // way.
        val next = withPassenger()
        standIn.backend.offerRide(lincolnMemorial, dupontCircle)
        poll()
        val alert = awaitBottom<RideAlertIncomingFragment>()
        waitFor { alert.acceptButton().fare > 0.0 }
        // Accepting the chained ride brings back the current ride's NextStop screen, not Pickup.
        alert.acceptButton().onClick()
        val back = awaitBottom<NextStopFragment>()
        // Waits for the backend to record the acceptance, then polls so the app shows the
        // pending-ride marker.
        waitFor { standIn.backend.withState { it.chained?.status } == "rideAccepted" }
        poll()
        waitFor { back.requireView().findViewById<View>(R.id.ride_pending).visibility == View.VISIBLE }
        return back
    }

    @Test
    fun withAChainedRideCancelOpensTheMenuAndCancelsTheNextRide(): Unit = with(run) {
        online()
        val next = chainedRideAccepted()
        // With a chained ride, Cancel opens CancelMenuActivity; choosing to cancel the next ride
        // is handed back as the menu's result.
        next.view(R.id.nextStop_button_cancel).tap()
        val menuIntent = started { it.component?.className == CancelMenuActivity::class.java.name }
        val menu = open<CancelMenuActivity>(menuIntent)
        menu.findViewById<View>(R.id.cancel_menu_cancel_next).performClick()
        returnResult(menuIntent, menu)

        // Only the chained ride goes: the current ride keeps its passenger aboard, and a toast
        // confirms.
        waitFor { standIn.backend.withState { it.chained } == null }
        assertEquals("withPassenger", standIn.backend.currentRide!!.status)
        waitFor { ShadowToast.getTextOfLatestToast() == next.getString(R.string.next_ride_cancelled) }
    }

    @Test
    fun lastFareSkipsTheRatingWithAChainedRideOrNoThumb(): Unit = with(run) {
        online()
        // No thumb chosen: nothing is sent.
        val next = withPassenger()
        stopPolling()
        next.view(R.id.nextStop_swipe_button).performClick()
        var lastFare = awaitLastFare()
        // Closing with no thumb chosen; the close is awaited through the container emptying.
        lastFare.view(R.id.close_button).performClick()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.last_fare_container) == null }
        awaitBottom<WaitingForRideFragment>()
        // Kept to check at the end that this ride is still the first one the backend lists as
        // done.
        val first = standIn.backend.ridesDone.last().id

        // A chained ride accepted: no rating row, "next ride", and the screen closes itself after 5 s.
        val nextWithChained = chainedRideAccepted()
        stopPolling()
        nextWithChained.view(R.id.nextStop_swipe_button).performClick()
        lastFare = awaitLastFare()
        // With a chained ride, the rating row is hidden and Close reads as the next-ride text.
        assertEquals(View.GONE, lastFare.view(R.id.rider_rating_wrapper).visibility)
        assertEquals(lastFare.getString(R.string.close_button_next_ride), (lastFare.view(R.id.close_button) as TextView).text.toString())
        // performClick reaches the thumb though its row is hidden; no rating is sent anyway, as
        // checked below.
        lastFare.view(R.id.ride_end_thumbsup).performClick()
        // Advances the main looper's clock by 5 s so the screen's own close runs.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { home.supportFragmentManager.findFragmentById(R.id.last_fare_container) == null }
        // After Last Fare, the chained ride's Pickup takes the bottom sheet.
        awaitBottom<PickupFragment>()
        // Neither a stored rating nor any rate-passenger request, for either ride.
        assertTrue(standIn.backend.withState { it.passengerRatings }.isEmpty())
        assertTrue(standIn.backend.requests.none { it.path.endsWith("rate-passenger") })
        assertEquals(first, standIn.backend.ridesDone.first().id)
    }

    private fun RideRun.awaitLastFare(): LastFareFragment {
        // Waits until the container holds Last Fare and its Close button is visible, then returns
        // the fragment.
        waitFor { (home.supportFragmentManager.findFragmentById(R.id.last_fare_container) as? LastFareFragment)
            ?.view?.findViewById<View>(R.id.close_button)?.visibility == View.VISIBLE }
        return home.supportFragmentManager.findFragmentById(R.id.last_fare_container) as LastFareFragment
    }

    @Test
    fun autoNavigationOnlyWhenEnabledAndOnlyOnTheWayToPickupOrWithPassenger(): Unit = with(run) {
        online()
        // Auto-navigation off: after accepting, 4 s of looper time, longer than the 3 s after
        // which RideTest sees navigation start, starts none.
        koin<AutoNavCoordinator>().enableAutoNav(false)
        accept()
        awaitNavWidget()
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(navigationStarted())

        // Turned on only on the way to Arrived, a stage where no navigation starts either.
        koin<AutoNavCoordinator>().enableAutoNav(true)
        (bottom() as PickupFragment).view(R.id.pickup_button_arrive).performClick()
        awaitBottom<ArrivedFragment>()
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(navigationStarted())
    }

    /**
     * Takes started activities one by one until one has a google.navigation: uri; returns null
     * once the queue is empty, and the others it reads are gone from the queue.
     */
    private fun navigationStarted(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.data?.scheme == "google.navigation") return next
        }
    }
}
