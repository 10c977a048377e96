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
import com.quaretia.empower.driver.core.location.DriverService

/**
 * The main screen: hosts HomeFragment (layout activity_home) and keeps the driver service running
 * and bound while it is open.
 */
class HomeActivity : DriverActivity() {

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) = Unit
        override fun onServiceDisconnected(name: ComponentName?) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        startService(Intent(this, DriverService::class.java))
    }

    override fun onStart() {
        super.onStart()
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
    }

    /** Home stays open when a ride alert comes: it is the screen that shows it. */
    override fun finishOnRideAlert(): Boolean = false

    companion object {
        const val EXTRA_SHOW_ONBOARDING = "EXTRA_SHOW_ONBOARDING"
        const val EXTRA_COMMAND_ID = "EXTRA_COMMAND_ID"
        const val EXTRA_ONBOARDING_COMPLETE = "EXTRA_ONBOARDING_COMPLETE"

        fun start(activity: Activity, showOnboarding: Boolean, commandId: String?) {
            activity.startActivity(Intent(activity, HomeActivity::class.java)
                .putExtra(EXTRA_SHOW_ONBOARDING, showOnboarding)
                .putExtra(EXTRA_COMMAND_ID, commandId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }

        fun startAndShowOnboardingComplete(activity: Activity?) {
            activity ?: return
            activity.startActivity(Intent(activity, HomeActivity::class.java)
                .putExtra(EXTRA_ONBOARDING_COMPLETE, true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
