/*
 * Shows one privacy policy entry whose label comes from resources and whose click opens the policy
 * page through launchUrl. The binding exists only between onCreateView and onDestroyView.
 */
package com.quaretia.empower.driver.feature.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentLegalBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.launchUrl

/**
 * Shows the legal links, currently the privacy policy.
 */
class LegalFragment : DriverFragment() {

    private var _binding: FragmentLegalBinding? = null
    /**
     * Throws if read outside the view lifecycle, that is before onCreateView or after
     * onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released even if the
        // fragment instance itself is kept.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLegalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.legalPrivacy.text = string(R.string.privacy_policy)
        binding.legalPrivacy.setOnClickListener {
            launchUrl(requireContext(), "https://rideshare.example/privacy-policy/")
        }
    }
}
