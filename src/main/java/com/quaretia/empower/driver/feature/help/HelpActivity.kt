/*
 * Hosts the help screen in its own activity. It inflates the layout and sets up the toolbar, and a
 * companion start helper launches it from any activity.
 */
package com.quaretia.empower.driver.feature.help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityHelpBinding
import com.quaretia.empower.shared.setNavigationBarColor

class HelpActivity : DriverActivity() {
    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The navigation bar colour is set inside this block, so it stays unchanged if the layout
        // has no toolbar.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            setToolbar(toolbar, R.string.help)
            setNavigationBarColor(R.color.background)
        }
    }

    companion object {
        /**
         * With a null activity, run is skipped and nothing is started.
         */
        fun start(activity: Activity?) = activity?.run {
            val intent = Intent(this, HelpActivity::class.java)
            startActivity(intent)
        }
    }
}
