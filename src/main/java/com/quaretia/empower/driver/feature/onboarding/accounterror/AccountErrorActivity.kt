/*
 * Hosts the account-creation error screen. onCreate inflates the view binding and sets it as
 * content. If the layout has a toolbar, onCreate configures it with no title resource. The
 * companion start launches the screen.
 */
package com.quaretia.empower.driver.feature.onboarding.accounterror

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardAccountErrorBinding

class AccountErrorActivity : DriverActivity() {

    private lateinit var binding: ActivityOnboardAccountErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardAccountErrorBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // findViewById returns null when the layout has no toolbar view, and the safe call then
        // skips the setup.
        view.findViewById<Toolbar>(R.id.toolbar)?.let { setOnboardingToolbar(it, null) }
    }

    companion object {
        /**
         * A null activity starts nothing and makes the call return null.
         */
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, AccountErrorActivity::class.java))
    }
}
