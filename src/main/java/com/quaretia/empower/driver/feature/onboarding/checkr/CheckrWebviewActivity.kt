/*
 * Opens the background-check web view screen, which slides up when it opens and slides down when
 * it finishes. start places an optional PostActivationCheckrInvite in an intent extra under the
 * key below. The onCreate here does not read that extra.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.databinding.ActivityOnboardCheckrWebviewBinding

/**
 * Key for the invite extra; the code that writes the extra and the code that reads it must both
 * use this constant.
 */
const val EXTRA_POST_ACTIVATION_CHECKER_INVITE = "EXTRA_POST_ACTIVATION_CHECKER_INVITE"
class CheckrWebviewActivity : DriverActivity() {
    private lateinit var binding : ActivityOnboardCheckrWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardCheckrWebviewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Enter animation: the new screen slides in from the bottom while the screen underneath
        // stays in place.
        overridePendingTransition(R.anim.bottom_in, R.anim.stay)
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish() so the closing screen slides down while the screen beneath
        // stays in place.
        overridePendingTransition(R.anim.stay, R.anim.bottom_out)
    }

    companion object {
        /**
         * The invite defaults to null, so the extra may be absent or null; a null context starts
         * nothing.
         */
        fun start(context: Context?, invite: PostActivationCheckrInvite? = null) {
            context ?: return
            Intent(context, CheckrWebviewActivity::class.java)
                .apply { putExtra(EXTRA_POST_ACTIVATION_CHECKER_INVITE, invite) }
                .run { context.startActivity(this) }
        }
    }
}
