/*
 * Hosts the SaaS agreement screen by inflating its view binding and giving the layout's toolbar
 * the onboarding styling with the agreement title.
 */
package com.quaretia.empower.driver.feature.onboarding.saas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardSaasBinding

class SaasActivity : DriverActivity() {

    private lateinit var binding: ActivityOnboardSaasBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardSaasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar lookup may return null, and then the toolbar setup is skipped.
        toolbar?.let {
            setOnboardingToolbar(it, R.string.saas_agreement)
        }
    }

    companion object {
        /**
         * Does nothing when the given activity is null.
         */
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, SaasActivity::class.java))
    }
}
