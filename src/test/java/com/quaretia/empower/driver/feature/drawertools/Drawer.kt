package com.quaretia.empower.driver.feature.drawertools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app from its launcher icon to Home, as a signed-in driver. */
fun openHome(): HomeActivity {
    // Granted before any screen is built, so the launch runs as for a driver who has already
    // allowed location and notifications.
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    // !! fails the test at once if the package declares no launcher activity, since the lookup
    // then returns null.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
    // Home is built from the intent the launcher actually started, so it gets the same extras and
    // flags.
    return Robolectric.buildActivity(HomeActivity::class.java, nextStarted(launcher)).setup().get()
}

/** Taps a drawer entry (waiting until it is shown) and returns the screen it starts. */
fun Activity.tapDrawer(id: Int): Intent {
    val item = findViewById<View>(id)
    // isShown also needs every ancestor visible; the visibility check alone lets an item pass
    // while its parent is still hidden.
    waitFor { item.isShown || item.visibility == View.VISIBLE }
    item.performClick()
    return nextStarted(this)
}

/** Builds the started screen as the system would. */
inline fun <reified A : Activity> open(intent: Intent): A {
    // Fails early, naming the started component, when the tap opened another screen. The !! fails
    // on an intent with no explicit component.
    check(intent.component!!.className == A::class.java.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/** Presses a button of the dialog last shown (an AppCompat/Material alert). */
fun pressDialogButton(which: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    check(dialog.isShowing) { "no dialog shown" }
    dialog.getButton(which).performClick()
}
