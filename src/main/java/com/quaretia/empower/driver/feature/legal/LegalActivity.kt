/*
 * Hosts the legal screen: inflates its layout through view binding and, if the layout has a
 * toolbar, sets it up with the legal title. The companion start helper launches it from any
 * activity.
 */
package com.quaretia.empower.driver.feature.legal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityLegalBinding

/**
 * A simple activity that holds the legal fragment.
 */
class LegalActivity : DriverActivity() {

    private lateinit var binding: ActivityLegalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLegalBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // findViewById yields null when the layout has no toolbar, so toolbar setup is skipped
        // instead of failing.
        toolbar?.let { setToolbar(it, R.string.legal) }
    }

    companion object {
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, LegalActivity::class.java))
    }
}
