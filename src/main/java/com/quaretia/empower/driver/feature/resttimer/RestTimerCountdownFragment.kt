/*
 * Shows the live countdown of the rest timer held in the activity-scoped RestTimerViewModel and
 * lets the driver close the screen or cancel the reminder. While the fragment is alive it collects
 * the model's restTimeTimer flow, formats each millisecond value and calls onClose once the value
 * drops below 1. It checks again on resume in case time ran out while paused. Cancelling stops the
 * timer, closes the screen and opens a dialog whose choice calls driveNow or showRestTimeDialog on
 * the same model.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.AlertCancelReminderBinding
import com.quaretia.empower.driver.databinding.FragmentRestTimerCountdownBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestTimerCountdownFragment : DriverFragment() {

  private var _binding: FragmentRestTimerCountdownBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!
  private val model: RestTimerViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentRestTimerCountdownBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setNavigationBarColor(R.color.background)
    setText()
    model.restTimeTimer.onEach { ms ->
      if (_binding == null || binding.restTimerCountdown == null) {
          return@onEach
      }
      try {
        // Zero or negative values close the screen, but the text is still set to "00:00".
        if (ms < 1L) {
          model.onClose()
        }
        binding.restTimerCountdown.text = getFormattedRestTime(ms)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }.launchIn(lifecycleScope)
    binding.restTimerCountdownClose.setOnClickListener {
      model.onClose()
    }
    binding.restTimerCountdownButton.setOnClickListener {
      // The timer is cancelled and the screen closed before the dialog is built, and the dialog
      // still needs the fragment's context.
      model.cancelTimer()
      model.onClose()
      val alertBinding = AlertCancelReminderBinding.inflate(LayoutInflater.from(requireContext()))
      val dialog = MaterialAlertDialogBuilder(requireContext())
          .setView(alertBinding.root)
          .show()
      alertBinding.alertCancelReminderTitle.text =
        string(R.string.reminder_cancelled)
      alertBinding.alertCancelReminderDriveNow.text = string(R.string.drive_now)
      alertBinding.alertCancelReminderReset.text = string(R.string.reset_reminder_to_drive)
      alertBinding.alertCancelReminderSubmit.text = string(R.string.submit)
      alertBinding.alertCancelReminderClose.text = string(R.string.close)
      alertBinding.alertCancelReminderSubmit.setOnClickListener {
        // If no radio button is checked, neither action runs and the dialog just dismisses.
        when (alertBinding.alertCancelReminderRadioGroup.checkedRadioButtonId) {
          R.id.alert_cancel_reminder_drive_now -> {
            model.driveNow()
          }
          R.id.alert_cancel_reminder_reset -> {
            model.showRestTimeDialog()
          }
        }
        dialog.dismiss()
      }
      alertBinding.alertCancelReminderClose.setOnClickListener { dialog.dismiss() }
    }
  }

  override fun onResume() {
    super.onResume()
    // This catches a timer that reached zero while the fragment was paused.
    if (model.restTimeTimer.value < 1L) {
      model.onClose()
    }
  }

  private fun setText() {
    binding.restTimerCountdownTitle.text = string(R.string.reminder_to_drive_later)
    binding.restTimerCountdownButton.text = string(R.string.cancel_reminder)
  }

  /**
   * For example, 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
   * 125,000 ms has no hour part and shows "02:05". Hours wrap at 24, so 90,000,000 ms (25 h) shows
   * "01:00:00".
   */
  private fun getFormattedRestTime(ms: Long): String {
    val builder = StringBuilder()
    val totalSeconds = ms / 1000
    val hours = totalSeconds / 3600 % 24
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60

    if (hours > 0L) {
      builder.append(String.format("%02d", hours)).append(":")
    }
    builder.append(String.format("%02d", minutes))
        .append(":")
        .append(String.format("%02d", seconds))
    return builder.toString()
  }
}
