/*
 * Shows the TLC license screen and, when there is a layout toolbar, gives it the onboarding
 * toolbar with the license title. The start helper stores the onboarding flag under
 * "EXTRA_ONBOARDING", which NycTlcFragment reads from the host activity's intent to choose its
 * button label and what happens after a save.
 */
package com.quaretia.empower.driver.feature.onboarding.nyctlc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardNyctlcBinding

class NycTlcActivity : DriverActivity() {

    companion object {
        fun start(activity: Activity?, isOnboarding: Boolean = true) {
            // A null caller starts nothing.
            activity ?: return
            val intent = Intent(activity, NycTlcActivity::class.java)
            intent.putExtra("EXTRA_ONBOARDING", isOnboarding)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityOnboardNyctlcBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardNyctlcBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The safe call skips toolbar setup when the inflated layout has no toolbar view.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { setOnboardingToolbar(it, R.string.tlc_license) }
    }
}
