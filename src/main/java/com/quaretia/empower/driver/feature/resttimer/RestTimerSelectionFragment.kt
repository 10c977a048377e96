/*
 * Shows a rest-timer picker with three preset buttons and a custom option, and hands the chosen
 * length in seconds to the activity-scoped RestTimerViewModel. The custom button navigates to a
 * separate screen instead. The fragment collects the view model's timer flow and opens the
 * countdown screen once that flow holds a positive value. When quick-set entries arrive through
 * LiveData, they replace the preset buttons' text and durations. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentRestTimerSelectionBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestTimerSelectionFragment : DriverFragment() {

    /**
     * Because it is scoped to the activity, other screens in the same activity share this
     * instance, along with its timer and close events.
     */
    private val model: RestTimerViewModel by activityViewModel()

    private var _binding: FragmentRestTimerSelectionBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView, so only touch it while
     * the view exists.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRestTimerSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationBarColor(R.color.background)
        setText()

        binding.restTimerSelectionClose.setOnClickListener {
            model.onClose()
        }

        // These are the default durations, for example 15 minutes becomes 900 seconds. The
        // quick-set observer below replaces the listener if matching entry 0 arrives.
        binding.restTimerSelection15min.setOnClickListener {
            model.setReminder(TimeUnit.MINUTES.toSeconds(15).toInt())
        }

        binding.restTimerSelection30min.setOnClickListener {
            model.setReminder(TimeUnit.MINUTES.toSeconds(30).toInt())
        }

        binding.restTimerSelection45min.setOnClickListener {
            model.setReminder(TimeUnit.MINUTES.toSeconds(45).toInt())
        }

        binding.restTimerSelectionCustom.setOnClickListener {
            findNavController().navigate(R.id.action_selection_to_custom)
        }

        // The StateFlow starts at 0, so collection sees the current value at once, and zero means
        // no running timer. Collection stops when the view lifecycle scope ends.
        model.restTimeTimer.onEach { timer ->
            // Timer started, navigate to the countdown screen
            if (timer > 0) findNavController().navigate(R.id.fragment_rest_timer_countdown)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        model.featureFlagValues.observe(viewLifecycleOwner) {
            // Only entries 0 to 2 are used, and a missing entry leaves that button's defaults.
            // Each entry is summed to seconds, for example 0 h, 20 min and 30 s gives 0 + 1200 +
            // 30 = 1230.
            it.getOrNull(0)?.apply {
                binding.restTimerSelection15minTitle.setText(title)
                binding.restTimerSelection15minLabel.setText(label)
                val timeTotal =
                    hours.toLong().hours.inWholeSeconds +
                        minutes.toLong().minutes.inWholeSeconds +
                        seconds.toLong()
                // This overrides the default 15-minute listener set earlier, so the remote
                // duration wins.
                binding.restTimerSelection15min.setOnClickListener {
                    model.setReminder(timeTotal.toInt())
                }
            }
            it.getOrNull(1)?.apply {
                binding.restTimerSelection30minTitle.setText(title)
                binding.restTimerSelection30minLabel.setText(label)
                val timeTotal =
                    hours.toLong().hours.inWholeSeconds +
                        minutes.toLong().minutes.inWholeSeconds +
                        seconds.toLong()
                binding.restTimerSelection30min.setOnClickListener {
                    model.setReminder(timeTotal.toInt())
                }
            }
            it.getOrNull(2)?.apply {
                binding.restTimerSelection45minTitle.setText(title)
                binding.restTimerSelection45minLabel.setText(label)
                val timeTotal =
                    hours.toLong().hours.inWholeSeconds +
                        minutes.toLong().minutes.inWholeSeconds +
                        seconds.toLong()
                binding.restTimerSelection45min.setOnClickListener {
                    model.setReminder(timeTotal.toInt())
                }
            }
        }
    }

    private fun setText() {
        binding.restTimerSelectionTitle.text = string(R.string.set_reminder_to_drive_later)
        binding.restTimerSelectionCustomTitle.text = string(R.string.custom)
    }
}
