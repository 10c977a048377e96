/*
 * Shows the driver's subscription screen. It asks the view model for subscription and onboarding
 * state, then fills one of three layouts: an onboarding prompt, a registration message, or the
 * subscription card with fees, credits, refunds, dispute fees and a plan picker. Which one it
 * fills depends on status, trial status and inactive reason. onViewCreated builds the date
 * formatters, shows placeholder capsules and registers observers. Each observer renders after a
 * 500 ms posted delay and then fades the capsules, while onResume and onPause bracket the model's
 * updating. Plan rows are PlanSelectionHolder instances kept in selectPlanHolders, and selectPlan
 * tells every holder which product price id is now chosen.
 */
package com.quaretia.empower.driver.feature.subscriptionv3

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.AccountStateV3
import com.quaretia.empower.driver.core.model.BackgroundCheckStatus
import com.quaretia.empower.driver.core.model.DriverLockedCategory
import com.quaretia.empower.driver.core.model.InactiveStatusReason
import com.quaretia.empower.driver.core.model.SubscriptionPeriod
import com.quaretia.empower.driver.core.model.SubscriptionProduct
import com.quaretia.empower.driver.core.model.SubscriptionResponse
import com.quaretia.empower.driver.core.model.SubscriptionStateV3
import com.quaretia.empower.driver.core.model.TlcLicenseStatus
import com.quaretia.empower.driver.core.model.TrialStatus
import com.quaretia.empower.driver.core.repository.OnboardingDriverStatus
import com.quaretia.empower.driver.databinding.FragmentStripeFeesInfoBinding
import com.quaretia.empower.driver.databinding.FragmentSubscriptionV3Binding
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrWebviewActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.launchUrl
import com.quaretia.empower.shared.rightDrawable
import com.quaretia.empower.shared.util.dp2px
import com.quaretia.empower.shared.util.fadeView
import com.quaretia.empower.shared.util.setHeightForDevice
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Fragment over the subscription layout binding. All rendering runs on the main thread from
 * LiveData observers and posted callbacks, and it reads state both from each emitted response and
 * from extra fields on the view model.
 */
class SubscriptionV3Fragment : DriverBindingFragment<FragmentSubscriptionV3Binding>() {
    /**
     * View model resolved through Koin and scoped to this fragment. Observers, click listeners and
     * the plan holders all read and call this one instance.
     */
    private val model: SubscriptionV3ViewModel by viewModel()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSubscriptionV3Binding {
        // The view is not attached here because the fragment machinery adds the returned root to
        // the container itself.
        return FragmentSubscriptionV3Binding.inflate(inflater, container, false)
    }

    //locale set in onViewCreated from requireContext()
    private lateinit var locale: Locale
    /**
     * Locale-dependent formatters are created in onViewCreated, once the context's locale is
     * known. Any date formatting that runs before that point would throw, since the fields are
     * lateinit.
     */
    private lateinit var longDateFormatter: SimpleDateFormat
    private lateinit var shortDateFormatter: SimpleDateFormat
    private lateinit var shortDateTimeFormatter: SimpleDateFormat
    private lateinit var shortDateTime24Formatter: SimpleDateFormat
    private lateinit var rangeDateFormatter: SimpleDateFormat
    /**
     * One holder per inflated plan row. selectPlan walks every entry, and the activate button
     * picks the first entry whose radio is checked.
     */
    private var selectPlanHolders: ArrayList<PlanSelectionHolder> = arrayListOf()

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        adjustUISizes()

        // Uses the first locale of the current configuration, so month names follow the user's
        // primary language.
        locale = requireContext().resources.configuration.locales[0]
        longDateFormatter = SimpleDateFormat("MMMM dd, yyyy", locale)
        shortDateFormatter = SimpleDateFormat("MMMM dd", locale)
        shortDateTimeFormatter = SimpleDateFormat("MMM dd h:mm a", locale)
        shortDateTime24Formatter = SimpleDateFormat("MMM dd HH:mm", locale)
        rangeDateFormatter = SimpleDateFormat("MMMM dd", locale)

        // Puts every capsule view into its solid placeholder state while waiting for the first
        // model emission.
        setLoading(true)

        // The progress dialog is dismissed by the subscription or onboarding observer, or by the
        // Yes path of the cancel-trial dialog cycle.
        showProgressDialog()

        observeModel()
        observeUI()

        // The main action button stays hidden until a rendering branch fades it in.
        binding.subscriptionButtonStartPause.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun setText() {
        binding.subscriptionButtonStartPause.text =
            this.string(R.string.activate_subscription)
        binding.subscriptionSaas.text = this.string(R.string.saas_agreement_short)
        binding.subscriptionCancel.text = this.string(R.string.pause_plan)

        // The status text is filled per branch in updateUIWithSubscription; an empty string keeps
        // the capsule blank meanwhile.
        binding.subscriptionStatus.text = ""

        binding.subscriptionPeriod.text = this.string(R.string.subscription_period)

        binding.subscriptionFeeTitle.text = this.string(R.string.subscription_fee)
        binding.stripeFeeLabel.text = this.string(R.string.stripe_fees_paid)
        binding.dsmInfo.text = this.string(R.string.dsm_info)


        binding.stripeFees.text = ""

        binding.subscriptionFee.text = ""
        binding.subscriptionFeePaid.text = ""
        binding.subscriptionBalance.text = ""

        binding.flexMax.text = ""
        binding.flexMin.text = ""
        binding.flexFeePaid.text = this.string(R.string.subscription_flex_fee_paid)
        binding.flexFeePaidAmount.text = ""
        binding.flexSeparator.text = ""
        binding.flexUsageBased.text = this.string(R.string.subscription_flex_fee_usage_based)

        binding.disputeFees.text = ""
        binding.disputeFeeLabel.text = this.string(R.string.dispute_insurance_paid)
        // Hidden until a response carries a non-null dispute insurance fee.
        binding.disputeInsuranceSection.visibility = View.GONE

        // Refund
        binding.subscriptionRefundTitle.text = this.string(R.string.refund_title)
        binding.refundLabel.text = this.string(R.string.refund_message)
        binding.refundOwedAmount.text = ""

        // Default text for the trial fee label. The trial branch rewrites it and toggles its
        // visibility against subscriptionFee.
        binding.trialFeeFree.text = this.string(R.string.free)

    }

    /**
     * Sizes the spacers through the shared per-device height helper. It also keeps dsmInfo hidden,
     * because its visibility is later driven only by fadeView.
     */
    private fun adjustUISizes() {
        setHeightForDevice(binding.topSpacer, 12, 16, 12)

        setHeightForDevice(binding.spacer1, 14, 17, 8)
        setHeightForDevice(binding.spacer3, 14, 17, 8)

        setHeightForDevice(binding.innerSpacer1, 4, 4, 0)

        setHeightForDevice(binding.bottomSpacer, 16, 24, 16)

        setHeightForDevice(binding.cardSpacer, 14, 14, 8)

        setHeightForDevice(binding.stripeSectionTopSpacer, 8, 8, 4)
        setHeightForDevice(binding.stripeSectionBottomSpacer, 8, 8, 4)

        setHeightForDevice(binding.buttonSpacer, 10, 10, 8)

        setHeightForDevice(binding.trialInfoSpacer, 14, 14, 8)

        binding.dsmInfo.visibility = View.GONE
    }

    /**
     * Asks the model to update each time the screen becomes visible. Paired with stopUpdating in
     * onPause, so updates are requested only while resumed.
     */
    override fun onResume() {
        super.onResume()
        model.update()
    }

    override fun onPause() {
        super.onPause()
        model.stopUpdating()
    }

    /**
     * Toggles the placeholder look of every value view. isLoading true calls solidCapsule on each
     * view in the list, and false calls fadeCapsule. The button and dsmInfo are hidden in both
     * cases; the rendering code fades them back in afterwards.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.subscriptionButtonStartPause.visibility = View.GONE

        binding.dsmInfo.visibility = View.GONE

        val capsules = listOf(
            binding.subscriptionTitle,
            binding.subscriptionStatus,
            binding.subscriptionStatusReason,
            binding.subscriptionPeriod,
            binding.subscriptionPeriodTime,
            binding.subscriptionBalance,

            binding.subscriptionFeeTitle,
            binding.subscriptionStripeFeeTitle,
            binding.flexMax,
            binding.flexMin,
            binding.flexUsageBased,
            binding.flexSubscriptionFeeTitle,
            binding.flexFeePaidAmount,
            binding.flexFeePaid,
            binding.stripeFeeLabel,
            binding.stripeFees,

            binding.disputeFeeLabel,
            binding.disputeFees,

            binding.refundOwedAmount,
            binding.refundLabel,
            binding.subscriptionRefundTitle,

            binding.subscriptionFee,
            binding.subscriptionFeePaid,
            binding.trialFeeFree,

            binding.flexFeeBalanceDue,
            binding.flexFeeBalanceDueAmount,

            binding.subscriptionCreditsApplied,
            binding.subscriptionCreditsAppliedAmount,
            binding.subscriptionCreditsAvailable,
            binding.subscriptionCreditsAvailableAmount,

            binding.subscriptionFeeNocredits
        )

        // The same list is used for both directions, so a view added here gets both the
        // placeholder and the reveal.
        capsules.forEach { capsule ->
            if (isLoading) {
                capsule.solidCapsule()
            } else {
                capsule.fadeCapsule()
            }
        }

        // Delayed by 500 ms to line up with the 500 ms delay the observers use before drawing. The
        // loading overlay therefore changes at about the time the content appears.
        safePostDelayed(500) {
            binding.loadingView ?: return@safePostDelayed
            binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private fun observeModel() {
        // Each emission first dismisses the progress dialog. It then draws after 500 ms and marks
        // loading finished, so the capsule fade follows the new content.
        model.subscription.observe(viewLifecycleOwner) { subscription ->
            dismissProgressDialog()
            safePostDelayed(500) {
                // The posted block can run after the view is destroyed. A null view ends it before
                // any binding access.
                view ?: return@safePostDelayed
                updateUIWithSubscription(subscription)
                setLoading(false)
            }
        }

        // Any error emission shows a dialog whose OK button finishes the host activity.
        // checkBinding decides whether the binding is usable at that moment.
        model.error.observe(viewLifecycleOwner) {
            checkBinding {
                showError()
            }
        }

        model.onboardStatus.observe(viewLifecycleOwner) { onboardStatus ->
            if (onboardStatus == OnboardingDriverStatus.ACTIVE) {
                return@observe
            }

            dismissProgressDialog()
            safePostDelayed(500) {
                view ?: return@safePostDelayed
                updateUIWithOnboarding(onboardStatus)
                setLoading(false)
            }
        }
    }

    /**
     * Replaces the subscription card with the not-active section. It hides the fee section, the
     * pause link and dsmInfo. ONBOARDING shows a button that sends the driver back to onboarding,
     * and INACTIVE only shows a region-specific message. Any other status keeps the existing alert
     * text.
     */
    private fun updateUIWithOnboarding(onboardStatus: OnboardingDriverStatus) {
        // Show not active section vs full subscription section
        binding.subscriptionActive.visibility = View.GONE
        binding.subscriptionNotActive.visibility = View.VISIBLE

        binding.stripeSection.visibility = View.GONE

        binding.subscriptionCancel.visibility = View.GONE

        binding.dsmInfo.visibility = View.GONE

        when (onboardStatus) {
            OnboardingDriverStatus.ONBOARDING -> {
                binding.subscriptionButtonStartPause.text =
                    this.string(R.string.complete_onboarding)
                binding.subscriptionButtonStartPause.visibility = View.VISIBLE
                binding.subscriptionAlertTitle.text =
                    this.string(R.string.subscription_not_onboarded_title)
                binding.subscriptionAlertMessage.text =
                    this.string(R.string.subscription_not_onboarded_message)
                binding.subscriptionButtonStartPause.setOnClickListener {
                    // Finishing only schedules the activity's end, so requireActivity still
                    // returns it for starting onboarding on the next line.
                    activity?.finish()
                    OnboardingActivity.start(requireActivity())
                }

                // Fades the button in 500 ms after the content is drawn. The null check covers the
                // posted block running after teardown.
                safePostDelayed(500) {
                    binding.subscriptionButtonStartPause ?: return@safePostDelayed
                    binding.subscriptionButtonStartPause.fadeView(true, 500)
                }
            }

            OnboardingDriverStatus.INACTIVE -> {
                binding.subscriptionAlertTitle.text =
                    this.string(R.string.subscription_not_activated_title)
                // Region code picks the message variant; any code not listed, including null,
                // falls back to the generic completion text.
                binding.subscriptionAlertMessage.text = this.string(
                    when (model.driverRegion) {
                        "BAL" -> R.string.onboarding_completedBAL
                        "NY" -> R.string.onboarding_completedNY
                        "MN" -> R.string.onboarding_completedMN
                        "DC" -> R.string.onboarding_completedDC
                        else -> R.string.onboarding_completed
                    }
                )
            }

            else -> {}
        }
    }

    /**
     * Used when the response has no subscription entries. It hides the card, the fee section and
     * the action button and shows a region-specific completion message in the message section.
     */
    private fun updateUIWithNoSubscription() {
        binding.subscriptionSection.visibility = View.GONE
        binding.stripeSection.visibility = View.GONE
        binding.subscriptionButtonStartPause.visibility = View.GONE
        binding.messageSection.visibility = View.VISIBLE
        binding.messageAlertTitle.text =
            this.string(R.string.registration_completed)
        binding.messageAlertText.text = this.string(
            when (model.driverRegion) {
                "BAL" -> R.string.onboarding_completedBAL
                "NY" -> R.string.onboarding_completedNY
                "MN" -> R.string.onboarding_completedMN
                "DC" -> R.string.onboarding_completedDC
                else -> R.string.onboarding_completed
            }
        )
        binding.messageAlertText.text = this.string(
            when (model.driverRegion) {
                "BAL" -> R.string.onboarding_completedBAL
                "NY" -> R.string.onboarding_completedNY
                "MN" -> R.string.onboarding_completedMN
                "DC" -> R.string.onboarding_completedDC
                else -> R.string.onboarding_completed
            }
        )
        binding.messageAlertText.visibility = View.VISIBLE
    }

    /**
     * Renders the first subscription in the response. The same views are reused across refreshes,
     * so the method first resets visibility, strike-through, colors and the button listener;
     * otherwise the previous state's look would leak into the new one. It then branches on status
     * and reason. Each branch sets startPauseFade and dsmFade, which are applied together in one
     * posted fade near the end, and then fills in the fee, credit, fee-section and dispute
     * amounts.
     */
    private fun updateUIWithSubscription(subscriptionResponse: SubscriptionResponse) {
        // Only the first subscription is shown; an empty list behaves like no subscription.
        val subscription = subscriptionResponse.subscriptions.firstOrNull()
        val period: SubscriptionPeriod? = subscription?.currentPeriod
        val refundsOwed: Double? = subscriptionResponse.refundsOwedToRiders

        // Show not active section vs full subscription section
        binding.subscriptionActive.visibility = View.VISIBLE
        binding.subscriptionNotActive.visibility = View.GONE

        binding.stripeSection.visibility = View.VISIBLE

        // Whether the main button and dsmInfo fade in. Each branch decides, and the values are
        // applied once at the posted fade further down.
        var startPauseFade = false
        var dsmFade = false

        binding.subscriptionCancel.visibility = View.GONE
        binding.selectPlanList.visibility = View.GONE


        // Clearing the bit with "and inv()" removes only the strike-through flag and keeps the
        // other paint flags. This undoes disableSubscriptionFee from an earlier render.
        binding.subscriptionFee.apply {
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.textPrimary)
            )
        }

        binding.dsmInfo.visibility = View.GONE

        // With no subscription, the message layout is shown and none of the fee or credit views
        // are touched.
        if (subscription == null) {
            updateUIWithNoSubscription()
            return
        }

        // Stays true for the TRIAL and TRIAL_EXTENDED branches, and for any status the outer when
        // does not match. The other ACTIVE trial states and the INACTIVE path set it to false.
        // When true, the fee text becomes the localized "free" string.
        var isFree = true

        binding.subscriptionTitle.text = subscription.planName ?: this.string(R.string.subscription)
        binding.subscriptionPeriod.text =
            this.string(R.string.subscription_period)
        binding.subscriptionMetadataLayout.visibility = View.VISIBLE
        binding.subscriptionSection.visibility = View.VISIBLE
        binding.messageSection.visibility = View.GONE
        binding.subscriptionInactiveReason.visibility = View.GONE
        binding.subscriptionDueLayout.visibility = View.GONE
        binding.subscriptionStatusReason.visibility = View.GONE

        binding.subscriptionFeeNocredits.visibility = View.GONE


        binding.subscriptionFee.visibility = View.VISIBLE

        binding.trialFeeFree.visibility = View.GONE

        binding.dsmInfo.text = this.string(R.string.dsm_info)

        binding.subscriptionButtonStartPause.isEnabled = true
        binding.subscriptionButtonStartPause.visibility = View.GONE
        // An empty listener replaces whatever the previous render attached, so a stale action
        // cannot run while a branch leaves the button unused.
        binding.subscriptionButtonStartPause.setOnClickListener {

        }

        when (subscription.status) {
            SubscriptionStateV3.ACTIVE -> {
                // PAUSED
                if (subscription.pendingChange.paused) {
                    binding.subscriptionInactiveReason.visibility = View.VISIBLE
                    binding.subscriptionInactiveReason.text = getString(
                        R.string.plan_will_pause_on_,
                        getFormattedShortDate(subscription.pendingChange.effectiveDateTime)
                    )
                    binding.subscriptionInactiveReason.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.subscription_red, null)
                    )
                    binding.subscriptionButtonStartPause.text = this.string(R.string.cancel_pause)
                    binding.subscriptionButtonStartPause.setOnClickListener {
                        model.cancelPausePlan()
                    }

                    startPauseFade = true
                }
                // PLAN CHANGE
                else if (subscription.pendingChange.productsChanged.isNotEmpty()) {
                    // Pending and scheduled product ids are compared. Example: a scheduled change
                    // to product A with a pending first change also to A shows no message, while a
                    // pending change to B, or no scheduled change at all, shows the "will change
                    // to" text.
                    val currentProductId = subscription.scheduledPriceChange?.productId
                    val newProductId = subscription.pendingChange.productsChanged.first().productId

                    if (currentProductId == null || newProductId != currentProductId) {
                        binding.subscriptionInactiveReason.visibility = View.VISIBLE
                        binding.subscriptionInactiveReason.text = getString(
                            R.string.plan_will_change_to_on_,
                            subscription.pendingChange.productsChanged.first().name,
                            getFormattedShortDate(subscription.pendingChange.effectiveDateTime)
                        )
                        binding.subscriptionInactiveReason.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.subscription_grey, null)
                        )
                    }
                }

                // DEACTIVATED
                if (subscriptionResponse.accountDetails.status != AccountStateV3.ACTIVE) {
                    if (model.lockedCategory != DriverLockedCategory.UNSAFE_DRIVER) {
                        binding.subscriptionInactiveReason.visibility = View.VISIBLE
                        binding.subscriptionInactiveReason.text = getString(
                            R.string.account_deactivated_on_,
                            getFormattedShortDate(subscription.pendingChange.effectiveDateTime)
                        )
                        binding.subscriptionInactiveReason.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.subscription_red, null)
                        )
                    } else {
                        print("UNSAFE DRIVER TESTING")
                    }
                }

                // PERIOD LABELS
                if (period != null) {
                    binding.subscriptionPeriodTime.text =
                        getDateRangeText(period.startDateTime, period.endDateTime)
                } else {
                    binding.subscriptionPeriodTime.text =
                        this.string(R.string.subscription_period_unknown)
                }

                // REFUNDS
                if (refundsOwed != null && refundsOwed > 0.0) {
                    binding.refundSection.visibility = View.VISIBLE
                    binding.refundOwedAmount.text = asCurrency(refundsOwed)
                } else {
                    binding.refundSection.visibility = View.GONE
                }

                // ESSENTIALS
                binding.stripeSection.visibility = View.VISIBLE
                // Every ACTIVE subscription gets the active icon and the fee section, and dsmInfo
                // fades in unless the trial branch clears dsmFade.
                binding.subscriptionStatus.rightDrawable(
                    R.drawable.ic_subscription_active
                )
                dsmFade = true

                // STATUS
                when (subscription.subscriptionTrialStatus) {
                    TrialStatus.PRE_TRIAL -> {
                        debugToast("active pre-trial")
                        binding.subscriptionPeriod.text =
                            this.string(R.string.drive_now_to_start_free_trial)
                        binding.subscriptionStatus.text = this.string(R.string.active)

                        if (period != null) {
                            binding.subscriptionDueLayout.visibility = View.VISIBLE
                            // Progress is the share of the period's net due already paid, computed
                            // by getSafePercentage.
                            binding.subscriptionProgress.progress = getSafePercentage(period)
                        }

                        disableSubscriptionFee()
                        startPauseFade = true
                        // A pre-trial subscription still shows a computed price, even though the
                        // fee is struck through.
                        isFree = false
                    }

                    TrialStatus.TRIAL_ENDED -> {
                        debugToast("active trial ended")
                        binding.subscriptionStatus.text = this.string(R.string.active)

                        // The pause link is offered only when no pause is already pending, and the
                        // listener still opens the pause confirmation.
                        if(!subscription.pendingChange.paused) {
                            binding.subscriptionCancel.visibility = View.VISIBLE
                        }

                        binding.subscriptionCancel.setOnClickListener { showPause() }

                        if (period != null) {
                            binding.subscriptionDueLayout.visibility = View.VISIBLE
                            binding.subscriptionProgress.progress = getSafePercentage(period)
                        }

                        enableSubscriptionFee()
                        isFree = false
                    }

                    TrialStatus.TRIAL, TrialStatus.TRIAL_EXTENDED -> {
                        debugToast("active trial")
                        // The trial title overrides the plan name set above, and the status text
                        // is blanked so the status area shows only the icon.
                        binding.subscriptionTitle.text = this.string(R.string.free_trial)
                        binding.subscriptionStatus.text = ""
                        binding.subscriptionPeriod.text = this.string(R.string.trial_period)
                        if (!subscription.pendingChange.paused) binding.subscriptionCancel.visibility = View.VISIBLE
                        // In trial, the same link opens the cancel-trial dialog instead of the
                        // pause confirmation.
                        binding.subscriptionCancel.setOnClickListener { showCancelTrialDialog() }

                        binding.subscriptionStatusReason.text = this.string(R.string.trial_subtext)

                        binding.trialFeeFree.text = this.string(R.string.free)

                        binding.subscriptionStatusReason.visibility = View.VISIBLE

                        binding.subscriptionFee.visibility = View.GONE
                        binding.trialFeeFree.visibility = View.VISIBLE

                        // Neither the action button nor dsmInfo is shown during a trial.
                        dsmFade = false
                        startPauseFade = false
                    }
                }
            }

            // Inactive subscriptions show the price name and the inactive icon and hide the fee
            // section. The inner when on inactiveStatusReason then picks the explanation and the
            // action button.
            SubscriptionStateV3.INACTIVE -> {
                binding.subscriptionPeriod.text =
                    this.string(R.string.subscription_period)
                binding.subscriptionStatus.text = this.string(R.string.inactive)
                binding.subscriptionPeriodTime.text =
                    getString(R.string._subscription, subscription.priceName)
                binding.subscriptionStatus.rightDrawable(
                    R.drawable.ic_subscription_inactive
                )

                binding.stripeSection.visibility = View.GONE

                when (subscription.inactiveStatusReason) {
                    // Deactivated accounts get a red notice and a status message, and no action
                    // button.
                    InactiveStatusReason.ACCOUNT_DEACTIVATED -> {
                        binding.subscriptionInactiveReason.visibility = View.VISIBLE
                        binding.subscriptionInactiveReason.text =
                            getString(R.string.account_deactivated)
                        binding.subscriptionInactiveReason.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.subscription_red, null)
                        )

                        binding.subscriptionMetadataLayout.visibility = View.GONE

                        binding.subscriptionStatusReason.visibility = View.VISIBLE
                        binding.subscriptionStatusReason.text =
                            this.string(R.string.account_deactivated_message)

                        disableSubscriptionFee()
                        dsmFade = true
                        startPauseFade = false
                    }

                    InactiveStatusReason.PAUSED -> {
                        debugToast("inactive paused")
                        binding.subscriptionButtonStartPause.text =
                            this.string(R.string.reactivate_subscription)
                        binding.subscriptionButtonStartPause.setOnClickListener {
                            model.reactivateSubscription()
                        }

                        binding.subscriptionMetadataLayout.visibility = View.GONE

                        binding.subscriptionStatusReason.visibility = View.VISIBLE
                        binding.subscriptionStatusReason.text =
                            this.string(R.string.paused_subscription_reason)

                        disableSubscriptionFee()
                        dsmFade = true
                        startPauseFade = true
                    }

                    // Needs the model's background check status. If it is missing, a toast appears
                    // and the method returns early, so the fades, fee texts, credits and dispute
                    // section are not updated on this pass.
                    InactiveStatusReason.BACKGROUND_CHECK_EXPIRED -> {
                        val backgroundCheckStatus = model.backgroundCheckStatus

                        if (backgroundCheckStatus == null) {
                            showToast(R.string.bgCheckStatusInfoMissing, 85.dp2px)
                            return
                        }

                        binding.subscriptionMetadataLayout.visibility = View.GONE

                        binding.subscriptionStatusReason.visibility = View.VISIBLE

                        // Only an expired check offers the external check flow, and only a valid
                        // one offers reactivation. A submitted check just shows a waiting message,
                        // and other statuses leave the reason text empty of a new value.
                        when (backgroundCheckStatus.status) {
                            BackgroundCheckStatus.expiredAndInactiveSubscription -> {
                                binding.subscriptionStatusReason.text =
                                    this.string(
                                        R.string.bgCheckExpiredInactiveSubscriptionMessage,
                                        backgroundCheckStatus.formattedFee
                                    )
                                binding.subscriptionButtonStartPause.text =
                                    this.string(R.string.goToCheckrButtonLabel)
                                binding.subscriptionButtonStartPause.setOnClickListener {
                                    // Opens the web flow with the invite taken from the same
                                    // status object.
                                    CheckrWebviewActivity.start(
                                        requireActivity(),
                                        backgroundCheckStatus.checkrInvite
                                    )
                                }

                                dsmFade = true
                                startPauseFade = true
                            }

                            BackgroundCheckStatus.submittedAndInactiveSubscription -> {
                                binding.subscriptionStatusReason.text =
                                    this.string(R.string.bgCheckSubmittedAndInactiveSubscriptionMessage)
                                dsmFade = true
                                startPauseFade = false
                            }

                            BackgroundCheckStatus.validAndInactiveSubscription -> {
                                binding.subscriptionStatusReason.text =
                                    this.string(R.string.bgCheckValidAndInactiveSubscriptionMessage)
                                binding.subscriptionButtonStartPause.text =
                                    this.string(R.string.reactivate_subscription)
                                binding.subscriptionButtonStartPause.setOnClickListener {
                                    model.reactivateSubscription()
                                }

                                dsmFade = true
                                startPauseFade = true
                            }

                            else -> {}
                        }
                    }

                    // Same early-return rule as the background check: with no TLC status there is
                    // a toast and nothing further is drawn.
                    InactiveStatusReason.TLC_LICENSE_EXPIRED -> {
                        val tlcLicenseStatus: TlcLicenseStatus? = model.tlcLicenseStatus

                        if (tlcLicenseStatus == null) {
                            showToast(R.string.tlc_license_status_unknown, 85.dp2px)
                            return
                        }

                        binding.subscriptionMetadataLayout.visibility = View.GONE

                        binding.subscriptionStatusReason.visibility = View.VISIBLE

                        // Expired or not-found licenses show the model's license expiration date
                        // with no button. Any other TLC status offers reactivation.
                        when (tlcLicenseStatus) {
                            TlcLicenseStatus.expired, TlcLicenseStatus.notFound -> {
                                binding.subscriptionStatusReason.text =
                                    this.string(
                                        R.string.tlc_license_expired_reason,
                                        model.licenseExpiration
                                    )

                                dsmFade = true
                                startPauseFade = false
                            }

                            else -> {
                                binding.subscriptionButtonStartPause.text =
                                    this.string(R.string.reactivate_subscription)
                                binding.subscriptionStatusReason.text =
                                    this.string(R.string.tlc_license_expired_reactivate_message)
                                binding.subscriptionButtonStartPause.setOnClickListener {
                                    model.reactivateSubscription()
                                }

                                dsmFade = true
                                startPauseFade = true
                            }
                        }
                    }

                    InactiveStatusReason.LICENSE_EXPIRED -> {
                        debugToast("inactive license expired")
                        binding.subscriptionMetadataLayout.visibility = View.GONE
                        binding.subscriptionStatusReason.visibility = View.VISIBLE

                        // A missing license status is treated like an expired one. The !! runs
                        // only after the null check on the left of the or, so it cannot meet null.
                        if (model.licenseStatus == null || model.licenseStatus!!.isExpired) {
                            binding.subscriptionButtonStartPause.text =
                                this.string(R.string.update_license_subscription)
                            binding.subscriptionButtonStartPause.setOnClickListener {
                                // Finishes this screen before opening the documents flow, so
                                // returning from it does not land back here.
                                activity?.finish()
                                DocumentsActivity.start(
                                    requireActivity(),
                                    false
                                )
                            }


                            // Chooses between the dated and the undated expiry message, depending
                            // on whether the model has an expiration value.
                            if (model.licenseExpiration == null) {
                                binding.subscriptionStatusReason.text =
                                    this.string(R.string.license_expired_no_date_reason)
                            } else {
                                binding.subscriptionStatusReason.text = this.string(
                                    R.string.license_expired_reason,
                                    model.licenseExpiration
                                )
                            }

                        } else {
                            binding.subscriptionButtonStartPause.text =
                                this.string(R.string.reactivate_subscription)
                            binding.subscriptionStatusReason.text =
                                this.string(R.string.license_expired_reactivate_message)
                            binding.subscriptionButtonStartPause.setOnClickListener {
                                model.reactivateSubscription()
                            }
                        }

                        disableSubscriptionFee()
                        dsmFade = true
                        startPauseFade = true
                    }

                    // Before the trial starts, the subscription card is replaced by a single
                    // message. The button then leads to handleDriveNow.
                    InactiveStatusReason.PRE_TRIAL -> {
                        debugToast("inactive pre trial")
                        binding.subscriptionSection.visibility = View.GONE
                        binding.messageSection.visibility = View.VISIBLE
                        binding.messageAlertTitle.text =
                            this.string(R.string.drive_now_to_start_free_trial)
                        binding.messageAlertText.visibility = View.GONE
                        binding.subscriptionButtonStartPause.text =
                            this.string(R.string.drive_now)

                        binding.subscriptionButtonStartPause.setOnClickListener { handleDriveNow() }

                        dsmFade = false
                        startPauseFade = true
                    }

                    InactiveStatusReason.TRIAL_ENDED -> {
                        debugToast("inactive trial ended")
                        // The trial-ended case passes isTrial true, so the recommendation sentence
                        // refers to trial usage rather than previous usage.
                        showPlanSelection(
                            this.string(R.string.trial_expired),
                            this.string(R.string.plan_select_message_trial_ended),
                            true
                        )
                        dsmFade = true
                        startPauseFade = true
                    }

                    InactiveStatusReason.PRICE_INCREASE -> {
                        debugToast("price increase")
                        // subscriptionTitle still holds the plan name set earlier. It is read
                        // before showPlanSelection replaces the title, so the message names the
                        // old plan.
                        showPlanSelection(
                            this.string(R.string.no_plan_selected),
                            this.string(
                                R.string.plan_select_message_price_increase,
                                binding.subscriptionTitle.text.toString()
                            ),
                            false
                        )
                        dsmFade = true
                        startPauseFade = true
                    }

                    InactiveStatusReason.ACCOUNT_INACTIVITY -> {
                        debugToast("inactive paused")
                        showPlanSelection(
                            this.string(R.string.no_plan_selected),
                            this.string(R.string.plan_select_message_inactivity),
                            false
                        )
                        dsmFade = true
                        startPauseFade = true
                    }

                    // No extra reason: the fee is shown normally and neither the button nor
                    // dsmInfo appears.
                    InactiveStatusReason.NOT_APPLICABLE -> {
                        enableSubscriptionFee()
                        dsmFade = false
                        startPauseFade = false
                    }
                }

                // Reached by every inactive reason that did not return early, so inactive
                // subscriptions never show the free label.
                isFree = false
            }
        }

        // Applies the flags chosen above after 500 ms. fadeView receives false as well as true, so
        // a hidden state is also animated.
        safePostDelayed(500) {
            binding.subscriptionButtonStartPause ?: return@safePostDelayed
            binding.subscriptionButtonStartPause.fadeView(startPauseFade, 500)
            binding.dsmInfo.fadeView(dsmFade, 500)
        }

        // Net fee is due minus credits, floored at zero. Example: due 30.0 with credits 10.0 gives
        // 20.0, while due 30.0 with credits 40.0 gives 0.0. Free subscriptions, and those with no
        // period, use priceCents instead.
        val tempFee = if (!isFree && period != null) {
            max(0.0, period.due - period.credits())
        } else {
            subscription.priceCents
        }

        var price = asCurrency(tempFee)

        // For free subscriptions, the localized free text replaces the formatted amount.
        if (isFree) {
            price = this.string(R.string.free)
        }

        // When credits apply, the full due amount is shown separately with a strike-through, next
        // to the net fee.
        if (period != null && period.credits() != 0.0) {
            binding.subscriptionFeeNocredits.text = this.formatCurrency(period.due)
            binding.subscriptionFeeNocredits.visibility = View.VISIBLE
            disableSubscriptionFeeNoCredits()
        }

        // FLEX PLAN
        if (subscription.flexPlanMax() != null) {
            val flexMin = subscription.flexPlanMin()
            val flexMax = subscription.flexPlanMax()

            binding.flexPlanFeeLayout.visibility = View.VISIBLE
            binding.standardPlanFeeLayout.visibility = View.GONE

            binding.subscriptionDueLayout.visibility = View.GONE

            binding.flexFeePaidAmount.text = asCurrency(period?.paid ?: 0.0)
            // The "starting at" string gets both the formatted minimum and maximum. A missing
            // bound is shown as zero.
            binding.flexMin.text = this.string(
                R.string.flex_plan_starting_at,
                asCurrency(flexMin ?: 0),
                asCurrency(flexMax ?: 0)
            )
            binding.flexFeeBalanceDueAmount.text = asCurrency(period?.balance ?: 0.0)

        } else { // STANDARD PLAN
            binding.flexPlanFeeLayout.visibility = View.GONE
            binding.standardPlanFeeLayout.visibility = View.VISIBLE


            binding.subscriptionFee.text = price
            binding.subscriptionFeePaid.text = getString(
                R.string._paid,
                formatCurrency(period?.paid ?: 0.0)
            )
            binding.subscriptionBalance.text = getString(
                R.string._left,
                formatCurrency(period?.balance ?: 0.0)
            )

        }

        // Credits appear only when a period exists. The applied amount comes from
        // period.credits(), and the available row is hidden when creditsAvailable is null.
        binding.creditsSection.visibility = if (period != null) View.VISIBLE else View.GONE
        if (period != null) {
            if (period.creditsAvailable != null) {
                binding.subscriptionCreditsAvailableAmount.text =
                    asCurrency(period.creditsAvailable ?: 0.0)
            } else {
                binding.subscriptionCreditsAvailable.visibility = View.GONE
                binding.subscriptionCreditsAvailableAmount.visibility = View.GONE
            }

            binding.subscriptionCreditsAppliedAmount.text =
                asCurrency(period.credits())
        }

        // STRIPE FEES
        binding.stripeFees.text = formatCurrency(subscriptionResponse.stripeFeesCents)

        // DISPUTE FEES
        val disputeFees = subscriptionResponse.disputeInsuranceFees
        // A null dispute insurance fee hides the whole dispute row; any non-null value, including
        // zero, is shown.
        if (disputeFees != null) {
            binding.disputeInsuranceSection.visibility = View.VISIBLE
            binding.disputeFees.text = asCurrency(disputeFees)
        } else {
            binding.disputeInsuranceSection.visibility = View.GONE
        }
    }

    /**
     * Turns the card into a plan picker. It sets the given title and the message, adds a
     * recommendation sentence when the model names a recommended plan, and rebuilds the plan rows
     * from model.products. Finally it preselects the recommended price id, or else the first
     * product's. The activate button sends the product of the checked row to the model.
     */
    private fun showPlanSelection(title: String, message: String, isTrial: Boolean) {
        binding.subscriptionInactiveReason.visibility = View.GONE

        binding.subscriptionTitle.text = title

        binding.subscriptionStatusReason.visibility = View.VISIBLE
        binding.subscriptionMetadataLayout.visibility = View.GONE

        // Clears previously inflated rows, so the list holds only this pass's products.
        binding.selectPlanList.removeAllViews()

        binding.selectPlanList.visibility = View.VISIBLE

        binding.dsmInfo.text = this.string(R.string.plan_select_dsm_info)

        val recommendedTitle = model.recommendedPlanName()
        val sb = StringBuilder(message)
        if (recommendedTitle != null) {
            val usageMessage =
                if (isTrial) this.string(R.string.trial_usage) else this.string(R.string.previous_usage)
            // The recommendation is joined to the base message with a single space, and the usage
            // wording depends on isTrial.
            sb.append(" ")
            sb.append(
                this.string(
                    R.string.plan_select_recommend_message,
                    usageMessage,
                    recommendedTitle
                )
            )
        }

        binding.subscriptionStatusReason.text = sb.toString()
        binding.subscriptionButtonStartPause.text = this.string(R.string.activate_subscription)

        binding.subscriptionButtonStartPause.setOnClickListener {
            // If no radio is checked, the click does nothing.
            val planSelection = selectPlanHolders.firstOrNull { it.radio.isChecked }

            if (planSelection != null) {
                model.activateSelectedProduct(planSelection.product)
            }
        }

        val products = model.products
        products?.forEach {
            viewForPlan(it)
        }

        // Falls back to the first product's price id. If that product has no id, nothing is
        // preselected.
        val recommended = model.recommendedProductPriceId() ?: model.products?.firstOrNull()?.productPriceId
        if (recommended != null) {
            selectPlan(recommended)
        }
    }

    /**
     * Confirmation before pausing. Only Yes calls pausePlan; No just closes the dialog.
     */
    private fun showPause() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pause_alert_title)
            .setMessage(R.string.pause_alert_message)
            .setPositiveButton(R.string.yes) { _, _ -> model.pausePlan() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getSafePercentage(subscriptionPeriod: SubscriptionPeriod): Int {
        val paid = subscriptionPeriod.paid
        val total = subscriptionPeriod.due - subscriptionPeriod.credits()

        // Avoid dividing by zero or a negative total
        val percentage = paid / (if (total > 0.0) total else 1.0) * 100

        return percentage.toInt()
    }

    @SuppressLint("SimpleDateFormat")
    private fun getDateRangeText(startDate: Date, endDate: Date): String {
        val use24Hour = DateFormat.is24HourFormat(requireContext())

        val dateFormat = if (use24Hour)
            shortDateTime24Formatter else shortDateTimeFormatter

        val startText = dateFormat.format(startDate)
        val endText = dateFormat.format(endDate)

        return this.getString(R.string.subscription_start_end, startText, endText)
    }

    /**
     * Same time-format choice as getDateRangeText for a single date. Null yields an empty string,
     * so messages built from it simply lack a date.
     */
    private fun getFormattedShortDate(date: Date?): String {
        if (date == null)
            return ""

        val use24Hour = DateFormat.is24HourFormat(requireContext())

        val dateFormat = if (use24Hour)
            shortDateTime24Formatter else shortDateTimeFormatter

        return dateFormat.format(date)
    }


    /**
     * Error dialog whose only button finishes the host activity instead of retrying here.
     */
    private fun showError() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.error_occurred_retry)
            .setPositiveButton(R.string.ok) { _, _ -> activity?.finish() }
            .show()
    }

    /**
     * Local wrapper around the shared asCurrency formatter, used for the paid, left, no-credit and
     * fee-section amounts.
     */
    private fun formatCurrency(amount: Double): String {
        return asCurrency(amount)
    }

    /**
     * Removes the strike-through and restores the primary text color on the fee. This is the
     * inverse of disableSubscriptionFee.
     */
    private fun enableSubscriptionFee() {
        binding.subscriptionFee.apply {
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.textPrimary)
            )
        }
    }

    /**
     * Sets the strike-through bit with "or" and greys the fee, leaving the other paint flags
     * untouched.
     */
    private fun disableSubscriptionFee() {
        binding.subscriptionFee.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.grey_disabled)
            )
        }
    }

    /**
     * Same strike-through styling for the pre-credit amount shown when credits apply.
     */
    private fun disableSubscriptionFeeNoCredits() {
        binding.subscriptionFeeNocredits.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.grey_disabled)
            )
        }
    }

    /**
     * Listeners that never change between renders are set once here. The main button's listener is
     * instead reset on every render.
     */
    private fun observeUI() {
        binding.subscriptionSaas.setOnClickListener {
            launchUrl(
                requireContext(),
                "https://terms.example/saas"
            )
        }

        binding.stripeInfoButton.setOnClickListener {
            showStripeFeeInfo()
        }

        binding.disputeInfoButton.setOnClickListener {
            showDisputeFeeInfo()
        }

        binding.flexPlanInfoButton.setOnClickListener {
            showFlexPlanInfo()
        }

        binding.creditAppliedInfoButton.setOnClickListener {
            showCreditAppliedInfo()
        }
    }

    private fun handleDriveNow() {
        // Sets a fixed result code on the host activity and finishes it. The code reaches a caller
        // only if the activity was started for a result.
        activity?.setResult(47832)
        activity?.finish()
    }

    private fun showStripeFeeInfo() {
        this.showInfoDialog(
            this.string(R.string.stripe_fees_title),
            this.string(R.string.stripe_fees_content)
        )
    }

    private fun showDisputeFeeInfo() {
        this.showInfoDialog(
            this.string(R.string.dispute_fees_title),
            this.string(R.string.dispute_fees_content)
        )
    }

    private fun showCreditAppliedInfo() {
        this.showInfoDialog(
            this.string(R.string.credit_applied_title),
            this.string(R.string.credit_applied_content)
        )
    }

    /**
     * The flex explanation varies by region code. Codes not listed fall back to the generic text.
     */
    private fun showFlexPlanInfo() {
        val content =
            this.string(
                when (model.driverRegion) {
                    "BAL" -> R.string.flex_plan_info_content_bal
                    "NY" -> R.string.flex_plan_info_content_ny
                    "MN" -> R.string.flex_plan_info_content_mn
                    "PiedmontTriad" -> R.string.flex_plan_info_content_pt
                    else -> R.string.flex_plan_info_content
                }
            )

        this.showInfoDialog(
            this.string(R.string.flex_plan_info_title),
            content
        )
    }

    /**
     * Shows a bottom sheet built from the shared info layout, opened fully and not draggable.
     * Since it is not cancelable, only the close button dismisses it. The text is parsed as HTML
     * in legacy mode, so string resources may carry simple markup.
     */
    private fun showInfoDialog(title: String, text: String) {
        val dialogBinding = FragmentStripeFeesInfoBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(dialogBinding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isDraggable = false
        dialog.setCancelable(false)
        dialog.show()

        // The content views belong to the sheet's inflated root, so setting them after show still
        // updates what is displayed.
        dialogBinding.infoTitle.text = title
        dialogBinding.infoText.text = HtmlCompat.fromHtml(
            text,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        dialogBinding.infoClose.setOnClickListener {
            // hide is followed by dismiss so the dialog is fully removed, not just made invisible.
            dialog.hide()
            dialog.dismiss()
        }
    }

    /**
     * Asks before cancelling a trial. Yes shows the progress dialog and placeholder capsules and
     * then calls pausePlan. The next subscription emission removes both again through the
     * observer.
     */
    private fun showCancelTrialDialog() {
        val msg = this.string(R.string.cancel_trial)

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.cancel_subscription)
            .setMessage(msg)
            .setPositiveButton(R.string.yes) { _, _ ->
                showProgressDialog()
                setLoading(true)
                model.pausePlan()
            }
            .setNegativeButton(R.string.no, null)
            .create()

        // The positive button is colored in the show listener because an AlertDialog creates its
        // buttons only once it is shown; getButton returns null before that.
        dialog.setOnShowListener {
            val yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            yesButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        }

        dialog.show()
    }

    /**
     * Binds one inflated plan row to a product. Its views are looked up only when the product has
     * a price id. viewForPlan creates holders only for such products, so updateFor always finds
     * its lateinit views set.
     */
    inner class PlanSelectionHolder(val product: SubscriptionProduct, val view: View) {
        lateinit var radio: RadioButton
        private lateinit var nameText: TextView
        private lateinit var priceText: TextView

        init {
            val productPriceId = product.productPriceId

            if (productPriceId != null) {
                radio = view.findViewById(R.id.select_plan_button)
                nameText = view.findViewById(R.id.select_plan_name)
                priceText = view.findViewById(R.id.select_plan_price)
                val infoButton = view.findViewById<Button>(R.id.select_plan_info_button)

                nameText.text = product.name
                priceText.text = priceForProduct()

                infoButton.setOnClickListener {
                    this@SubscriptionV3Fragment.showInfoDialog(product.name ?: "", infoForProduct())
                }

                // The radio's tag carries the price id, so the click handler can select by id
                // without a reference back to this holder.
                radio.tag = productPriceId
                radio.setOnClickListener { selectPlan(it.tag as String) }
            }
        }

        @SuppressLint("DefaultLocale")
        private fun infoForProduct(): String {
            if (product.flexPlanMax() != null) {
                return this@SubscriptionV3Fragment.string(
                    when (model.driverRegion) {
                        "BAL" -> R.string.flex_plan_info_content_bal
                        "NY" -> R.string.flex_plan_info_content_ny
                        "MN" -> R.string.flex_plan_info_content_mn
                        "PiedmontTriad" -> R.string.flex_plan_info_content_pt
                        else -> R.string.flex_plan_info_content
                    }
                )
            }

            val productName = product.name ?: return ""

            // Kotlin's lowercase() is locale-invariant, so the substring match does not depend on
            // the device language.
            if (productName.lowercase().contains("platinum")) {
                return platinumPlanInfo()
            } else if (productName.lowercase().contains("daily")) {
                return dailyPlanInfo(productName, asCurrency(product.priceCents))
            } else if (productName.lowercase().contains("weekly")) {
                return weeklyPlanInfo(productName, asCurrency(product.priceCents))
            } else if (productName.lowercase().contains("monthly")) {
                return monthlyPlanInfo(productName, asCurrency(product.priceCents))
            }

            return ""
        }

        @SuppressLint("DefaultLocale")
        private fun platinumPlanInfo(): String {
            // Region code selects the platinum text; unknown codes use the default resource, and
            // no price or name is inserted.
            return this@SubscriptionV3Fragment.string(
                when (model.driverRegion) {
                    "BAL" -> R.string.plan_info_platinum_bal
                    "NY" -> R.string.plan_info_platinum_ny
                    "MN" -> R.string.plan_info_platinum_mn
                    "PiedmontTriad" -> R.string.plan_info_platinum_pt
                    else -> R.string.plan_info_platinum
                }
            )
        }

        @SuppressLint("DefaultLocale")
        private fun dailyPlanInfo(productName: String, priceCents: String): String {
            return this@SubscriptionV3Fragment.string(
                when (model.driverRegion) {
                    "BAL" -> R.string.plan_info_daily_bal
                    "NY" -> R.string.plan_info_daily_ny
                    "MN" -> R.string.plan_info_daily_mn
                    "PiedmontTriad" -> R.string.plan_info_daily_pt
                    else -> R.string.plan_info_daily
                }, productName, priceCents
            )
        }

        @SuppressLint("DefaultLocale")
        private fun weeklyPlanInfo(productName: String, priceCents: String): String {
            // Same region choice and arguments as dailyPlanInfo, using the weekly resources.
            return this@SubscriptionV3Fragment.string(
                when (model.driverRegion) {
                    "BAL" -> R.string.plan_info_weekly_bal
                    "NY" -> R.string.plan_info_weekly_ny
                    "MN" -> R.string.plan_info_weekly_mn
                    "PiedmontTriad" -> R.string.plan_info_weekly_pt
                    else -> R.string.plan_info_weekly
                }, productName, priceCents
            )
        }

        @SuppressLint("DefaultLocale")
        private fun monthlyPlanInfo(productName: String, priceCents: String): String {
            // Same region choice and arguments as dailyPlanInfo, using the monthly resources.
            return this@SubscriptionV3Fragment.string(
                when (model.driverRegion) {
                    "BAL" -> R.string.plan_info_monthly_bal
                    "NY" -> R.string.plan_info_monthly_ny
                    "MN" -> R.string.plan_info_monthly_mn
                    "PiedmontTriad" -> R.string.plan_info_monthly_pt
                    else -> R.string.plan_info_monthly
                }, productName, priceCents
            )
        }

        /**
         * Standard products show the formatted price followed by "per" and the product's period
         * description. Flex products show the "starting at" sentence with both bounds, then the
         * usage-based sentence, joined by one space. Once flexPlanMax is non-null, flexPlanMin
         * must also be non-null, or the !! throws.
         */
        private fun priceForProduct(): String {
            if (product.flexPlanMax() == null)
                return "${asCurrency(product.priceCents)} per ${product.periodLengthDescription()}"

            val flexRange = arrayOf(
                asCurrency(product.flexPlanMin()!!),
                asCurrency(product.flexPlanMax()!!)
            )

            val calcMessage =
                listOf(
                    this@SubscriptionV3Fragment.string(
                        R.string.flex_plan_starting_at,
                        *flexRange
                    ),
                    this@SubscriptionV3Fragment.string(
                        R.string.subscription_flex_fee_usage_based
                    )
                )
            return String.format("%s %s", *calcMessage.toTypedArray())
        }

        /**
         * Highlights this row and checks its radio when the id matches, otherwise greys it and
         * unchecks it. Run for every holder, this keeps only rows with the chosen id checked.
         */
        fun updateFor(productPriceId: String) {
            if (productPriceId == product.productPriceId) {
                nameText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )
                priceText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.textPrimary)
                )

                radio.isChecked = true
            } else {
                nameText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.grey_disabled)
                )
                priceText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.grey_disabled)
                )

                radio.isChecked = false
            }
        }
    }

    /**
     * Called from radio clicks and from showPlanSelection's preselection. Every holder compares
     * the id against its own product.
     */
    fun selectPlan(productPriceId: String) {
        selectPlanHolders.forEach { it.updateFor(productPriceId) }
    }

    /**
     * Skips products without a price id, because such rows could not be selected or activated. The
     * row is inflated with the list as parent to get its layout params, but not attached until
     * addView, after the holder is recorded.
     */
    fun viewForPlan(product: SubscriptionProduct) {
        if (product.productPriceId == null)
            return


        val view = layoutInflater.inflate(
            R.layout.item_select_plan_item,
            binding.selectPlanList,
            false
        )

        selectPlanHolders.add(PlanSelectionHolder(product, view))
        binding.selectPlanList.addView(view)
    }

    private fun debugToast(message: String) {
    }
}
