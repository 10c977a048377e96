/*
 * Hosts the dashboard screen in its own activity. onCreate inflates the view binding and sets it
 * as content. If the layout holds a toolbar view, it passes that toolbar to the base class's
 * setToolbar with the dashboard title. The companion start launches this activity and does nothing
 * when given null.
 */
package com.quaretia.empower.driver.feature.stripe.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityStripeDashboardBinding

class StripeDashboardActivity : DriverActivity() {

    private lateinit var binding: ActivityStripeDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStripeDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setToolbar(toolbar, R.string.stripe_dashboard)
        }
    }

    companion object {
        fun start(activity: Activity?) =
            activity?.startActivity(
                Intent(
                    activity,
                    StripeDashboardActivity::class.java
                )
            )
    }
}
