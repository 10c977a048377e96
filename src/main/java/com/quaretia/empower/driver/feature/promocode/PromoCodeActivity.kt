/*
 * Hosts the promo code screen and records whether it was opened from onboarding. That flag picks
 * the toolbar style here, and the screen's fragment reads it again. Callers go through start,
 * which stores the flag as an intent extra.
 */
package com.quaretia.empower.driver.feature.promocode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityPromoCodeBinding

class PromoCodeActivity : DriverActivity() {
    private lateinit var binding: ActivityPromoCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromoCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is looked up inside the inflated layout; if none is found, toolbar setup is
        // skipped.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            if (isOnboarding())
                setOnboardingToolbar(toolbar, R.string.driver_promo_code_view_title)
            else
                setToolbar(toolbar, R.string.driver_promo_code_view_title)
        }
    }

    /**
     * An intent without the extra counts as onboarding, because the default here is true; start
     * writes the extra on every intent it builds.
     */
    fun isOnboarding() = intent.getBooleanExtra(EXTRA_ONBOARDING, true)

    companion object {
        private const val EXTRA_ONBOARDING = "EXTRA_ONBOARDING"

        // set isOnboarding to true for calling from onboarding
        fun start(activity: Activity?, isOnboarding: Boolean = false) {
            // A null activity starts nothing: the method returns before the intent is built.
            activity ?: return
            Intent(activity, PromoCodeActivity::class.java).apply {
                putExtra(EXTRA_ONBOARDING, isOnboarding)
            }.also {
                activity.startActivity(it)
            }
        }
    }
}
