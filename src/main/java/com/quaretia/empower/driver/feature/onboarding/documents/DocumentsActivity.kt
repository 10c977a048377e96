/*
 * Hosts the documents screen, inflated through view binding, and picks its toolbar style from a
 * flag that the companion start method puts in the launch intent; when the flag is absent,
 * onboarding mode is the default.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityOnboardDocumentsBinding

class DocumentsActivity : DriverActivity() {

    companion object{
        fun start(activity: Activity?, isOnboarding: Boolean = true) {
            // A null caller starts nothing.
            activity ?: return
            val intent = Intent(activity, DocumentsActivity::class.java)
            intent.putExtra("EXTRA_ONBOARDING", isOnboarding)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityOnboardDocumentsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardDocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar? = binding.root.findViewById(R.id.toolbar)

        // If the layout has no toolbar view, setup stops here and neither toolbar helper runs.
        if (toolbar == null) return

        // Uses the same key and default as start, so a missing extra means onboarding.
        val isOnboarding =  intent.getBooleanExtra("EXTRA_ONBOARDING", true)

        if(isOnboarding)
            setOnboardingToolbar(toolbar, null)
        else
            setToolbar(toolbar, R.string.docs_and_photos)

    }
}
