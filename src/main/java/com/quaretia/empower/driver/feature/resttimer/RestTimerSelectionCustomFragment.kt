/*
 * A screen where the user picks a rest duration as hours and minutes on a 24-hour picker and sets
 * a reminder through the activity-scoped view model. The set button is enabled only once the
 * chosen time is above zero. Pressing it converts minutes to seconds before calling setReminder.
 * The screen then waits for the first positive value of restTimeTimer and moves to the countdown
 * destination.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentRestTimerSelectionCustomBinding
import com.quaretia.empower.shared.setNavigationBarColor

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestTimerSelectionCustomFragment : DriverFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentRestTimerSelectionCustomBinding? = null
    private val binding: FragmentRestTimerSelectionCustomBinding
        get() = _binding!!

    private val model: RestTimerViewModel by activityViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRestTimerSelectionCustomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationBarColor(R.color.background)
        setText()

        binding.restTimerCustomBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.restTimerCustomClose.setOnClickListener {
            model.onClose()
        }

        // Reminder duration is passed in seconds
        binding.restTimerCustomButtonSet.setOnClickListener {
            // For example, a picker set to 1:30 gives 90 minutes, so 5400 is passed.
            model.setReminder(getSelectedTimeInMinutes() * 60)
        }

        // The button is enabled when either field is nonzero, so 0:00 leaves it disabled while
        // 0:05 enables it.
        binding.restTimerCustomPicker.setOnTimeChangedListener { _, hour, minute ->
            binding.restTimerCustomButtonSet.isEnabled = hour > 0 || minute > 0
        }

        binding.restTimerCustomPicker.setIs24HourView(true)
        binding.restTimerCustomPicker.apply {
            setIs24HourView(true)
            // The picker starts at 0:00 each time the view is created, so it does not carry over
            // an earlier choice.
            hour = 0
            minute = 0
        }

        // Zero values are skipped and take(1) navigates at most once per view. Collection is bound
        // to the view lifecycle, so it stops when the view is destroyed.
        model.restTimeTimer.filter { it > 0 }.take(1).onEach {
            findNavController().navigate(R.id.fragment_rest_timer_countdown)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setText() {
        binding.restTimerCustomTitle.text = string(R.string.set_reminder_to_drive_later)
        binding.restTimerCustomButtonSet.text = string(R.string.set_reminder)
    }

    private fun getSelectedTimeInMinutes(): Int {
        // Hours are folded into minutes, so 2:05 gives 2 * 60 + 5 = 125.
        return binding.restTimerCustomPicker.hour * 60 +
                binding.restTimerCustomPicker.minute
    }
}
