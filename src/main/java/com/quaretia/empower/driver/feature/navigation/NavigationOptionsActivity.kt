/*
 * Shows the navigation options screen by inflating its view binding and setting it as the content
 * view. Only when the layout has a view with id toolbar is that toolbar configured with the
 * navigation options title and the navigation bar colour set; otherwise both steps are skipped.
 */
package com.quaretia.empower.driver.feature.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityNavigationOptionsBinding
import com.quaretia.empower.driver.R
import com.quaretia.empower.shared.setNavigationBarColor

class NavigationOptionsActivity : DriverActivity() {

    private lateinit var binding: ActivityNavigationOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationOptionsBinding.inflate(layoutInflater).apply {
            setContentView(root)
            val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
            toolbar?.let {
                setToolbar(it, R.string.navigation_options)
                setNavigationBarColor(R.color.background)
            }
        }
    }

    companion object {
        /**
         * Returns Unit once the activity is started, or null without starting anything when
         * activity is null.
         */
        fun start(activity: Activity?) =
            activity?.let {
                it.startActivity(Intent(it, NavigationOptionsActivity::class.java))
            }
    }
}
