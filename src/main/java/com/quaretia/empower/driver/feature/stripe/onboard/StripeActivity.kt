/*
 * Hosts the Stripe onboarding screen, whose work is done by the StripeFragment in
 * R.id.fragment_stripe. onCreate inflates the view binding and, when the layout has a toolbar,
 * sets it up with the R.string.link_to_stripe title. New intents delivered to this activity are
 * passed on to that fragment, which reads the authorization code from their data.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardStripeBinding

class StripeActivity : DriverActivity() {

    private lateinit var binding: ActivityOnboardStripeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardStripeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            setOnboardingToolbar(toolbar = it, R.string.link_to_stripe)
        }
    }

    /**
     * If that slot holds no StripeFragment, the intent is dropped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.fragment_stripe) as? StripeFragment)
            ?.onNewIntent(intent = intent)
    }

    companion object {
        /**
         * A null activity starts nothing and the call returns null.
         */
        fun start(activity: Activity?) = activity?.startActivity(
            Intent(activity, StripeActivity::class.java)
        )
    }

}
