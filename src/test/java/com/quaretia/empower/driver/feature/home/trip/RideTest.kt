package com.quaretia.empower.driver.feature.home.trip

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.location.DriverService
import com.quaretia.empower.driver.feature.earnings.LastFareFragment
import com.quaretia.empower.driver.feature.help.HelpActivity
import com.quaretia.empower.driver.feature.history.RideHistoryActivity
import com.quaretia.empower.driver.feature.profile.settle
import com.quaretia.empower.driver.feature.profile.tapDrawerItem
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.driver.feature.home.trip.alert.AcceptButtonView
import com.quaretia.empower.driver.feature.home.trip.alert.RideChangeAlertFragment
import com.quaretia.empower.driver.feature.home.trip.cancel.DriverCancelActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledDropoffFragment
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledFragment
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledNoFeeFragment
import com.quaretia.empower.driver.feature.home.trip.contact.ContactPassengerActivity
import com.quaretia.empower.driver.feature.home.trip.pickup.PickupFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.navigation.NavigationWidgetFragment
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The ride, from the app's start, through Home and the trip screens it swaps in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RideTest {
    @get:Rule val standIn = StandIn()
    private val run = RideRun(standIn)
    /**
     * Set only by the tests that need DriverService running; stays null otherwise, so stop()
     * destroys only a service that was created.
     */
    private var service: ServiceController<DriverService>? = null

    /**
     * Runs inside the StandIn rule, while Koin still runs; clears both masked-number keys the
     * contact test sets.
     */
    @After fun stop() {
        service?.destroy()
        run.remote("android_maskedPhoneNumberMode" to null, "maskedPhoneNumberMode" to null)
    }

    @Test
    fun alertShowsFareStopsAndCountdownAndAcceptOpensPickupWithNavigation(): Unit = with(run) {
        online()
        // The alert's fare is compared with the backend ride's fare within 0.001.
        val alert = offer(dupontCircle)
        val ride = standIn.backend.currentRide!!
        assertEquals(ride.fare, alert.acceptButton().fare, 0.001)
        // Three rows, the ride having one stop between pickup and drop-off.
        assertEquals(3, (alert.view(R.id.itinerary_stops_list) as RecyclerView).adapter!!.itemCount)
        // An everyday ride's title joins the two strings with one space.
        assertEquals(home.getString(R.string.ride_alert_everyday) + " " + home.getString(R.string.ride_alert_request),
            (alert.view(R.id.alert_title) as TextView).text.toString())
        val countdown = alert.view(R.id.alert_countdown_text) as TextView
        // The countdown reads as a whole number from 1 to 12 while it runs.
        waitFor { countdown.text.toString().toIntOrNull() in 1..12 }
        awaitMapClearOf(alert)

        // Accept moves the bottom sheet to Pickup and the backend's ride to rideAccepted; the
        // navigation widget shows too.
        alert.acceptButton().onClick()
        awaitBottom<PickupFragment>()
        assertEquals("rideAccepted", standIn.backend.currentRide!!.status)
        awaitNavWidget()
        // During the ride, a tap on Home's filters button opens the ride filters.
        home.findViewById<View>(R.id.home_filters_button).tap()
        // The filters open as a dialog.
        waitFor { latestDialog() != null }
    }

    @Test
    fun declineAndTimeoutGoBackToWaiting(): Unit = with(run) {
        online()
        // Decline sends a "rejected" answer and leaves the driver waiting.
        offer().view(R.id.alert_decline).performClick()
        awaitBottom<WaitingForRideFragment>()
        assertTrue(alertAnswer().contains("rejected"))
        assertEquals("waitingForRide", standIn.backend.status)

        // A 1 s offer lapses: the app shows the missed-ride dialog and answers "timeout".
        offer(timeoutSeconds = 1)
        waitFor { latestDialog()?.message() == home.getString(R.string.you_missed_a_ride) }
        assertTrue(alertAnswer().contains("timeout"))
        awaitBottom<WaitingForRideFragment>()
        assertEquals("waitingForRide", standIn.backend.status)
    }

    @Test
    fun arrivePickUpDropOffThenLastFareRatesThePassenger(): Unit = with(run) {
        online()
        val next = withPassenger()
        assertEquals("withPassenger", standIn.backend.currentRide!!.status)
        stopPolling()
        next.view(R.id.nextStop_swipe_button).performClick()

        // Last Fare opens in its own container over Home, not in the bottom sheet.
        waitFor { home.supportFragmentManager.findFragmentById(R.id.last_fare_container) is LastFareFragment }
        val lastFare = home.supportFragmentManager.findFragmentById(R.id.last_fare_container) as LastFareFragment
        val done = standIn.backend.ridesDone.last()
        assertEquals("completed", done.status)
        val close = lastFare.view(R.id.close_button)
        // Close shows once the screen has loaded; the fare is compared only after that.
        waitFor { close.visibility == View.VISIBLE }
        // The shown fare is the done ride's fare formatted by asCurrency.
        assertEquals(done.fare.asCurrency(), (lastFare.view(R.id.last_fare_fare) as TextView).text.toString())
        assertEquals(View.VISIBLE, lastFare.view(R.id.rider_rating_wrapper).visibility)
        // After the thumb and Close, the backend stores "thumbsUp" under the done ride's id.
        lastFare.view(R.id.ride_end_thumbsup).performClick()
        close.performClick()

        waitFor { standIn.backend.withState { it.passengerRatings[done.id] } == "thumbsUp" }
        waitFor { home.supportFragmentManager.findFragmentById(R.id.last_fare_container) == null }
        awaitBottom<WaitingForRideFragment>()

        // Settled as it completed, the ride opens from Ride history.
        val history = open<RideHistoryActivity>(home.tapDrawerItem(R.id.drawer_history))
        val list = history.findViewById<RecyclerView>(R.id.ride_history_list)
        // Each round runs settle(100) and checks for a holder at position 1.
        waitFor { settle(100); list.findViewHolderForAdapterPosition(1) != null } // the day, then the ride
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        // Tapping the ride row shows its detail pane.
        waitFor { history.findViewById<View>(R.id.ride_history_detail).visibility == View.VISIBLE }
    }

    @Test
    fun anArrivalFarFromThePickupAsksFirstAndYesArrives(): Unit = with(run) {
        online()
        val pickup = accept()
        // The service is created before the location is simulated, after the ride is accepted.
        service = Robolectric.buildService(DriverService::class.java).create()
        // The device reports a fix about 4 km from the pickup (Union Station).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lincolnMemorial.lat; longitude = lincolnMemorial.lon; accuracy = 5f
                time = System.currentTimeMillis()
            })
        poll()
        // The next status request carries it in its recent-locations header.
        waitFor { synchronized(standIn.backend.requests) { standIn.backend.requests.any { it.header("x-recentgeolocations")?.contains("38.889") == true } } }
        // Arrive is tapped only once the far location has reached the backend.
        pickup.view(R.id.pickup_button_arrive).performClick()

        // A far arrival asks first; until it is answered, the backend ride stays rideAccepted.
        waitFor { latestDialog()?.message() == pickup.getString(R.string.early_arrive_alert_message) }
        assertEquals("rideAccepted", standIn.backend.currentRide!!.status)
        (latestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        // Yes arrives: the Arrived screen shows and the backend records "arrived".
        awaitBottom<com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedFragment>()
        assertEquals("arrived", standIn.backend.currentRide!!.status)
    }

    @Test
    fun rideChangeAlertShowsAndAcceptReachesTheBackend(): Unit = with(run) {
        online()
        accept()
        // The service runs here too, created after accept.
        service = Robolectric.buildService(DriverService::class.java).create()
        // The change lists three stops; its id is compared with the one the backend records on
        // accept.
        val changeId = standIn.backend.offerRideChange(listOf(unionStation, dupontCircle, lincolnMemorial))
        poll()
        val change = awaitBottom<RideChangeAlertFragment>()
        val accept = change.view(R.id.alert_button_accept) as AcceptButtonView
        // Accept is pressed only once the button has a fare and the countdown shows a number, that
        // is, once the change has loaded.
        waitFor { accept.fare > 0.0 && (change.view(R.id.alert_countdown_text) as TextView).text.toString().toIntOrNull() != null }
        assertTrue(accept.enable)
        awaitMapClearOf(change)

        accept.onClick()
        // The backend records the change as driverAccepted, with this id and all three stops, and
        // Pickup returns.
        waitFor { standIn.backend.currentRide!!.change?.status == "driverAccepted" }
        assertEquals(changeId, standIn.backend.currentRide!!.change!!.changeId)
        assertEquals(3, standIn.backend.currentRide!!.stops.size)
        awaitBottom<PickupFragment>()
    }

    @Test
    fun contactCallsTheBackendMaskedNumberOrTextsTheTwilioProxy(): Unit = with(run) {
        online()
        // A stop before the drop-off: on the way to the last stop the screen hides its contact button.
        val pickup = accept(dupontCircle)
        // Backend mode, set under both keys, makes Call ask the backend for a masked number, as
        // the request checked below shows.
        remote("android_maskedPhoneNumberMode" to "backend", "maskedPhoneNumberMode" to "backend")
        pickup.view(R.id.pickup_button_contact).tap()
        val contactIntent = started { it.component?.className == ContactPassengerActivity::class.java.name }
        val contact = open<ContactPassengerActivity>(contactIntent)
        contact.findViewById<View>(R.id.contact_passenger_button_call).tap()
        // Call finishes the contact screen at once; its result handed back to Pickup leads to the
        // dial intent.
        assertTrue(contact.isFinishing)
        returnResult(contactIntent, contact)
        val dial = started { it.action == Intent.ACTION_DIAL }
        assertEquals("tel", dial.data!!.scheme)
        assertNotNull(standIn.backend.lastRequest("masked-numbers"))
        // The dialled number is not the passenger's own.
        assertNotEquals(standIn.backend.currentRide!!.passenger.phoneNumber, dial.data!!.schemeSpecificPart)

        // Twilio's proxy (the default mode), from the passenger-aboard screen.
        remote("android_maskedPhoneNumberMode" to null, "maskedPhoneNumberMode" to null)
        // Arrive, then pickUp, brings the NextStop screen, whose Contact is used this time.
        pickup.view(R.id.pickup_button_arrive).performClick()
        val next = pickUp(awaitBottom<com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedFragment>())
        next.view(R.id.nextStop_button_contact).tap()
        val contactIntent2 = started { it.component?.className == ContactPassengerActivity::class.java.name }
        val contact2 = open<ContactPassengerActivity>(contactIntent2)
        // Counted now, to wait below for the profile the Text tap fetches again.
        val profilesBefore = standIn.backend.requests.count { it.path.endsWith("/profile") }
        contact2.findViewById<View>(R.id.contact_passenger_button_text).tap()
        returnResult(contactIntent2, contact2)
        val sms = started { it.action == Intent.ACTION_VIEW && it.data?.scheme == "sms" }
        // The proxy request goes to a Sessions path, and the texted number is not the passenger's
        // own.
        val twilio = standIn.backend.lastRequest("/twilio/")!!
        assertTrue(twilio.path, twilio.path.contains("YOUR_TWILIO_PROXY_SERVICE_SID/Sessions/"))
        assertTrue(sms.data!!.schemeSpecificPart.startsWith("+1202555"))
        assertNotEquals(standIn.backend.currentRide!!.passenger.phoneNumber, sms.data!!.schemeSpecificPart)
        // One tap, one proxy session and one text, though the profile the tap fetches again arrives later.
        waitFor { standIn.backend.requests.count { it.path.endsWith("/profile") } > profilesBefore }
        // The extra 1.5 s gives a late profile answer time to start a second session or text;
        // neither may appear.
        Thread.sleep(1_500)
        ShadowLooper.idleMainLooper()
        // Still one proxy session after the late answer.
        assertEquals(1, standIn.backend.twilioSessions.size)
        // Reads every remaining started activity and finds no second sms.
        assertNull(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.data?.scheme == "sms" })
    }

    @Test
    fun driverCancelsAsUnsafePassenger(): Unit = with(run) {
        online()
        // Cancel with the passenger aboard opens the driver cancel screen with no no-show option.
        withPassenger().view(R.id.nextStop_button_cancel).tap()
        val cancel = open<DriverCancelActivity>(started { it.component?.className == DriverCancelActivity::class.java.name })
        assertEquals(View.GONE, cancel.findViewById<View>(R.id.driver_cancel_button_no_show).visibility)
        // Help shows its placeholder and takes a touch at its centre.
        cancel.findViewById<View>(R.id.driver_cancel_help).tap()
        started { it.component?.className == HelpActivity::class.java.name }
        // Unsafe cancels at once: the screen finishes, a toast confirms, and the backend records
        // cancelled for unsafePassenger.
        cancel.findViewById<View>(R.id.driver_cancel_button_unsafe).performClick()

        waitFor { cancel.isFinishing }
        assertEquals(cancel.getString(R.string.ride_cancelled), ShadowToast.getTextOfLatestToast())
        val ride = standIn.backend.ridesDone.last()
        assertEquals("cancelled" to "unsafePassenger", ride.status to ride.cancelReason)
        // A poll brings the app back to waiting.
        poll()
        awaitBottom<WaitingForRideFragment>()
    }

    /** Drops the screens started so far: two status answers before the inbox delete can start a notice twice. */
    private fun drainStarted() {
        // The loop body is empty: nextStartedActivity removes each intent it returns, so the loop
        // ends on an empty queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    @Test
    fun passengerCancelledNoticeShowsByType(): Unit = with(run) {
        online()
        // Before pickup: the standard notice; no-fee kinds: the no-fee notice.
        for ((type, fragment) in listOf("passengerPrePickupCancellation" to PassengerCanceledFragment::class.java,
                                        "passengerPreDriverCancellation" to PassengerCanceledNoFeeFragment::class.java,
                                        "stripeErrorCancellation" to PassengerCanceledNoFeeFragment::class.java)) {
            // Each round accepts a new ride, after the last round's ride was cancelled and the app
            // went back to waiting.
            accept()
            // Drained in every round right before the cancel, so started finds this round's
            // notice.
            drainStarted()
            standIn.backend.cancelRideAsPassenger(type)
            poll()
            val notice = open<PassengerCanceledActivity>(started { it.component?.className == PassengerCanceledActivity::class.java.name })
            // The type is the assertion's message, naming the failing round.
            assertEquals(type, fragment, notice.supportFragmentManager.findFragmentById(R.id.fragment_passenger_canceled)!!.javaClass)
            awaitBottom<WaitingForRideFragment>()
        }
        // With the passenger aboard: the in-ride notice.
        withPassenger()
        drainStarted()
        standIn.backend.cancelRideAsPassenger("passengerInRideCancellation")
        poll()
        val notice = open<PassengerCanceledActivity>(started { it.component?.className == PassengerCanceledActivity::class.java.name })
        // An in-ride cancel shows the drop-off notice.
        assertEquals(PassengerCanceledDropoffFragment::class.java, notice.supportFragmentManager.findFragmentById(R.id.fragment_passenger_canceled)!!.javaClass)
    }

    @Test
    fun widgetAutoNavigatesAfterThreeSecondsAndATapNavigates(): Unit = with(run) {
        online()
        val pickup = accept()
        awaitNavWidget()
        fun header() = (home.findViewById<TextView>(R.id.navigation_header)).text.toString()
        // On the way to pickup, the header names the passenger.
        assertEquals(home.getString(R.string.navigation_to_pickup, standIn.backend.currentRide!!.passenger.name), header())
        // Advances the main looper's clock by 3 s; the widget then starts navigation by itself.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val auto = started { it.data?.scheme == "google.navigation" }
        // The uri points at Union Station's coordinates in driving mode, and a toast tells that
        // navigation is starting.
        assertEquals("google.navigation:q=${unionStation.lat},${unionStation.lon}&mode=d&avoid=f", auto.data.toString())
        assertEquals(home.getString(R.string.starting_navigation), ShadowToast.getTextOfLatestToast())

        val widget = home.supportFragmentManager.findFragmentById(R.id.home_fragment_top_nav) as NavigationWidgetFragment
        // A tap on the widget starts the same kind of intent, aimed at the Google Maps package.
        widget.requireView().performClick()
        assertEquals("com.google.android.apps.maps", started { it.data?.scheme == "google.navigation" }.`package`)

        // With the passenger aboard, the header names the destination.
        pickup.view(R.id.pickup_button_arrive).tap()
        // Arrive, then pickUp, puts the passenger aboard; the widget shows again, with the header
        // naming the destination.
        pickUp(awaitBottom())
        awaitNavWidget()
        assertEquals(home.getString(R.string.navigation_to_destination), header())
    }
}
