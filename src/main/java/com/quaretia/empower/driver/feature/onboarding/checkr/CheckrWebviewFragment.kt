/*
 * Hosts a WebView that loads the URL supplied by the view model, shows model errors as blocking
 * dialogs that close the activity, and finishes the activity when the model reports completion.
 * The view model receives an invite read from the host activity's intent, or null when there is
 * none. Resource loads reported by the WebView client are throttled, and each one that gets
 * through asks the model to check for completion.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.databinding.FragmentOnboardCheckrWebviewBinding
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.string
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class CheckrWebviewFragment : DriverFragment() {

    private var _binding: FragmentOnboardCheckrWebviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val model: CheckrWebviewViewModel by viewModel {
        // The invite is passed along by the hosting activity's intent, if any
        val invite =
            activity?.intent?.let {
                // On API 33 and later the typed getParcelableExtra is used, and older versions use
                // the generic form; a missing activity or extra yields null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(
                        "EXTRA_POST_ACTIVATION_CHECKER_INVITE",
                        PostActivationCheckrInvite::class.java,
                    )
                } else {
                    it.getParcelableExtra<PostActivationCheckrInvite>("EXTRA_POST_ACTIVATION_CHECKER_INVITE")
                }
            }

        parametersOf(invite)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding a destroyed view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentOnboardCheckrWebviewBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val client = CheckrWebviewClient()

        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webview.webViewClient = client

        // Every observer uses viewLifecycleOwner, so none fire after the binding has been cleared.
        model.url.observe(viewLifecycleOwner) {
            binding.webview.loadUrl(it)
        }

        model.onError.observe(viewLifecycleOwner) {
            when (it) {
                ErrorType.NETWORK -> showGenericCheckrError()
                is ErrorType.VALIDATION -> {
                    // A validation error with a message shows that message; a null message falls
                    // back to the generic dialog, and both dialogs finish the activity on OK.
                    it.message?.also { message ->
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(message)
                            .setPositiveButton(R.string.ok) { _, _ -> activity?.finish() }
                            .setCancelable(false)
                            .show()
                    } ?: run {
                        showGenericCheckrError()
                    }
                }

                else -> showGenericCheckrError()
            }
        }

        model.onCompleted.observe(viewLifecycleOwner) {
            // Outside the post-activation flow, home is opened to show onboarding completion
            // before this activity finishes.
            if (!model.isPostActivation) {
                HomeActivity.startAndShowOnboardingComplete(activity)
            }
            activity?.finish()
        }

        model.onLoading.observe(viewLifecycleOwner) {
            showProgressDialog(it)
        }

        client.onLoadingComplete.observe(viewLifecycleOwner) {
            // Hides the loader once the client signals that loading is complete.
            binding.webviewLoader.isVisible = false
        }

        client.onLoadResource
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { model.checkForCompletion() }
            .also { safeSubscribe(it) }
    }

    private fun showGenericCheckrError() {
        // Non-cancelable, so the only way out is OK, which finishes the activity.
        val message = string(R.string.checkr_system_error_message)
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> activity?.finish() }
            .setCancelable(false)
            .show()
    }
}
