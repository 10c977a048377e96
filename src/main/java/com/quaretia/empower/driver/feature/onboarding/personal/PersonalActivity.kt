/*
 * Hosts the personal-info fragment in one of two modes, chosen by the EXTRA_ONBOARDING boolean
 * extra that start sets and isOnboarding reads. In onboarding mode the toolbar is set up for
 * onboarding only. In edit mode the toolbar action is labelled Submit and triggers the fragment's
 * submit. The back arrow asks for confirmation when the fragment reports unsaved changes, and
 * otherwise closes the screen.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardPersonalBinding
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.shared.util.setThrottledOnClickListener

class PersonalActivity : DriverActivity() {

    private lateinit var binding: ActivityOnboardPersonalBinding

    companion object {
        /**
         * A null activity makes this a no-op, since the method returns before the intent is built.
         */
        fun start(activity: Activity?, isOnboarding:Boolean=true) {
            activity ?: return
            val intent = Intent(activity, PersonalActivity::class.java)
            // This key must match the one read in isOnboarding.
            intent.putExtra("EXTRA_ONBOARDING",isOnboarding)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardPersonalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the layout has no view with the toolbar id, no toolbar setup is done in either mode.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            if (isOnboarding()) {
                setOnboardingToolbar(toolbar, R.string.personal_info)
            } else {
                setToolbar(toolbar, R.string.personal_info)
                toolbar.findViewById<TextView>(R.id.toolbar_action)?.let { action ->
                    action.text = getString(R.string.submit)

                    // The activity does not submit anything itself; the fragment does the work.
                    action.setThrottledOnClickListener { getFragment().submit() }
                }
                toolbar.setNavigationOnClickListener {
                    // With unsaved changes the confirm dialog is shown instead of closing; without
                    // them the activity finishes at once.
                    if (getFragment().hasUnsavedChanges()) {
                        showConfirmExitDialog(this)
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    fun isOnboarding(): Boolean {
        // A missing extra counts as onboarding, matching the default of start.
        return intent.getBooleanExtra("EXTRA_ONBOARDING",true)
    }

    private fun getFragment(): PersonalFragment {
        // The non-null cast throws if no fragment with this id is attached or if it is of another
        // type, so call this only after the layout has added the fragment.
        return supportFragmentManager.findFragmentById(R.id.fragment_personal) as PersonalFragment
    }
}
