/*
 * Shows a referral promotion screen whose notes, promo code and share text depend on whether the
 * host activity reports a passenger and on the region string held by the view model. Each region
 * change starts a fetch, and the Loading, Error or Success state that follows drives the progress
 * dialog, the refer button and a cached response field. The share and copy buttons, the notes and
 * the code display all read that cached field. The redraw is posted to the main looper, so it runs
 * after the current observer callback returns. Regions other than BAL, DC, MN, NY and
 * PiedmontTriad yield empty notes and an empty share message.
 */
package com.quaretia.empower.driver.feature.referpromo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.model.ReferralPromoCodeResponse
import com.quaretia.empower.driver.databinding.FragmentReferPromoBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferPromoFragment : DriverFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the posted redraw reads this field
     * directly instead of the throwing getter below.
     */
    private var _binding: FragmentReferPromoBinding? = null
    /**
     * Last successful response: set on Success, cleared on Error and kept unchanged during
     * Loading, so taps during a reload still use the earlier response.
     */
    private var referPromoCodeResponse: ReferralPromoCodeResponse? = null

    /**
     * Throws if used outside the view's lifetime.
     */
    private val binding get() = _binding!!
    private val model: ReferPromoViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so that tasks still queued on the main looper find
        // null and stop.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReferPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers, so the notes start empty and the button label already matches
        // the role before any data arrives.
        setText()

        binding.referButtonRefer.setOnClickListener {
            // Taps do nothing while no response is cached, such as before the first success or
            // after an error.
            referPromoCodeResponse?.let {
                share(it)
            }
        }
        binding.copyPromoButton.setOnClickListener {
            // Copies only when the cached response has a non-null promo code.
            referPromoCodeResponse?.promoCode?.let {
                copyPromoCodeToClipboard()
            }
        }

        // Fetch the referral message info whenever the region changes
        model.region.observe(viewLifecycleOwner) { _ ->
            model.getReferalMessageInfo()
        }

        model.data.observe(viewLifecycleOwner) {
            when (it) {
                is Data.Loading -> {
                    showProgress(true)
                    // Stays disabled until a Success state, either here or in the posted redraw
                    // that checks the state again.
                    binding.referButtonRefer.isEnabled = false
                }

                is Data.Error -> {
                    // Clearing the cache makes both buttons inert and makes updatePromoCodeUI skip
                    // the redraw.
                    referPromoCodeResponse = null

                    showProgress(false)
                    binding.loadingIndicator.isVisible = false

                    Toast.makeText(
                        requireContext(),
                        string(R.string.error_occurred_retry),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is Data.Success -> {
                    showProgress(false)
                    binding.loadingIndicator.isVisible = false
                    // Must be set before updatePromoCodeUI runs below, because that method reads
                    // this field.
                    referPromoCodeResponse = it.response

                    binding.referButtonRefer.isEnabled = true
                }
            }

            // This runs for every state. Loading keeps any earlier response, which is redrawn with
            // the refer button left disabled; Error clears it, so nothing is redrawn and earlier
            // notes and code stay on screen.
            updatePromoCodeUI()
        }
    }

    /**
     * Posting defers the dialog change until after the current callback returns, so calls apply in
     * the order they were posted.
     */
    private fun showProgress(show: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (show) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun setText() {
        // Stays empty for an unknown region, because getReferNotesString then returns an empty
        // string.
        binding.referNotes.text = ""

        binding.referButtonRefer.text =
            if (isPassenger()) string(R.string.driver_refer_a_rider) else string(R.string.driver_refer_a_driver)
    }

    /**
     * Does nothing unless a response is cached. The posted task checks again both the binding,
     * since the view may be gone by then, and the field, since an Error may have cleared it in
     * between.
     */
    private fun updatePromoCodeUI() {
        if (referPromoCodeResponse != null) {
            Handler(Looper.getMainLooper()).post {
                val binding = _binding ?: return@post
                referPromoCodeResponse?.let { referPromoCodeResponse ->
                    val subscriptionAwardAmount = if (isPassenger()) {
                        referPromoCodeResponse.subscriptionAwardForReferringRider
                    } else {
                        referPromoCodeResponse.subscriptionAwardForReferringDriver
                    }
                    val cashAwardAmount = if (isPassenger()) {
                        referPromoCodeResponse.cashAwardForReferringRider
                    } else {
                        referPromoCodeResponse.cashAwardForReferringDriver
                    }

                    binding.referNotes.text = getReferNotesString(
                        subscriptionAwardAmount,
                        cashAwardAmount
                    )

                    binding.promoCodeWrapper.isVisible = true
                    binding.promoCode.text = referPromoCodeResponse.promoCode
                    // Checked when the task runs, not when it was posted, so a redraw queued
                    // during Loading leaves the button disabled.
                    binding.referButtonRefer.isEnabled = model.data.value is Data.Success
                }
            }
        }
    }

    /**
     * Picks a string resource by role and region and fills in the amounts formatted as currency.
     * For riders, a subscription award of 25 and a cash award of 50 print as 50. PiedmontTriad
     * maps to the _PT_ resources.
     */
    private fun getReferNotesString(subscriptionAwardAmount: Int, cashAwardAmount: Int): String {
        if (isPassenger()) {
            // Rider notes show only the larger of the two awards
            when (model.region.value) {
                "BAL" -> return string(
                    R.string.driver_refer_rider_notes_with_promo_BAL_,
                    max(subscriptionAwardAmount, cashAwardAmount).asCurrency()
                )
                "DC" -> return string(
                    R.string.driver_refer_rider_notes_with_promo_DC_,
                    max(subscriptionAwardAmount, cashAwardAmount).asCurrency()
                )
                "MN" -> return string(
                    R.string.driver_refer_rider_notes_with_promo_MN_,
                    max(subscriptionAwardAmount, cashAwardAmount).asCurrency()
                )
                "NY" -> return string(
                    R.string.driver_refer_rider_notes_with_promo_NY_,
                    max(subscriptionAwardAmount, cashAwardAmount).asCurrency()
                )
                "PiedmontTriad" -> return string(
                    R.string.driver_refer_rider_notes_with_promo_PT_,
                    max(subscriptionAwardAmount, cashAwardAmount).asCurrency()
                )
                else -> return ""
            }
        } else {
            // Drivers get the combined text when both awards are positive, for example 20 and 30.
            // With 20 and 0 they get the subscription-only text. In any other case, including 0
            // and 0, they get the cash-only text with its amount, which can be 0.
            when (model.region.value) {
                "BAL" -> return if (subscriptionAwardAmount > 0 && cashAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_and_cash_award_notes_with_promo_BAL_,
                        subscriptionAwardAmount.asCurrency(),
                        cashAwardAmount.asCurrency()
                    )
                } else if (subscriptionAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_award_notes_with_promo_BAL_,
                        subscriptionAwardAmount.asCurrency()
                    )
                } else {
                    string(
                        R.string.driver_refer_driver_cash_award_notes_with_promo_BAL_,
                        cashAwardAmount.asCurrency()
                    )
                }
                "DC" -> return if (subscriptionAwardAmount > 0 && cashAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_and_cash_award_notes_with_promo_DC_,
                        subscriptionAwardAmount.asCurrency(),
                        cashAwardAmount.asCurrency()
                    )
                } else if (subscriptionAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_award_notes_with_promo_DC_,
                        subscriptionAwardAmount.asCurrency()
                    )
                } else {
                    string(
                        R.string.driver_refer_driver_cash_award_notes_with_promo_DC_,
                        cashAwardAmount.asCurrency()
                    )
                }
                "MN" -> return if (subscriptionAwardAmount > 0 && cashAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_and_cash_award_notes_with_promo_MN_,
                        subscriptionAwardAmount.asCurrency(),
                        cashAwardAmount.asCurrency()
                    )
                } else if (subscriptionAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_award_notes_with_promo_MN_,
                        subscriptionAwardAmount.asCurrency()
                    )
                } else {
                    string(
                        R.string.driver_refer_driver_cash_award_notes_with_promo_MN_,
                        cashAwardAmount.asCurrency()
                    )
                }
                "NY" -> return if (subscriptionAwardAmount > 0 && cashAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_and_cash_award_notes_with_promo_NY_,
                        subscriptionAwardAmount.asCurrency(),
                        cashAwardAmount.asCurrency()
                    )
                } else if (subscriptionAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_award_notes_with_promo_NY_,
                        subscriptionAwardAmount.asCurrency()
                    )
                } else {
                    string(
                        R.string.driver_refer_driver_cash_award_notes_with_promo_NY_,
                        cashAwardAmount.asCurrency()
                    )
                }
                "PiedmontTriad" -> return if (subscriptionAwardAmount > 0 && cashAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_and_cash_award_notes_with_promo_PT_,
                        subscriptionAwardAmount.asCurrency(),
                        cashAwardAmount.asCurrency()
                    )
                } else if (subscriptionAwardAmount > 0) {
                    string(
                        R.string.driver_refer_driver_subscription_award_notes_with_promo_PT_,
                        subscriptionAwardAmount.asCurrency()
                    )
                } else {
                    string(
                        R.string.driver_refer_driver_cash_award_notes_with_promo_PT_,
                        cashAwardAmount.asCurrency()
                    )
                }
                else -> return ""
            }
        }
    }

    private fun copyPromoCodeToClipboard() {
        // Each copy looks up the clipboard service again from the current context.
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
        // The first argument is the clip's description label; the promo code is the content that
        // gets copied.
        val clip = ClipData.newPlainText("simple text", referPromoCodeResponse?.promoCode)
        clipboard.setPrimaryClip(clip)

        // Confirms the copy, because the clipboard change itself is not visible.
        Toast.makeText(
            requireContext(),
            string(R.string.copied_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun share(referralPromoCodeResponse: ReferralPromoCodeResponse) {
        // The deep link follows the same role split as the award amounts.
        val deepLink = if (isPassenger()) {
            referralPromoCodeResponse.riderReferralLink
        } else {
            referralPromoCodeResponse.driverReferralLink
        }

        // Null for an unknown region, which leads to sharing an empty message.
        val messageStringResId = getShareTextStringId()

        shareMessage(
            if (messageStringResId == null) {
                ""
            } else {
                // The promo code fills the first format argument and the link the second, so each
                // resource's placeholders must follow that order.
                string(
                    messageStringResId,
                    referralPromoCodeResponse.promoCode,
                    deepLink,
                )
            }
        )
    }

    /**
     * Uses the same five region keys as getReferNotesString, so a new region has to be added to
     * both methods for notes and share text to appear.
     */
    private fun getShareTextStringId(): Int? {
        if (isPassenger()) {
            when (model.region.value) {
                "BAL" -> return R.string.driver_refer_rider_share_promo_BAL_
                "DC" -> return R.string.driver_refer_rider_share_promo_DC_
                "MN" -> return R.string.driver_refer_rider_share_promo_MN_
                "NY" -> return R.string.driver_refer_rider_share_promo_NY_
                "PiedmontTriad" -> return R.string.driver_refer_rider_share_promo_PT_
                else -> return null
            }
        } else {
            when (model.region.value) {
                "BAL" -> return R.string.driver_refer_driver_share_promo_BAL_
                "DC" -> return R.string.driver_refer_driver_share_promo_DC_
                "MN" -> return R.string.driver_refer_driver_share_promo_MN_
                "NY" -> return R.string.driver_refer_driver_share_promo_NY_
                "PiedmontTriad" -> return R.string.driver_refer_driver_share_promo_PT_
                else -> return null
            }
        }
    }

    private fun isPassenger(): Boolean {
        // The fragment must be attached to a ReferPromoActivity; otherwise requireActivity or the
        // cast throws.
        return (requireActivity() as ReferPromoActivity).isPassenger()
    }

    private fun shareMessage(message: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.type = "text/plain"

        // Wrapping the intent in a chooser lets the user pick a target app for the plain-text
        // message each time.
        startActivity(Intent.createChooser(intent, string(R.string.share)))
    }
}
