/*
 * Hosts the background-check onboarding screen. onCreate inflates the binding and sets it as
 * content. When the layout has a toolbar, it is passed to setOnboardingToolbar with the
 * background-check string resource. The companion start launches the screen.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardCheckrBinding

class CheckrActivity : DriverActivity() {
    private lateinit var binding: ActivityOnboardCheckrBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardCheckrBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        view.findViewById<Toolbar>(R.id.toolbar)?.let { setOnboardingToolbar(it, R.string.background_check) }
    }

    companion object {
        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, CheckrActivity::class.java))
    }
}
