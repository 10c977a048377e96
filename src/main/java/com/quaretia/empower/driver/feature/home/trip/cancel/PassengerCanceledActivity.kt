/*
 * Opens a passenger-cancelled screen and picks which fragment it shows from a Type extra. start
 * puts the Type in the intent, and onCreate reads it back and adds the matching fragment. The
 * STANDARD, IN_RIDE and NO_FEE types each map to their own fragment. A missing or other value
 * closes the activity at once.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The same key is used by start to write the extra and by onCreate to read it.
 */
private const val EXTRA_TYPE = "EXTRA_TYPE"

class PassengerCanceledActivity : DriverActivity() {

    private val model: PassengerCanceledViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_canceled)

        // getParcelableExtra returns null when the extra is absent, and that null falls to the
        // else branch.
        val type = intent.getParcelableExtra<Type>(EXTRA_TYPE)
        when (type) {
            Type.STANDARD -> {
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
                    // Added only on first creation; on recreation the restored fragment is kept.
                    add(R.id.fragment_passenger_canceled, PassengerCanceledFragment())
                    commit()
                }
            }
            Type.IN_RIDE -> {
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
                    // As with STANDARD, this is only added when savedInstanceState is null, so the
                    // restored fragment is not duplicated.
                    add(R.id.fragment_passenger_canceled, PassengerCanceledDropoffFragment())
                    commit()
                }
            }
            Type.NO_FEE -> {
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
                    add(R.id.fragment_passenger_canceled, PassengerCanceledNoFeeFragment())
                    commit()
                }
            }
            else -> finish()
        }
    }

    companion object {
        fun start(activity: Activity?, type: Type) {
            // A null activity makes this a no-op, and nothing is started.
            activity ?: return
            val intent = Intent(activity, PassengerCanceledActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, which matches the
                // getParcelableExtra call in onCreate.
                putExtra(EXTRA_TYPE, type as Parcelable)
            }
            activity.startActivity(intent)
        }
    }
}
