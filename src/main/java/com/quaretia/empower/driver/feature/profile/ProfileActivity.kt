/*
 * Full-screen host for the driver profile: it inflates its view binding, sets it as content, and
 * passes the layout's toolbar to the base activity's setToolbar with the profile title.
 */
package com.quaretia.empower.driver.feature.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityProfileBinding

class ProfileActivity : DriverActivity() {

	private lateinit var binding : ActivityProfileBinding

	companion object {
		/**
		 * A null activity makes this a no-op, because the safe call skips startActivity.
		 */
		fun start (activity : Activity?) = activity?.startActivity(Intent(activity, ProfileActivity::class.java))
	}
	
	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityProfileBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply { setToolbar(this, R.string.profile) }
	}
}
