/*
 * Shows the Stripe onboarding page in a JavaScript-enabled WebView and loads the URL that
 * StripeWebviewViewModel posts. When the client reports the app redirect, the fragment hands that
 * URL to the system as an ACTION_VIEW intent and closes the host activity. A failure to build the
 * URL shows a toast and closes the activity too. The loader view is hidden once a page finishes
 * loading.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardStripeWebviewBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class StripeWebviewFragment : DriverFragment() {
    private var _binding: FragmentOnboardStripeWebviewBinding? = null
    private val model by viewModel<StripeWebviewViewModel>()
    /**
     * Valid only between onCreateView and onDestroyView. The null reset in onDestroyView stops the
     * fragment holding the view after it is destroyed.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentOnboardStripeWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new client is created for each view. Its LiveData is observed with viewLifecycleOwner,
        // so the observers end with the view.
        val webViewClient = StripeWebviewClient()
        with(binding.webview) {
            settings.javaScriptEnabled = true
            this.webViewClient = webViewClient
        }

        model.url.observe(viewLifecycleOwner) {
            binding.webview.loadUrl(it)
        }

        // Without the driver's details there is no page to load, so the screen closes.
        model.onError.observe(viewLifecycleOwner) {
            toast(requireContext(), string(R.string.unexpected_error_quit))
            activity?.finish()
        }

        webViewClient.onRedirect.observe(viewLifecycleOwner) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(it)
            }
            startActivity(intent)
            activity?.finish()
        }

        webViewClient.onLoadingComplete.observe(viewLifecycleOwner) {
            binding.webviewLoader.visibility = View.GONE
        }
    }
}
