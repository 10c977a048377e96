/*
 * Hosts CancelMenuFragment, whose buttons set this activity's result and finish it, so a caller
 * started for result reads the choice from the returned Intent.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.os.Bundle

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity

class CancelMenuActivity : DriverActivity() {

    /**
     * Caller reads the Int extra under RESULT only when the result code is RESULT_OK.
     */
    companion object {
        /**
         * Int from RESULT_CANCEL_ALL or RESULT_CANCEL_NEXT
         */
        const val RESULT = "RESULT"

        /**
         * Both codes are distinct and carried in the extra, not used as activity result codes.
         */
        const val RESULT_CANCEL_ALL = 1001

        const val RESULT_CANCEL_NEXT = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_menu)
        // Added only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fragment_cancel_menu, CancelMenuFragment())
            fragmentTransaction.commit()
        }
    }
}
