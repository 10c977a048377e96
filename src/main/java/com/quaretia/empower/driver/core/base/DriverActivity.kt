/*
 * Base activity for driver screens. It sends the driver back to sign in when a token refresh
 * fails, and it finishes the screen when a ride alert arrives. Alerts come from three streams: the
 * driver state, ride changes and inbox cancellation messages. All three call handleRideAlert, and
 * subclasses can turn finishing off by overriding finishOnRideAlert. The toolbar helpers store the
 * title view so that setToolbarTitle can update it later.
 */
package com.quaretia.empower.driver.core.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.repository.AuthRepository
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.login.LoginActivity
import com.quaretia.empower.driver.lastCompletedRideChangeId
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.base.BaseActivity
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.RideChangeStatus
import com.quaretia.empower.shared.toast
import android.content.SharedPreferences
import org.koin.android.ext.android.inject

open class DriverActivity : BaseActivity() {
    private val authRepository by inject<AuthRepository>()
    private val driverRepository by inject<DriverRepository>()
    /**
     * Read only to get lastCompletedRideChangeId, so a ride change that is already completed
     * raises no alert.
     */
    private val preferences by inject<SharedPreferences>()
    /**
     * Stays null until setToolbar or setOnboardingToolbar runs, so calling setToolbarTitle before
     * either one does nothing.
     */
    private var titleTextView: TextView? = null

    /**
     * Registered from onCreate, so every screen sends the driver back to sign in when the session
     * can no longer be renewed.
     */
    private fun observeTokenRefreshFailure() {
        authRepository.tokenRefreshFailure.observe(this) {
            toast(
                context = this,
                message = string(this, R.string.error_occurred_log_back_in)
            )
            LoginActivity.startClearTask(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeTokenRefreshFailure()

        // Both alert states trigger handleRideAlert, whether or not a passenger is on board.
        safeSubscribe(driverRepository.state
            .subscribe { state ->
                if (state == DriverState.RIDE_ALERT ||
                    state == DriverState.WITH_PASSENGER_RIDE_ALERT
                ) {
                    handleRideAlert()
                }
            })

        safeSubscribe {
            // Filtering comes before distinctUntilChanged, so a completed change never sets the
            // last seen status. Each remaining emission is compared by status only. For example,
            // statuses RiderAccepted, RiderAccepted, then AcceptedNoConsent give two alerts, not
            // three.
            driverRepository.ride
                .map { Optional(it.data?.rideChange) }
                .filter { it.data?.changeId != preferences.lastCompletedRideChangeId }
                .distinctUntilChanged { t -> t.data?.status }
                .subscribe {
                    val rideChangeStatus = it.data?.status
                    // Only these two statuses end the screen; any other status, or a missing ride
                    // change, is ignored.
                    if (rideChangeStatus == RideChangeStatus.RiderAccepted || rideChangeStatus == RideChangeStatus.AcceptedNoConsent) {
                        handleRideAlert()
                    }
                }
        }

        safeSubscribe {
            driverRepository.inbox
                .subscribe {
                    // Any of the three cancellation kinds counts as a ride alert.
                    if (it.isRideCancellation || it.isPrePickupCancellation || it.isPaymentCancellation) {
                        handleRideAlert()
                    }
                }
        }
    }

    private fun handleRideAlert() {
        if (finishOnRideAlert()) finish()
    }

    /**
     * Defaults to true; a screen that must stay open during an alert overrides this to return
     * false.
     */
    open fun finishOnRideAlert(): Boolean = true

    fun setOnboardingToolbar(toolbar: Toolbar, titleResId: Int?) {
        setSupportActionBar(toolbar)
        titleTextView = toolbar.findViewById(R.id.toolbar_title)
        // A null titleResId gives a null title, which clears the title text.
        setToolbarTitle(titleResId?.let { string(this, it) })
        // Navigation asks the driver to confirm leaving instead of going straight back.
        toolbar.setNavigationOnClickListener {
            showConfirmExitDialog()
        }
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_clear)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolbar(toolbar: Toolbar, titleResId: Int, actionText: String? = null) {
        setSupportActionBar(toolbar)
        titleTextView = toolbar.findViewById(R.id.toolbar_title)
        setToolbarTitle(titleText = string(this, titleResId))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action view is optional in the layout; a null actionText clears any existing text.
        toolbar.findViewById<TextView?>(R.id.toolbar_action)?.text = actionText
    }

    fun setToolbarTitle(titleText: String?) {
        titleTextView?.text = titleText
    }
}
