/*
 * A screen that takes a refer type from the "REFER_TYPE" intent extra and reads it back in
 * onCreate. It then titles its toolbar for referring a rider or a driver. Callers open it through
 * the companion start methods, which put that extra on the intent.
 */
package com.quaretia.empower.driver.feature.referpromo

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityReferPromoBinding

class ReferPromoActivity : DriverActivity() {
    
    private lateinit var binding: ActivityReferPromoBinding
    /**
     * This starts as the passenger type and is overwritten in onCreate, so isPassenger reflects
     * the intent only after that runs.
     */
    private var referType: String = "REFER_PASSENGER"
    
    companion object {
        fun start(activity: Activity?, isOnboarding: Boolean = false) {
            start(activity, "REFER_PASSENGER", isOnboarding)
        }
        
        fun start(activity: Activity?, type: String, isOnboarding: Boolean = false) {
            // If the activity is null, nothing is started.
            activity ?: return
            val intent = Intent(activity, ReferPromoActivity::class.java)
            intent.putExtra("REFER_TYPE", type)
            activity.startActivity(intent)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // A missing extra falls back to the passenger type.
        referType = intent.getStringExtra("REFER_TYPE") ?: "REFER_PASSENGER"
        
        binding = ActivityReferPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // If the inflated layout has no view with this id, the toolbar title is not set.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            setToolbar(it, if (isPassenger()) R.string.driver_refer_a_rider else R.string.driver_refer_a_driver)
        }
        
    }
    
    /**
     * This is an exact string match, so any other type string, including one with different case,
     * gets the driver title.
     */
    fun isPassenger() = referType == "REFER_PASSENGER"
}
