/*
 * Lets a driver share a referral link. The refer button asks the view model for a "driver" link,
 * and the fragment reacts to the Data states the model publishes. Loading shows a progress dialog.
 * Error dismisses it and shows a retry toast. Success dismisses it and opens the system share
 * chooser with the URL.
 */
package com.quaretia.empower.driver.feature.refer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentReferDriverBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferDriverFragment : DriverFragment() {

  private var _binding: FragmentReferDriverBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding: FragmentReferDriverBinding get() = _binding!!
  private val model: ReferPassengerViewModel by viewModel()

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the old view be freed while the fragment instance lives on.
    _binding = null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentReferDriverBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setText()
    binding.referButtonRefer.setOnClickListener { model.onReferSelected("driver") }
    // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach the
    // nulled binding.
    model.data.observe(viewLifecycleOwner) { data ->
      when (data) {
        Data.Loading -> showProgressDialog()
        Data.Error -> {
          dismissProgressDialog()
          toast(string(this, R.string.error_occurred_retry))
        }
        is Data.Success -> {
          dismissProgressDialog()
          share(data.url)
        }
      }
    }
  }

  private fun setText() {
    binding.referNotes.text = string(this, R.string.refer_notes_driver)
    binding.referButtonRefer.text = string(this, R.string.driver_refer_a_driver)
  }

  private fun share(url: String) {
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      // The shared text is the localized prompt, a space, then the URL.
      putExtra(
        Intent.EXTRA_TEXT, "${string(this@ReferDriverFragment, R.string.refer_driver_text)} $url"
      )
      type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, string(this, R.string.share))
    startActivity(shareIntent)
  }
}
