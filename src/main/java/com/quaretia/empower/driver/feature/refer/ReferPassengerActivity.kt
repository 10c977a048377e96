/*
 * Shows the rider-referral layout with a titled toolbar. Its companion start call opens this
 * screen from any activity.
 */
package com.quaretia.empower.driver.feature.refer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityReferPassengerBinding

class ReferPassengerActivity : DriverActivity() {

  private lateinit var binding: ActivityReferPassengerBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityReferPassengerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Sets the title only when the layout contains a toolbar with this id. A missing toolbar is
    // silently skipped.
    binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
      setToolbar(it, R.string.driver_refer_a_rider)
    }
  }

  companion object {
    /**
     * Does nothing and returns null when the activity is null. Otherwise it launches this screen
     * with an explicit intent.
     */
    fun start(activity: Activity?) = activity?.run {
      startActivity(Intent(this, ReferPassengerActivity::class.java))
    }
  }
}
