/*
 * Hosts the destination filter screen. It inflates a view binding, titles the toolbar, and passes
 * a Place returned by another screen to the DestinationFilterFragment in R.id.fragment_itinerary
 * through onSetPinResult. setToolbarEnabled shows or hides a disableToolbar view, and start
 * launches the screen from any Activity.
 */
package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityDestinationfilterBinding
import com.quaretia.empower.shared.model.Place

class DestinationFilterActivity : DriverActivity() {

    private lateinit var binding: ActivityDestinationfilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDestinationfilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is looked up by id inside the inflated root; if no such view exists,
        // setToolbar is skipped.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { setToolbar(it, R.string.destination_filter) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 13579: request code of the set-pin screen
        if (requestCode == 13579 && resultCode == RESULT_OK) {

            // The Place arrives in the "EXTRA_PLACE" extra and is null when the result carries no
            // Intent.
            val place = data?.getParcelableExtra<Place>("EXTRA_PLACE")
            // The result goes to the hosted fragment; results with other codes, or not RESULT_OK,
            // fall through to super.
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_itinerary) as DestinationFilterFragment
            fragment.onSetPinResult(place!!)
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }

    fun setToolbarEnabled(enabled: Boolean) {
        // Inverted on purpose: enabling the toolbar hides disableToolbar (GONE), disabling shows
        // it.
        binding.disableToolbar.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    companion object{
        /**
         * A null activity starts nothing, because the method returns before the intent is
         * built.
         */
        fun start(activity: Activity?) {
            activity ?: return
            val intent = Intent(activity,DestinationFilterActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
