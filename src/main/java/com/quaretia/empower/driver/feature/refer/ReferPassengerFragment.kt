/*
 * Shows a referral screen whose button asks the view model for a referral link and then shares
 * that link through the system chooser. The fragment observes the model's data on the view
 * lifecycle. Loading shows a progress dialog. Error dismisses the dialog and shows a toast.
 * Success dismisses the dialog and opens the share sheet.
 */
package com.quaretia.empower.driver.feature.refer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentReferPassengerBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast

class ReferPassengerFragment : DriverFragment() {

  private val model by viewModel<ReferPassengerViewModel>()

  private var _binding: FragmentReferPassengerBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so use it only while the view
   * exists.
   */
  private val binding get() = _binding!!

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
    _binding = null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentReferPassengerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setText()

    binding.referButtonRefer.setOnClickListener {
      // The model sends this kind in the promo-code request.
      model.onReferSelected("rider")
    }

    // Bound to viewLifecycleOwner, so updates stop reaching this view once it is destroyed.
    model.data.observe(viewLifecycleOwner, {
      when (it) {
        is Data.Loading -> {
          showProgressDialog()
        }
        is Data.Error -> {
          dismissProgressDialog()
          toast(string(R.string.error_occurred_retry))
        }
        is Data.Success -> {
          dismissProgressDialog()
          share(it.url)
        }
      }
    })
  }

  private fun share(url: String) {
    // The shared plain text is the referral message, one space, then the URL.
    val sendIntent: Intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(
        Intent.EXTRA_TEXT,
        string(R.string.refer_passenger_text) + " " + url
      )
      type = "text/plain"
    }

    // The chooser shows the app picker every time, titled with the share string.
    val shareIntent = Intent.createChooser(sendIntent, string(R.string.share))
    startActivity(shareIntent)
  }

  private fun setText() {
    binding.referNotes.text = string(R.string.refer_notes_passenger)
    binding.referButtonRefer.text = string(R.string.driver_refer_a_rider)
  }
}
