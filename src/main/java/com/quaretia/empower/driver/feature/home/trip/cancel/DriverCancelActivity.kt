/*
 * Shows the driver cancel screen with a dark grey status bar and navigation bar and no further
 * logic.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.setStatusBarColor

class DriverCancelActivity : DriverActivity() {

    companion object {
        /**
         * Safe call means a null activity starts nothing and returns null.
         */
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, DriverCancelActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_cancel)
        setStatusBarColor(R.color.darkest_grey, true)
        setNavigationBarColor(R.color.darkest_grey)
    }
}
