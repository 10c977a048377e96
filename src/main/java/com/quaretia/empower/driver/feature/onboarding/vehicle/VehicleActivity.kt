/*
 * Shows the vehicle-info onboarding screen. It inflates the view binding and sets it as the
 * content. If the layout has a toolbar, it sets that toolbar up through the base class's
 * onboarding helper with the vehicle info title.
 */
package com.quaretia.empower.driver.feature.onboarding.vehicle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardVehicleBinding

class VehicleActivity : DriverActivity() {
    private lateinit var binding: ActivityOnboardVehicleBinding

    companion object {
        /**
         * Does nothing and returns null when activity is null; otherwise starts the screen from
         * that activity.
         */
        fun start(activity: Activity?) =
                activity?.run {
                    startActivity(Intent(activity, VehicleActivity::class.java))
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardVehicleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar lookup may return null, and then the toolbar setup is skipped.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.run {
            setOnboardingToolbar(this, R.string.vehicle_info)
        }
    }
}
