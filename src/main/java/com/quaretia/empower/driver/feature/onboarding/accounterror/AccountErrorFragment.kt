/*
 * Shows the account-creation error title and message. onCreateView inflates the binding,
 * onViewCreated fills both text views, and onDestroyView clears the binding. The nullable backing
 * field releases the view tree when the view is destroyed, even if the fragment itself remains.
 */
package com.quaretia.empower.driver.feature.onboarding.accounterror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardAccountErrorBinding
import com.quaretia.empower.driver.string

class AccountErrorFragment : DriverFragment() {

    private var _binding: FragmentOnboardAccountErrorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only between them.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardAccountErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setText()
    }

    private fun setText() {
        binding.accountTitleText.text = string(R.string.account_creation_error_title)
        // The message resource is parsed as HTML in legacy mode, so any markup in it is shown as
        // styled text.
        binding.accountErrorText.text =
            HtmlCompat.fromHtml(string(R.string.account_creation_error_message),
                HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

}
