/*
 * Hosts the Stripe onboarding web screen from a view-binding layout. It slides in from the bottom
 * when opened and out to the bottom when closed.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.os.Bundle
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardStripeWebviewBinding

class StripeWebviewActivity : DriverActivity() {
    private lateinit var binding: ActivityOnboardStripeWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardStripeWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.bottom_in, R.anim.stay)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish(), so the exit animation applies to this closing
        // transition.
        overridePendingTransition(R.anim.stay, R.anim.bottom_out)
    }
}
