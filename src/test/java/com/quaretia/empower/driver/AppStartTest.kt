package com.quaretia.empower.driver

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.android.libraries.places.api.Places
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Start-up, and launch and routing. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Starts the backend before each test, and after it stops polling, Koin and the server.
     */
    @get:Rule val standIn = StandIn()
    /**
     * A getter, so each test reads the Application that Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): ActivityController<LauncherActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Resolving the manifest's launch intent also checks that LauncherActivity is the declared
        // entry point.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LauncherActivity::class.java.name, intent.component!!.className)
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(LauncherActivity::class.java, intent).setup()
    }

    @Test
    fun applicationStartsKoinChannelPlacesAndCrashlytics() {
        // The Application starts Koin, so the repository resolves with no screen open.
        assertNotNull(koin<DriverRepository>())
        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.notification_channel_id)))
        assertTrue(Places.isInitialized())
        assertTrue(Firebase.crashlytics.customKeys.containsKey("x_locale"))
    }

    @Test
    fun signedOutStartShowsTheSignInScreen() {
        // No tokens were saved, so the launcher routes to sign-in.
        val next = nextStarted(launch().get())
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // A first start shows the "confirm download" panel of the sign-in screen.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.confirm_download).visibility)
    }

    @Test
    fun signedInStartLoadsTheDriverAndOpensHomeWithTheCommand() {
        standIn.signIn()
        // The launch intent carries the same type and commandId data that a command push carries.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("type", "command").putExtra("commandId", "OpenPoliticalToolInfo")
        // Permissions are granted by hand here because launch() would build its own intent,
        // without the extras.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()

        val next = nextStarted(launcher)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // A default of true makes a missing extra fail this check.
        assertFalse(next.getBooleanExtra(HomeActivity.EXTRA_SHOW_ONBOARDING, true))
        assertEquals("OpenPoliticalToolInfo", next.getStringExtra(HomeActivity.EXTRA_COMMAND_ID))
    }

    @Test
    fun aDeletedAccountShowsAccountUnavailableAndRetryLogsOut() {
        standIn.signIn()
        standIn.backend.markAccountDeleted()
        val launcher = launch().get()
        val error = launcher.findViewById<TextView>(R.id.launcher_text_error)
        // The launcher's call ends on a background thread, so the error text appears later.
        waitFor { error.isShown }
        assertEquals(launcher.getString(R.string.account_unavailable_text), error.text.toString())

        launcher.findViewById<View>(R.id.launcher_button_retry).performClick()
        assertFalse(koin<AuthPreferences>().isAuthenticated())
        val relaunch: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, relaunch.component!!.className)
        // The relaunch must clear the task; the flag's bit is tested with a bitwise and.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun anInvalidTokenLogsOutAtOnce() {
        standIn.signIn()
        // The backend refuses the stored token with status 410.
        standIn.backend.invalidateToken(410)
        val launcher = launch().get()
        // There is no retry tap here: the sign-out happens by itself, and then the launcher starts
        // again.
        waitFor { !koin<AuthPreferences>().isAuthenticated() }
        assertEquals(LauncherActivity::class.java.name, nextStarted(launcher).component!!.className)
    }
}
