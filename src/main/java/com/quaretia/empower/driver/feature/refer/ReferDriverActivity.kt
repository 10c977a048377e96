/*
 * Shows the driver-referral layout and titles its toolbar. The companion start call lets any
 * activity open this screen.
 */
package com.quaretia.empower.driver.feature.refer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityReferDriverBinding

class ReferDriverActivity : DriverActivity() {

  private lateinit var binding: ActivityReferDriverBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityReferDriverBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The toolbar is looked up by id in the inflated layout. If the layout has none, the title
    // step is skipped instead of failing.
    binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
      setToolbar(it, R.string.driver_refer_a_driver)
    }
  }

  companion object {
    /**
     * A null activity makes this a no-op that returns null. Otherwise it starts this screen with
     * an explicit intent.
     */
    fun start(activity: Activity?) = activity?.run {
      startActivity(Intent(this, ReferDriverActivity::class.java))
    }
  }
}
