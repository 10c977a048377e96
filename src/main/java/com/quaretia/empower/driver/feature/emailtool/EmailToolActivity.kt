/*
 * Opens the political email tool screen for one event context. start packs the context into the
 * launching intent, and onCreate reads it back under the same key before inflating the layout and
 * setting the toolbar title.
 */
package com.quaretia.empower.driver.feature.emailtool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.databinding.ActivityEmailToolBinding

class EmailToolActivity : DriverActivity() {
    lateinit var eventContext: PoliticalEmailToolDriver.EventContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or has another type, so launch this screen
        // through start.
        eventContext = intent.getSerializableExtra(ARG_CONTEXT) as PoliticalEmailToolDriver.EventContext
        binding = ActivityEmailToolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is looked up by id in the inflated layout, and the title is set only if it
        // exists.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            setToolbar(toolbar = it, titleResId = R.string.political_email_tool_title)
        }
    }

    private lateinit var binding: ActivityEmailToolBinding

    companion object {
        private const val ARG_CONTEXT = "context"

        fun start(
            activity: Activity?,
            context: PoliticalEmailToolDriver.EventContext
        ) {
            // A null activity means nothing is launched.
            activity?.startActivity(
                Intent(activity, EmailToolActivity::class.java).apply {
                    putExtra(ARG_CONTEXT, context)
                }
            )
        }
    }
}
