package com.quaretia.empower.driver.feature.home.trip.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity

/**
 * Hosts ContactPassengerFragment and hands back which contact option the driver picked as an
 * activity result.
 */
class ContactPassengerActivity : DriverActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contact_passenger)

        // The fragment is added only on first creation; after a configuration change the
        // fragment manager restores the existing instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also { fragmentTransaction ->
                fragmentTransaction.add(R.id.fragment_contact_passenger, ContactPassengerFragment())
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * RESULT is the extra key; its value is RESULT_CALL or RESULT_TEXT, sent only together with
     * RESULT_OK.
     */
    companion object {
        const val RESULT_CALL = 1001
        const val RESULT_TEXT = 1002
        const val RESULT = "RESULT"
        const val REQUEST_CODE = 1000

        fun start(
            activity: Activity?
        ) {
            // With a null activity nothing is built or started.
            activity ?: return
            val intent = Intent(activity, ContactPassengerActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
