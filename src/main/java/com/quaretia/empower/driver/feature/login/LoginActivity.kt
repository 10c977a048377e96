/*
 * Runs driver sign-in. On first use it shows a confirmation panel; once that is confirmed, now or
 * on an earlier launch, it swaps to a WebView that loads the authorization page.
 * LoginWebViewClient reports either a query parameter error, which reloads the page, or an
 * authorization code, which hides the WebView and goes to LoginViewModel. The view model exchanges
 * the code and answers on tokenRetrieved: true opens LauncherActivity and finishes this screen,
 * while false shows a toast and reloads the sign-in page.
 */
package com.quaretia.empower.driver.feature.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityWebViewAuthBinding
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : DriverActivity() {

    private lateinit var binding: ActivityWebViewAuthBinding
    private val model: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewAuthBinding.inflate(layoutInflater)
        val view = binding.root
        // setText only writes to binding views, so it must follow the inflate above, but it can
        // run before setContentView.
        setText()
        setContentView(view)

        // The stored flag picks the first panel, so a driver who confirmed before goes straight to
        // the sign-in page.
        if (model.isDownloadConfirmed(this)) {
            setupAuthView()
        } else {
            showConfirmDownload()
        }

        model.tokenRetrieved.observe(this) { signedIn ->
            if (signedIn) {
                startActivity(Intent(this, LauncherActivity::class.java))
                finish()
            } else {
                toast(this, string(R.string.error_occurred_retry))
                setupAuthView()
            }
        }
    }

    private fun setText() {
        binding.driverTitle.text = string(R.string.confirm_dl_driver_title)
        binding.driverAppText.text = string(R.string.confirm_dl_driver_thank_you)
        binding.getStartedButton.text = string(R.string.confirm_dl_driver_get_started)
        binding.passengerAppText.text = string(R.string.confirm_dl_looking_for_passenger)
        binding.getPassengerApp.text = string(R.string.confirm_dl_get_passenger_app)
    }

    override fun finishOnRideAlert(): Boolean = false

    private fun showConfirmDownload() {
        binding.webview.visibility = View.GONE
        binding.confirmDownload.visibility = View.VISIBLE

        binding.getStartedButton.setThrottledOnClickListener {
            // The confirmation is saved before switching panels, so later launches skip this
            // panel.
            model.setDownloadConfirmed(this, true)
            setupAuthView()
        }
        binding.getPassengerApp.setThrottledOnClickListener {
            openPlayStore()
        }
    }

    private fun openPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.quaretia.empower.passenger")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
            // and the same listing opens as a web page instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.quaretia.empower.passenger")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupAuthView() {
        binding.confirmDownload.visibility = View.GONE
        binding.webview.visibility = View.VISIBLE

        val webSettings = binding.webview.settings
        webSettings.builtInZoomControls = true
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true

        // Each call builds a new client from this activity's intent and observes its LiveData with
        // this activity as lifecycle owner.
        val client = LoginWebViewClient(intent)
        client.queryParamError.observe(this) {
            setupAuthView()
        }
        client.authCode.observe(this) { code ->
            binding.webview.visibility = View.GONE
            model.onAuthCodeReady(code)
        }
        binding.webview.webViewClient = client
        // The request asks for response_type=code with prompt=login, so the page always asks for
        // credentials and returns an authorization code rather than a token.
        binding.webview.loadUrl("https://rideshare-tenant.b2clogin.example/rideshare-tenant.onmicrosoft.example/B2C_1A_phone_driver/oauth2/v2.0/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=rideshareauth://login.token&response_type=code&scope=YOUR_CLIENT_ID%20offline_access&prompt=login")
    }

    companion object {
        fun start(activity: Activity?) =
            activity?.startActivity(Intent(activity, LoginActivity::class.java))

        /**
         * Clearing the task removes the screens beneath, so Back cannot return to them once
         * sign-in opens.
         */
        fun startClearTask(activity: Activity?) {
            activity ?: return
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
        }
    }
}
