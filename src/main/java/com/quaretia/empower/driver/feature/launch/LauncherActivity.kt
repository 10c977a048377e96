/*
 * Start-up screen that decides where a launch goes: it reads an optional command id from the
 * launch extras, then waits for the view model's authentication flag. Unauthenticated drivers are
 * sent to LoginActivity. Authenticated drivers go through a fixed chain: a location permission
 * request, then a notification permission request on API 33 and up, then a driver-state load. The
 * load either resolves to an onboarding flag that opens HomeActivity with the command id, or fails
 * and shows the retry UI or the deleted-account UI, or logs out and restarts the app.
 */
package com.quaretia.empower.driver.feature.launch

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.errors.DeletedAccountError
import com.quaretia.empower.driver.core.errors.InvalidTokenError
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.databinding.ActivityLauncherBinding
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.login.LoginActivity
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.util.registerEmpowerActivityResultLauncher
import io.reactivex.Single
import org.koin.androidx.viewmodel.ext.android.viewModel

class LauncherActivity : DriverActivity() {

    override fun finishOnRideAlert(): Boolean = false

    /**
     * Shared by both permission requests; the continuations passed below never read the grant
     * result, so the next step does not depend on it.
     */
    private val requestPermission = registerEmpowerActivityResultLauncher(ActivityResultContracts.RequestPermission())

    /**
     * Set only when the launch type is "command". The notification payload key is tried before the
     * plain extra. For example, type "command" with commandId "42" passes "42" on to HomeActivity,
     * while any other type leaves it null.
     */
    private var commandId: String? = null

    private lateinit var binding: ActivityLauncherBinding

    private val model: LauncherViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (intent.getStringExtra("gcm.notification.type") ?: intent.getStringExtra("type"))?.also {
            when (it) {
                "command" -> {
                    commandId = intent.getStringExtra("gcm.notification.commandId")
                        ?: intent.getStringExtra("commandId")
                }
            }
        }

        setText()

        // True starts the permission chain; false replaces this screen with the login screen.
        model.authentication.observe(this) { authenticated ->
            when (authenticated) {
                true -> {
                    checkPermissions()
                }
                false -> {
                    LoginActivity.start(this)
                    finish()
                }
            }
        }
    }

    private fun setText() {
        binding.launcherTextError.text = string(this, R.string.network_error_try_again)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates what getIntent returns; the command id is parsed only in onCreate.
        setIntent(intent)
    }

    private fun checkPermissions() {
        requestPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) {
            checkNotificationPermissions()
        }
    }

    private fun checkNotificationPermissions() {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
        print(String.format("notifications %s", if (areNotificationsEnabled) "ON" else "OFF"))
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices go
        // straight to loading the driver state.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS) {
                loadDriverState()
            }
        } else {
            loadDriverState()
        }
    }

    private fun driverAccountDeleted() {
        binding.launcherProgress.visibility = View.GONE

        binding.launcherTextError.visibility = View.VISIBLE
        binding.launcherButtonRetry.visibility = View.VISIBLE
        binding.launcherTextError.text = string(this, R.string.account_unavailable_text)
        // On this screen the retry button logs out and restarts the app rather than reloading.
        binding.launcherButtonRetry.setOnClickListener {
            errorLogout()
        }
    }

    private fun errorLogout() {
        model.logout()
        (application as EmpowerDriverApplication).restartKoin()
        // CLEAR_TASK together with CLEAR_TOP relaunches the app's entry activity in a fresh task
        // and discards this one, after stored auth has been wiped and Koin restarted.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun loadDriverState() {
        // Only the ONBOARDING state needs a further check. For example, ONBOARDING with
        // bgCompleted false yields false, so HomeActivity receives true; any other state yields
        // true, so HomeActivity receives false.
        safeSubscribe(model.driverState.flatMapSingle {
            when (it) {
                DriverState.ONBOARDING -> {
                    model.isOnboardingComplete()
                }
                else -> {
                    Single.just(true)
                }
            }
        }
            .retry(3)
            .subscribe({ onboardingCompleted ->
                HomeActivity.start(this, !onboardingCompleted, commandId)
                finish()
            }, { error ->
                log(error)
                if (error is DeletedAccountError) {
                    driverAccountDeleted()
                } else if (error is InvalidTokenError) {
                    errorLogout()
                } else {
                    binding.launcherProgress.visibility = View.GONE

                    binding.launcherTextError.visibility = View.VISIBLE
                    binding.launcherButtonRetry.visibility = View.VISIBLE
                    binding.launcherButtonRetry.setOnClickListener {
                        binding.launcherProgress.visibility = View.VISIBLE

                        // INVISIBLE keeps the text's space in the layout while the progress
                        // indicator is shown again.
                        binding.launcherTextError.visibility = View.INVISIBLE
                        binding.launcherButtonRetry.visibility = View.GONE
                        loadDriverState()
                    }
                }
            })
        )
    }

}
