/*
 * Screen that inflates the instant payout layout and, if that layout holds a view with the toolbar
 * id, sets it up with the instant payout title. The companion start opens this screen from another
 * activity and does nothing when that activity is null.
 */
package com.quaretia.empower.driver.feature.instantpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityInstantpayBinding

class InstantPayActivity : DriverActivity() {

    private lateinit var binding: ActivityInstantpayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstantpayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { setToolbar(it, R.string.instant_payout_menu) }
    }

    companion object {
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, InstantPayActivity::class.java))
    }

}
