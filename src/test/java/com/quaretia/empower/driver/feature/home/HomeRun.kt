package com.quaretia.empower.driver.feature.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.driver.feature.home.trip.idle.IdleFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

/** What a phone's user and system give the app in these tests: permissions, overlays, a GPS fix. */
object Device {
    /**
     * This is a getter because the application changes from test to test while this object lives
     * on; a stored value would hold an old one.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

    fun allowAll(overlays: Boolean = true) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(overlays)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * The fix carries the current wall clock and elapsed clock. Left at zero, it would look as old
     * as the boot.
     */
    fun at(lat: Double, lng: Double, accuracy: Float = 5f) = locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; this.accuracy = accuracy
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    fun locationOff() = locations.setLocationEnabled(false)
}

/**
 * The app's start for a signed-in driver: the launcher loads the driver and starts Home, which is
 * then built from the intent the launcher started it with ([extras] add what another caller would).
 */
fun openHome(extras: Intent.() -> Unit = {}, overlays: Boolean = true): ActivityController<HomeActivity> {
    Device.allowAll(overlays)
    val app = RuntimeEnvironment.getApplication()
    // The launcher is started with the package's own launch intent, as the system would start it.
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    val intent = nextStarted(launcher.get()).apply(extras)
    // The launcher is torn down before Home is built, so only Home is live in the test.
    launcher.pause().stop().destroy()
    // Whatever the extras block added to the launcher's intent reaches Home here.
    return Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
}

fun HomeActivity.homeFragment() = supportFragmentManager.findFragmentById(com.quaretia.empower.driver.R.id.home_fragment) as HomeFragment

/** The screen in Home's bottom container (idle, waiting, ride alert...). */
fun HomeActivity.bottom(): Fragment? = supportFragmentManager.findFragmentByTag(FRAG_BOTTOM)

fun HomeActivity.awaitIdle() = waitFor { (bottom() as? IdleFragment)?.isResumed == true }

/** What Android does with the startService Home makes: the driver service is created and started. */
fun startDriverService() = Robolectric.buildService(
    com.quaretia.empower.driver.core.location.DriverService::class.java,
    shadowOf(RuntimeEnvironment.getApplication()).nextStartedService,
).create().startCommand(0, 1)

/** The body of the last driver-mode request, as JSON. */
fun com.quaretia.empower.standin.StandInBackend.lastDriveMode() = lastRequest("driver-mode")!!.jsonObject()

/** A status fetch, as the polling would make it. */
fun refreshStatus() {
    // The empty error handler keeps a failed fetch from being raised as an unhandled error.
    koin<DriverRepository>().driverStateRequest().subscribe({}, {})
}

/**
 * This returns null once the latest dialog is dismissed, even if older dialogs are still showing.
 */
fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun Dialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()
/**
 * The title id is AppCompat's, so only AppCompat alert dialogs give a title here.
 */
fun Dialog.title(): String? = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
