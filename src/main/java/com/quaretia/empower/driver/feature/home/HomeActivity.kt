package com.quaretia.empower.driver.feature.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.location.DriverService
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.feature.emailtool.EmailToolActivity
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import org.koin.android.ext.android.inject

/**
 * The main screen: hosts HomeFragment (layout activity_home) and keeps the driver service running
 * and bound while it is open.
 *
 * Its intent may ask to open onboarding (the driver has not finished it), to run a push command
 * (the political email tool) or to show the onboarding-complete message; each is done once, when
 * the intent arrives, not again when the activity is recreated.
 */
class HomeActivity : DriverActivity() {

    private val featureFlagManager: FeatureFlagManager by inject()

    /**
     * Null if the fragment is not in the layout yet; callers use ?. so their calls are then
     * skipped.
     */
    private val homeFragment get() = supportFragmentManager.findFragmentById(R.id.home_fragment) as HomeFragment?

    /** Set when the subscription screen returns "drive now"; handled once the fragments resume. */
    private var driveNowSelected = false

    /**
     * The binder is never used; the binding is held only to keep the service alive while Home is
     * visible.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) = Unit
        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Started as well as bound, so the service keeps running after onStop unbinds it.
        startService(Intent(this, DriverService::class.java))
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unbind in onStop, so each bind has exactly one unbind. BIND_AUTO_CREATE
        // creates the service if it is not running.
        bindService(Intent(this, DriverService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        unbindService(serviceConnection)
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // HomeFragment reads its extras (e.g. rest_timer_notification) from the activity's intent.
        setIntent(intent)
        // A reused Home gets no new onCreate, so the new intent is handled here.
        handleIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The subscription screen finishes with this result when the driver chose to drive now.
        if (resultCode == RESULT_DRIVE_NOW) {
            driveNowSelected = true
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Results arrive before resume; the idle screen takes "drive now" only once it is resumed.
        if (driveNowSelected) {
            // Cleared before the call, so one result triggers drive now once, however often the
            // activity resumes.
            driveNowSelected = false
            homeFragment?.onDriveNowSelected()
        }
    }

    /** Home stays open when a ride alert comes: it is the screen that shows it. */
    override fun finishOnRideAlert(): Boolean = false

    private fun handleIntent(intent: Intent) {
        if (intent.getBooleanExtra(EXTRA_SHOW_ONBOARDING, false)) {
            // Only opens onboarding; the checks below still run for the same intent.
            OnboardingActivity.start(this)
        }

        // A push command to open the political email tool is followed only when the feature says so.
        if (intent.getStringExtra(EXTRA_COMMAND_ID) == PoliticalEmailToolDriver.commandId &&
            featureFlagManager.getFeature<PoliticalEmailToolDriver>()?.shouldOpenFromNotification() == true
        ) {
            EmailToolActivity.start(this, PoliticalEmailToolDriver.EventContext.notification)
        }

        if (intent.getBooleanExtra(EXTRA_ONBOARDING_COMPLETE, false)) {
            homeFragment?.showBgCompletedAlert()
        }
    }

    companion object {
        const val EXTRA_SHOW_ONBOARDING = "EXTRA_SHOW_ONBOARDING"
        const val EXTRA_COMMAND_ID = "EXTRA_COMMAND_ID"
        const val EXTRA_ONBOARDING_COMPLETE = "EXTRA_ONBOARDING_COMPLETE"

        /** Result code of the subscription screen when the driver chose to drive now. */
        const val RESULT_DRIVE_NOW = 47832

        /**
         * CLEAR_TOP with SINGLE_TOP reuses a running Home. The screens above it close, and the
         * intent arrives in onNewIntent instead of creating a second instance.
         */
        fun start(activity: Activity, showOnboarding: Boolean, commandId: String?) {
            activity.startActivity(Intent(activity, HomeActivity::class.java)
                .putExtra(EXTRA_SHOW_ONBOARDING, showOnboarding)
                .putExtra(EXTRA_COMMAND_ID, commandId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }

        fun startAndShowOnboardingComplete(activity: Activity?) {
            // Does nothing when there is no activity to start from.
            activity ?: return
            activity.startActivity(Intent(activity, HomeActivity::class.java)
                .putExtra(EXTRA_ONBOARDING_COMPLETE, true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
