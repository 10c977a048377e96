package com.quaretia.empower.driver.feature.subscriptionv3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivitySubscriptionV3Binding

/**
 * Hosts SubscriptionV3Fragment, which is declared in the layout.
 */
class SubscriptionV3Activity : DriverActivity() {

    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySubscriptionV3Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionV3Binding.inflate(layoutInflater)
        // The fragment declared in the layout is created during inflation, so it exists once
        // onCreate returns.
        setContentView(binding.root)
    }

    companion object {
        /**
         * A caller tells this screen's result from its other results by this code.
         */
        const val REQUEST_CODE = 4783

        /**
         * Started for a result, so the caller learns when the driver picks "drive now" (result code
         * 47832). Does nothing when activity is null.
         */
        fun start(activity: Activity?) =
            activity?.startActivityForResult(
                Intent(activity, SubscriptionV3Activity::class.java),
                REQUEST_CODE
            )
    }
}
