/*
 * Shows the dashboard page in a WebView. onViewCreated asks the view model for a URL and installs
 * a web view client whose completion signal hides the progress indicator. It then loads each URL
 * the model's url stream emits. An error emission shows a toast and closes the host activity.
 * Observers are tied to viewLifecycleOwner, and the binding is cleared in onDestroyView.
 */
package com.quaretia.empower.driver.feature.stripe.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentStripeDashboardBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class StripeDashboardFragment : DriverFragment() {

    private val USE_EXTERNAL_BROWSER = false
    private val model: StripeDashboardViewModel by viewModel()
    private var _binding: FragmentStripeDashboardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not retained while the
        // fragment lives on.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStripeDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.loadUrl()
        StripeDashboardWebviewClient().also {
            binding.webview.webViewClient = it

            // Nothing in this fragment makes the progress indicator visible again after this.
            it.onLoadingComplete.observe(viewLifecycleOwner) {
                binding.stripeDashboardProgress.visibility = View.GONE
            }
        }

        binding.webview.settings.javaScriptEnabled = true;
        binding.webview.settings.domStorageEnabled = true;

        model.url.observe(viewLifecycleOwner) { url ->
            if (USE_EXTERNAL_BROWSER) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                activity?.finish()
            } else {
                binding.webview.loadUrl(url)
            }
        }

        model.error.observe(viewLifecycleOwner) { isError ->
            toast(requireContext(), string(R.string.unexpected_error_quit))
            activity?.finish()
        }
    }
}
