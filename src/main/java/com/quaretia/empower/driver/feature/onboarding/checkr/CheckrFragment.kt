/*
 * Shows the background-check intro text and a continue button, whose click opens
 * CheckrWebviewActivity without an invite. The binding is valid only between onCreateView and
 * onDestroyView, which clears it.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentOnboardCheckrBinding
import com.quaretia.empower.driver.string

class CheckrFragment : DriverFragment() {

    private var _binding : FragmentOnboardCheckrBinding? = null
    /**
     * The non-null assertion throws if the binding is used outside the view's lifetime.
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
        _binding = FragmentOnboardCheckrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.checkrOnboardTitle.text = string(R.string.checkr_onboard_text)

        binding.checkrButtonContinue.text = string(R.string.link_to_background_check)
        // start receives the host activity, which is null while the fragment is detached, so a
        // click then opens nothing; the invite extra is put as null.
        binding.checkrButtonContinue.setOnClickListener {
            CheckrWebviewActivity.start(activity)
        }
    }
}
