/*
 * Hosts the developer settings screen by inflating its view binding and setting it as the content.
 * The companion start launches the screen and does nothing when given a null activity.
 */
package com.quaretia.empower.driver.feature.dev

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityDeveloperSettingsBinding

class DevSettingsActivity : DriverActivity() {
    private lateinit var binding: ActivityDeveloperSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeveloperSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar lookup is null-safe, so a layout without a toolbar still opens, just without
        // the title.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            setToolbar(it, R.string.dev_settings)
        }
    }

    companion object {
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, DevSettingsActivity::class.java))
    }
}
