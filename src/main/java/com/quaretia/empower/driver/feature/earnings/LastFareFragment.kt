/*
 * Shows a finished ride's fare next to what the driver would keep after a remote-configured
 * competitor cut, and lets the driver rate the rider with two mutually exclusive thumb toggles.
 * The mode depends on the hosting activity. Inside EarningsHistoryActivity it is a comparison
 * popup whose amount arrives through updateEarnings. Otherwise it observes the view model's last
 * ride and error. When a chained ride follows, a five-second main-thread timer exits
 * automatically, and the close button and onPause cancel that timer.
 */
package com.quaretia.empower.driver.feature.earnings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.RatingValue
import com.quaretia.empower.driver.databinding.FragmentLastFare2Binding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.setTint
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.setHeightForDevice
import com.quaretia.empower.shared.util.setRelativeHeight
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LastFareFragment : DriverBindingFragment<FragmentLastFare2Binding>() {

    private val model: LastFareViewModel by viewModel()
    private val firebaseRemoteConfig: FirebaseRemoteConfig by inject()

    private lateinit var timerHandler: Handler
    private lateinit var timerRunnable: Runnable

    /**
     * Set once in onViewCreated before setText and adjustUISizes, which both branch on it, as do
     * the close action and updateEarnings.
     */
    private var isEarningsPopup = false

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLastFare2Binding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timerHandler = Handler(Looper.getMainLooper())
        // Exits only while resumed, so a callback that fires after the screen left the foreground
        // does nothing.
        timerRunnable = Runnable {
            if (isResumed) {
                model.onClickExit()
            }
        }

        isEarningsPopup = requireActivity() is EarningsHistoryActivity

        adjustUISizes()
        setText()

        binding.closeButton.setOnClickListener {
            // Cancels the pending auto-exit first so a manual close is not followed by a second
            // onClickExit.
            timerHandler.removeCallbacks(timerRunnable)
            if (isEarningsPopup) {
                (requireActivity() as EarningsHistoryActivity).hideEarningsComparison()
            } else {
                model.onClickExit()
            }
        }

        // No ride is loaded in popup mode, so the loader is hidden at once and the amounts stay
        // empty until updateEarnings supplies a range.
        if (isEarningsPopup) {
            hideLoader()
            binding.earningsModeSpacer.isVisible = true
            binding.lastFareModeSpacer.isVisible = false
            binding.riderRatingWrapper.isVisible = false
            binding.closeButton.text = string(R.string.close)
        } else {
            model.lastRide.observe(viewLifecycleOwner) {
                hideLoader()
                setAmountText(it.rideCost().earnings())
                // With a chained ride the rating is hidden, and the button leads on to the next
                // ride, also reached automatically after the timeout.
                binding.riderRatingWrapper.isVisible = !model.hasChainedRide
                binding.closeButton.text = if (model.hasChainedRide) string(R.string.close_button_next_ride) else string(R.string.close)
                if (model.hasChainedRide) {
                    setTimeout()
                }
            }
            model.error.observe(viewLifecycleOwner) {
                hideLoader()
                toast(context, string(R.string.error_loading_fare))
            }
        }

        // Tapping a thumb toggles it, and selecting one clears the other. For example, with
        // thumbs-up selected, tapping thumbs-down selects it, greys thumbs-up and sends
        // thumbsDown. Tapping thumbs-down again sends none. The thumbs-up handler below mirrors
        // this.
        binding.rideEndThumbsdown.setOnClickListener {
            val isSelected = binding.rideEndThumbsdown.isSelected
            binding.rideEndThumbsdown.isSelected = !isSelected

            if (!isSelected) {
                binding.rideEndThumbsdown.setTint(R.color.colorPrimary)
                binding.rideEndThumbsup.isSelected = false
                binding.rideEndThumbsup.setTint(R.color.dim_grey)
            } else binding.rideEndThumbsdown.setTint(R.color.dim_grey)

            val thumbValue = if (!isSelected) RatingValue.thumbsDown else when {
                binding.rideEndThumbsup.isSelected -> RatingValue.thumbsUp
                else -> RatingValue.none
            }

            model.updateThumb(thumbValue)
        }

        binding.rideEndThumbsup.setOnClickListener {
            val isSelected = binding.rideEndThumbsup.isSelected
            binding.rideEndThumbsup.isSelected = !isSelected

            if (!isSelected) {
                binding.rideEndThumbsup.setTint(R.color.colorPrimary)
                binding.rideEndThumbsdown.isSelected = false
                binding.rideEndThumbsdown.setTint(R.color.dim_grey)
            } else binding.rideEndThumbsup.setTint(R.color.dim_grey)

            val thumbValue = if (!isSelected) RatingValue.thumbsUp else when {
                binding.rideEndThumbsdown.isSelected -> RatingValue.thumbsDown
                else -> RatingValue.none
            }

            model.updateThumb(thumbValue)
        }
    }

    /**
     * The auto-exit is cancelled here and is not posted again on resume.
     */
    override fun onPause() {
        timerHandler.removeCallbacks(timerRunnable)
        super.onPause()
    }

    /**
     * Ignored outside popup mode, where the amount comes from the observed last ride.
     */
    fun updateEarnings(range: EarningsRange) {
        if (isEarningsPopup) {
            setAmountText(range.earnings())
        }
    }

    private fun setTimeout() {
        timerHandler.postDelayed(timerRunnable, 5 * 1000L) // 5 seconds
    }

    // Falls back to 35% when remote config has no positive value
    private fun uberLyftPercent(): Double {
        val comparePercent = firebaseRemoteConfig.getDouble("android_uber_lyft_percent")
        // Returns a fraction, so a config value of 25 gives 0.25.
        return (if (comparePercent > 0) comparePercent else 35.0) / 100
    }

    /**
     * Uses the same fallback as uberLyftPercent but produces display text, so a config value of 25
     * shows as "25.0" while the fallback shows as "35".
     */
    private fun uberLyftPercentString(): String {
        val comparePercent = firebaseRemoteConfig.getDouble("android_uber_lyft_percent")
        return if (comparePercent > 0) comparePercent.toString() else "35"
    }

    /**
     * For example, an amount of 20.0 with the default 35% gives a comparison of 20 × 0.65 = 13.0.
     */
    private fun setAmountText(amount: Double) {
        val percentToKeep = 1.0 - uberLyftPercent()

        binding.lastFareFare.text = amount.asCurrency()
        binding.lastFareComparison.text = (amount * percentToKeep).asCurrency()
    }

    /**
     * The close button appears only here, so in ride mode it stays hidden until the last ride or
     * an error arrives.
     */
    private fun hideLoader() {
        binding.lastFareLoader.isVisible = false
        binding.closeButton.isVisible = true
    }

    private fun setText() {
        binding.lastFareInfo1.text = string(R.string.you_received_100_of_the_fare)
        binding.lastFareInfo2.text = string(R.string.uber_and_lyft_take_percent_from_your_average_, uberLyftPercentString())
        binding.lastFareComparisonTitle.text = string(R.string.uber_and_lyft)
        binding.rateRiderLabel.text = string(R.string.rate_rider)
        if (isEarningsPopup) {
            binding.lastFareTitle.text = string(R.string.earnings_comparison)
        } else {
            binding.lastFareTitle.text = string(R.string.ride_complete_title)
        }
    }

    /**
     * Only the title's top spacer differs between the two modes; the popup gets larger values
     * there.
     */
    private fun adjustUISizes() {
        if (isEarningsPopup) {
            binding.titleTopSpacer.setHeightForDevice(30, 41, 20)
        } else {
            binding.titleTopSpacer.setHeightForDevice(20, 31, 10)
        }
        binding.titleBottomSpacer.setHeightForDevice(20, 31, 6)

        binding.fareBottomSpacer.setHeightForDevice(18, 26, 12)

        binding.compareFareBottomSpacer.setHeightForDevice(18, 26, 12)

        binding.closeButtonContainer.setRelativeHeight(58, 62)
        binding.ratingsTopSpacer.setHeightForDevice(11, 11, 5)
        binding.ratingsBottomSpacer.setHeightForDevice(11, 11, 5)
    }
}
