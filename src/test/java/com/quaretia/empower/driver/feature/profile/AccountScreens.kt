package com.quaretia.empower.driver.feature.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.standin.StandInBackend
import com.quaretia.empower.standin.StandInPlace
import java.time.Duration
import java.util.Date
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

// Test helpers for the drawer's account and money screens.

/** The app from its launcher icon to Home, as the signed-in driver. */
fun openHomeFromLauncher(): HomeActivity {
    val app = RuntimeEnvironment.getApplication()
    // Granted before the launcher starts so neither it nor Home finds these permissions missing.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    // Fails here if the manifest declares no launcher entry.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
    // Home is built from the intent the launcher actually started, so any extras it put there
    // reach Home.
    return Robolectric.buildActivity(HomeActivity::class.java, nextStarted(launcher)).setup().get()
}

/** Taps a drawer entry and returns the intent of the screen it starts. */
fun Activity.tapDrawerItem(id: Int): Intent {
    findViewById<View>(id).performClick()
    return nextStarted(this)
}

/** Builds the started screen as the system would. */
inline fun <reified A : Activity> screen(intent: Intent): ActivityController<A> {
    // A wrong screen fails here and names what was started, instead of failing later on a missing
    // view.
    check(intent.component!!.className == A::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(A::class.java, intent).setup()
}

/** Lets the main looper's delayed posts (fades, 500 ms redraws) run. */
fun settle(millis: Long = 1_200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Same point as the onboarding DC coordinates.
 */
val WHITE_HOUSE = StandInPlace("White House", 38.8977, -77.0365)
val CAPITOL = StandInPlace("Capitol", 38.8899, -77.0091)

/**
 * A ride the stand-in dispatches and the driver takes to the end, filed in the history as done at
 * [at] and settled; [cancelledFee] (cents) files it instead as a passenger cancellation before pickup with that fee.
 */
fun StandInBackend.rideDone(at: Date, cancelledFee: Double? = null) {
    withState { it.status = "waitingForRide" }
    offerRide(WHITE_HOUSE, CAPITOL)
    withState { d ->
        val r = d.ride!!
        // If the ride ends at time T, it was accepted at T − 20 min and, when completed, picked up
        // at T − 10 min.
        r.acceptedAt = Date(at.time - 20 * 60_000)
        // A cancelled ride gets no pickup time and keeps whatever history status the offer gave
        // it.
        if (cancelledFee == null) { r.status = "completed"; r.historyStatus = "completed"; r.pickupTime = Date(at.time - 10 * 60_000) }
        else { r.status = "cancelled"; r.cancelledBy = "passenger"; r.cancellationFee = cancelledFee }
        r.endTime = at
        // The ride moves into history, and the driver is left idle with no current ride.
        d.ridesDone.add(r); d.ride = null; d.status = "idle"
    }
}

/** Runs [action] and returns the alert it shows (one not shown before; with [message], the one showing it). */
fun newAlert(message: String? = null, action: () -> Unit): AlertDialog {
    // Taken before the action so that an alert already showing is never returned.
    val before = ShadowDialog.getShownDialogs().toSet()
    action()
    var found: AlertDialog? = null
    waitFor {
        // Lets delayed posts run between checks, so an alert shown after a fade is still found.
        settle(100)
        found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it !in before && it.isShowing && (message == null || it.message() == message) }
        found != null
    }
    return found!!
}

/**
 * Throws if the dialog has no standard message view, such as one with a custom layout only.
 */
fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

fun AlertDialog.ok() = getButton(DialogInterface.BUTTON_POSITIVE).performClick()

/** The alert [activity] shows, once it shows one. */
fun alertOf(activity: Activity, message: String? = null): AlertDialog {
    // Unwraps context wrappers, such as a themed dialog context, down to the Activity. An
    // application context yields null and never matches.
    fun Context.owner(): Activity? = when (this) { is Activity -> this; is ContextWrapper -> baseContext.owner(); else -> null }
    var found: AlertDialog? = null
    waitFor {
        settle(100)
        // Unlike newAlert, this may return an alert that was already showing before the call.
        found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && it.context.owner() === activity && (message == null || it.message() == message) }
        found != null
    }
    return found!!
}
