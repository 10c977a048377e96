package com.quaretia.empower.driver.feature.home.trip

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.home.FRAG_BOTTOM
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.home.trip.alert.AcceptButtonView
import com.quaretia.empower.driver.feature.home.trip.alert.RideAlertIncomingFragment
import com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedFragment
import com.quaretia.empower.driver.feature.home.trip.nextstop.NextStopFragment
import com.quaretia.empower.driver.feature.home.trip.pickup.PickupFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.standin.Passenger
import com.quaretia.empower.standin.StandInPlace
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

val unionStation = StandInPlace("Union Station", 38.8973, -77.0063)
val lincolnMemorial = StandInPlace("Lincoln Memorial", 38.8893, -77.0502)
val dupontCircle = StandInPlace("Dupont Circle", 38.9096, -77.0434)

/** A ride, from the app's start, with Home as the driver sees it. */
class RideRun(private val standIn: StandIn) {
    private val app = RuntimeEnvironment.getApplication()
    val dr get() = koin<DriverRepository>()
    lateinit var home: HomeActivity

    /** Launcher → Home for the signed-in driver, then online (the call Idle's "Drive now" makes). */
    fun online(): RideRun {
        standIn.signIn()
        // Granted before the launcher runs, so the app starts as it would for a driver who has
        // already allowed location, notifications and drawing over other apps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Home is built from the intent the launcher actually started, so it gets whatever extras
        // the launcher put on it.
        val intent = nextStarted(launcher.get())
        // The launcher is torn down here, as the system would do once it has handed off.
        launcher.pause().stop().destroy()
        home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Errors are swallowed here; the wait below checks the result through the screen instead.
        dr.driverMode(true).subscribe({}, {})
        awaitBottom<WaitingForRideFragment>()
        return this
    }

    // Tells stopPolling whether an answer is still coming, so it waits for one only when polling
    // runs.
    private var polling = false

    /** Runs [ask] and waits until the repository has handled its next status answer. */
    private fun awaitAnswer(ask: () -> Unit = {}) {
        var handled = false
        // skip(1) drops the value stateResponse emits on subscription, so only an answer after ask
        // sets the flag.
        val watch = dr.stateResponse.skip(1).subscribe { handled = true }
        // Disposed in finally, so a waitFor timeout doesn't leave the watch running into the next
        // step.
        try { ask(); waitFor { handled } } finally { watch.dispose() }
    }

    /** (Re)starts the app's polling: a status and ride fetch now, then one 5 s after each answer. */
    fun poll() {
        stopPolling()
        polling = true
        awaitAnswer { dr.startPolling() }
    }

    /**
     * Stops the polling right after an answer, so no fetch races the next step, once no status call
     * (the polling's or a screen's) is running or waiting: stopped mid-fetch, the repository sends
     * the cut-off call again.
     */
    fun stopPolling() {
        // Without polling, no answer would come and this wait would time out.
        if (polling) awaitAnswer()
        waitFor { statusIdle() }
        dr.stopPolling()
        polling = false
    }

    // Reads the private fields current and queue by reflection, so renaming either breaks this at
    // run time, not at compile time. Idle means no call is in flight and none is queued.
    private fun statusIdle() = DriverRepository::class.java.let { repo ->
        repo.getDeclaredField("current").apply { isAccessible = true }.get(dr) == null &&
            (repo.getDeclaredField("queue").apply { isAccessible = true }.get(dr) as List<*>).isEmpty()
    }

    fun bottom(): Fragment? = home.supportFragmentManager.findFragmentByTag(FRAG_BOTTOM)

    inline fun <reified T : Fragment> awaitBottom(): T {
        // Finding the tag isn't enough, because the swap may still be mid-transaction. Resumed
        // means the screen is up.
        waitFor { (bottom() as? T)?.isResumed == true }
        return bottom() as T
    }

    fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** The stand-in offers a ride; the alert shows with its fare. */
    fun offer(vararg between: StandInPlace, timeoutSeconds: Int = 12, passenger: Passenger = Passenger()): RideAlertIncomingFragment {
        // The backend changes only while no fetch runs, so no answer can carry the state from
        // before the offer.
        stopPolling()
        standIn.backend.offerRide(unionStation, lincolnMemorial, *between, passenger = passenger, timeoutSeconds = timeoutSeconds)
        poll()
        val alert = awaitBottom<RideAlertIncomingFragment>()
        // The alert can show before its fare is filled in; a fare above zero marks it ready.
        waitFor { alert.acceptButton().fare > 0.0 }
        return alert
    }

    /** The map's bottom padding (MapFragment's 80 px and the panel's height) keeps all of [alert] clear. */
    fun awaitMapClearOf(alert: Fragment) {
        val content = home.findViewById<View>(android.R.id.content)
        val map = home.findViewById<MapView>(R.id.map_view).map!!
        val panel = alert.requireView()
        // The y of the view's top, in window coordinates.
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        // For example, content top 24, content height 867 and panel top 600 give 80 + 24 + 867 −
        // 600 = 371.
        waitFor { map.padding.bottom == 80 + top(content) + content.height - top(panel) }
    }

    fun RideAlertIncomingFragment.acceptButton() = view(R.id.alert_button_accept) as AcceptButtonView

    fun accept(vararg between: StandInPlace, passenger: Passenger = Passenger()): PickupFragment {
        offer(*between, passenger = passenger).acceptButton().onClick()
        return awaitBottom<PickupFragment>()
    }

    fun arrive(vararg between: StandInPlace): ArrivedFragment {
        accept(*between).view(R.id.pickup_button_arrive).performClick()
        return awaitBottom<ArrivedFragment>()
    }

    fun withPassenger(vararg between: StandInPlace): NextStopFragment = pickUp(arrive(*between))

    /** Arrived's pick-up: the passenger is aboard. */
    fun pickUp(arrived: ArrivedFragment): NextStopFragment {
        arrived.view(R.id.arrive_button_pickup).performClick()
        val next = awaitBottom<NextStopFragment>()
        // The screen comes with the new state; its ride (with the next stop) follows the state.
        waitFor { dr.ride.value?.data?.nextStop != null }
        // Runs the UI work the new ride posted, so the caller sees the screen updated.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        return next
    }

    /** Home adds the navigation widget 300 ms after the pickup screen. */
    fun awaitNavWidget() {
        // Moves the main looper's clock past the 300 ms delay.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor { home.supportFragmentManager.findFragmentById(R.id.home_fragment_top_nav) is com.quaretia.empower.driver.feature.navigation.NavigationWidgetFragment &&
            dr.ride.value?.data != null }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /** The intent of the next activity started (by any screen or the app) that [match]es. */
    fun started(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor {
            // Activities that don't match are consumed and lost to any later started() call. When
            // none are left, the loop breaks and waitFor tries again.
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (match(next)) found = next
            }
            found != null
        }
        return found!!
    }

    /** Builds the activity [intent] starts, as the system would. */
    inline fun <reified A : Activity> open(intent: Intent): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** Hands [from]'s result back to Home, as the system does when it finishes. */
    fun returnResult(startedWith: Intent, from: Activity) {
        // Home gets the result as if the system were delivering it.
        shadowOf(home).receiveResult(startedWith, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /** The body of the driver's last answer to a ride alert. */
    fun alertAnswer(): String = synchronized(standIn.backend.requests) {
        // Throws if the driver never answered an alert.
        String(standIn.backend.requests.last { it.method == "PUT" && it.path.endsWith("/ride-alert") }.body)
    }

    fun remote(vararg values: Pair<String, Any?>) = FirebaseRemoteConfig.getInstance().setRemoteValues(values.toMap())
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
fun Dialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()
