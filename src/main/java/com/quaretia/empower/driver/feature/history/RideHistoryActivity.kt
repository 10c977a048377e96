/*
 * Screen that hosts the ride history fragment under its toolbar. It inflates the layout through
 * view binding and sets up the toolbar title and navigation bar color when a toolbar is present.
 * Both the system back action and the toolbar's up arrow are handed to the fragment's
 * onBackPressed. The fragment decides what back means there.
 */
package com.quaretia.empower.driver.feature.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityRideHistoryBinding
import com.quaretia.empower.shared.setNavigationBarColor

class RideHistoryActivity : DriverActivity() {

    private lateinit var binding: ActivityRideHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRideHistoryBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        // The toolbar is optional in the layout; without it neither the title nor the navigation
        // bar color is set.
        root.findViewById<Toolbar>(R.id.toolbar)?.let {
            setToolbar(it, R.string.ride_history)
            setNavigationBarColor(R.color.background)
        }

        // Back goes through the fragment, as the toolbar's up arrow does.
        onBackPressedDispatcher.addCallback(this) {
            // While this callback is enabled, the dispatcher's default back handling does not run.
            getRideHistoryFragment().onBackPressed()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            getRideHistoryFragment().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getRideHistoryFragment(): RideHistoryFragment {
        // Requires the layout to hold a RideHistoryFragment under this id; otherwise the cast
        // throws.
        return supportFragmentManager.findFragmentById(R.id.fragment_ride_history) as RideHistoryFragment
    }

    companion object {

        /**
         * Extension on a nullable Activity, so calling it on null does nothing and returns null.
         */
        fun Activity?.start() = this?.startActivity(Intent(this, RideHistoryActivity::class.java))
    }
}
