/*
 * Hosts the experience fragment and sets up the toolbar according to an onboarding flag carried in
 * the launching intent. In onboarding mode the toolbar gets the onboarding setup. Otherwise it
 * gains a submit action that forwards to the fragment's submit, and a navigation button that asks
 * for confirmation only when the fragment reports unsaved changes. The companion start method
 * writes the flag, and the fragment reads the same extra key back from this activity's intent.
 */
package com.quaretia.empower.driver.feature.onboarding.experience

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardExperienceBinding
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.shared.util.setThrottledOnClickListener

class ExperienceActivity : DriverActivity() {

    private lateinit var binding: ActivityOnboardExperienceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardExperienceBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The toolbar lookup is null-safe, so if the layout has no toolbar then none of the
        // toolbar setup, including the submit action, is wired.
        view.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            val isOnboarding = intent.getBooleanExtra(EXTRA_ONBOARDING, true)
            if (isOnboarding) {
                setOnboardingToolbar(toolbar, R.string.experience)
            } else {
                setToolbar(toolbar, R.string.experience)
                toolbar.findViewById<TextView?>(R.id.toolbar_action)?.let {
                    it.text = getString(R.string.submit)
                    it.setThrottledOnClickListener {
                        getFragment().submit()
                    }
                }
                toolbar.setNavigationOnClickListener {
                    if (getFragment().hasUnsavedChanges()) {
                        showConfirmExitDialog(this)
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The fragment is looked up on each call rather than cached, and the unchecked cast throws if
     * that id holds no ExperienceFragment.
     */
    private fun getFragment() =
        supportFragmentManager.findFragmentById(R.id.fragment_experience) as ExperienceFragment

    companion object {

        /**
         * This key must match the fragment's own constant, or isOnboarding there falls back to its
         * default of true.
         */
        private const val EXTRA_ONBOARDING = "EXTRA_ONBOARDING"

        /**
         * A null activity silently starts nothing: the method returns before the intent is built.
         */
        fun start(activity: Activity?, isOnboarding: Boolean = true) {
            activity ?: return
            val intent = Intent(activity, ExperienceActivity::class.java)
            intent.putExtra(EXTRA_ONBOARDING, isOnboarding)
            activity.startActivity(intent)
        }
    }
}
