/*
 * Builds the driver app's navigation drawer. It fills the menu labels and shows or hides entries
 * based on view-model LiveData and repository flags, then sends each tap to a screen. Most feature
 * entries open their screen only when onboarding is completed. Otherwise they show a dialog whose
 * OK button opens onboarding. Observers are registered before click listeners in onViewCreated,
 * and every drawerOpen emission from the coordinator asks the view model to refresh its state.
 */
package com.quaretia.empower.driver.feature.home.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.databinding.FragmentDrawerBinding
import com.quaretia.empower.driver.feature.earnings.EarningsHistoryActivity
import com.quaretia.empower.driver.feature.emailtool.EmailToolActivity
import com.quaretia.empower.driver.feature.help.HelpActivity
import com.quaretia.empower.driver.feature.history.RideHistoryActivity
import com.quaretia.empower.driver.feature.instantpay.InstantPayActivity
import com.quaretia.empower.driver.feature.legal.LegalActivity
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.accounterror.AccountErrorActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.driver.feature.profile.ProfileActivity
import com.quaretia.empower.driver.feature.promocode.PromoCodeActivity
import com.quaretia.empower.driver.feature.rate.card.RateCardActivity
import com.quaretia.empower.driver.feature.refer.ReferDriverActivity
import com.quaretia.empower.driver.feature.refer.ReferPassengerActivity
import com.quaretia.empower.driver.feature.referpromo.ReferPromoActivity
import com.quaretia.empower.driver.feature.ridefilter.RideFiltersActivity
import com.quaretia.empower.driver.feature.settings.SettingsActivity
import com.quaretia.empower.driver.feature.stripe.dashboard.StripeDashboardActivity
import com.quaretia.empower.driver.feature.subscriptionv3.SubscriptionV3Activity
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.string
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The binding comes from getLayoutBinding and is read through the binding property on every label,
 * visibility and listener call below.
 */
class DrawerFragment : DriverBindingFragment<FragmentDrawerBinding>() {

    /**
     * Koin view model that holds the LiveData streams observed here and the synchronous checks
     * used to gate taps.
     */
    private val model: DrawerViewModel by viewModel()

    /**
     * Only its drawerOpen stream is used, to trigger a refresh each time the drawer opens.
     */
    private val coordinator: DrawerCoordinator by inject()

    /**
     * Read directly for two flags: the promo referral switch and whether instant payout is
     * enabled.
     */
    val driverRepository: DriverRepository by inject()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentDrawerBinding.inflate(inflater, container, false)

    /**
     * LiveData delivers to observers only once the view lifecycle is started, which comes after
     * this method. So the region observer can later overwrite the promo-code visibility set on the
     * last line.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        setObservers()
        setUiListeners()
        binding.drawerPromoCode.visibility = if (model.canEnterPromoCode()) View.VISIBLE else View.GONE
    }

    /**
     * Assigns every menu label from string resources each time the view is created.
     */
    private fun setText() {
        binding.drawerTextViewProfile.text = string(R.string.view_profile)
        binding.drawerEarningsHistory.text = string(R.string.earnings)
        binding.drawerInstantPayout.text = string(R.string.instant_payout_menu)
        binding.drawerHistory.text = string(R.string.ride_history)
        binding.drawerStripeDashboard.text = string(R.string.stripe_dashboard)
        binding.drawerSubscription.text = string(R.string.my_subscription)
        binding.drawerReferDriver.text = string(R.string.driver_refer_a_driver)
        binding.drawerReferPassenger.text = string(R.string.driver_refer_a_rider)
        binding.drawerPromoCode.text = string(R.string.driver_promo_code_menu_title)
        binding.drawerRateCard.text = string(R.string.rate_cards)
        binding.drawerRideFilters.text = string(R.string.ride_filters)
        binding.drawerSettings.text = string(R.string.settings)
        binding.drawerOnboarding.text = string(R.string.onboarding)
        binding.drawerDocuments.text = string(R.string.docs_and_photos)
        binding.drawerPoliticalEmailTool.text = string(R.string.political_email_tool_menu)
        binding.drawerLegal.text = string(R.string.legal)
        binding.drawerHelp.text = string(R.string.help)
    }

    /**
     * Profile, earnings, instant payout, history and the Stripe dashboard are gated on onboarding
     * completion. Settings, ride filters, promo code, help, legal and the email tool open
     * directly.
     */
    private fun setUiListeners() {
        binding.drawerTextViewProfile.setOnClickListener {
            if (model.isOnboardingCompleted()) {
                ProfileActivity.start(activity)
            } else {
                continueOnboarding(true)
            }
        }
        binding.drawerEarningsHistory.setOnClickListener {
            if (model.isOnboardingCompleted()) {
                EarningsHistoryActivity.start(activity)
            } else {
                continueOnboarding(true)
            }
        }
        binding.drawerRateCard.setOnClickListener {
            handleRateCard()
        }
        binding.drawerSettings.setOnClickListener {
            SettingsActivity.start(activity)
        }
        binding.drawerInstantPayout.setOnClickListener {
            if (model.isOnboardingCompleted()) {
                InstantPayActivity.start(activity)
            } else {
                continueOnboarding(true)
            }
        }
        binding.drawerRideFilters.setOnClickListener {
            RideFiltersActivity.start(activity)
        }
        binding.drawerHistory.setOnClickListener {
            if (model.isOnboardingCompleted()) {
                // Here start is called with the activity as its receiver, inside the companion's
                // scope, rather than taking the activity as an argument.
                with(RideHistoryActivity) { activity.start() }
            } else {
                continueOnboarding(true)
            }
        }
        binding.drawerStripeDashboard.setOnClickListener {
            if (model.isOnboardingCompleted()) {
                StripeDashboardActivity.start(activity)
            } else {
                continueOnboarding(true)
            }
        }
        binding.drawerSubscription.setOnClickListener {
            handleSubscription()
        }
        binding.drawerReferDriver.setOnClickListener {
            // These literal type strings are compared again in handleRefer, so the two must match
            // exactly.
            handleRefer("REFER_DRIVER")
        }
        binding.drawerReferPassenger.setOnClickListener {
            handleRefer("REFER_PASSENGER")
        }
        binding.drawerPromoCode.setOnClickListener {
            PromoCodeActivity.start(activity)
        }
        binding.drawerOnboarding.setOnClickListener {
            // Passing false skips the prompt, because the user asked for onboarding directly.
            continueOnboarding(false)
        }
        binding.drawerDocuments.setOnClickListener { handleDocuments() }
        binding.drawerHelp.setOnClickListener {
            HelpActivity.start(activity)
        }
        binding.drawerLegal.setOnClickListener {
            LegalActivity.start(activity)
        }
        binding.drawerPoliticalEmailTool.setOnClickListener {
            EmailToolActivity.start(activity, PoliticalEmailToolDriver.EventContext.menu)
        }
    }

    /**
     * Gated on hasVehicle rather than onboarding. A null or false value sends the user to the
     * onboarding prompt.
     */
    private fun handleRateCard() {
        if (model.hasVehicle.value == true) {
            RateCardActivity.start(activity)
            return
        }
        continueOnboarding(true)
    }

    /**
     * The repository flag wins over the type. With the flag on, both types go to
     * ReferPromoActivity with the type passed along. With it off, "REFER_DRIVER" opens the driver
     * screen and any other string opens the passenger screen.
     */
    private fun handleRefer(type: String) {
        when {
            driverRepository.usePromoReferralFeature() -> ReferPromoActivity.start(activity, type)
            type == "REFER_DRIVER" -> ReferDriverActivity.start(activity)
            else -> ReferPassengerActivity.start(activity)
        }
    }

    /**
     * When subscriptions are unavailable, only an alert is shown, with no onboarding redirect.
     */
    private fun handleSubscription() {
        if (model.isSubscriptionV3Available()) {
            SubscriptionV3Activity.start(activity)
        } else {
            okAlert(R.string.subscription_not_available)
        }
    }

    private fun setObservers() {
        // Only the exact string "undefined" hides the promo code, both referral entries and their
        // separator. Any other value, including an empty string, shows them.
        model.driverRegion.observe(viewLifecycleOwner) { region ->
            if (region != "undefined") {
                binding.drawerPromoCode.visibility = View.VISIBLE
                binding.drawerReferDriver.visibility = View.VISIBLE
                binding.drawerReferPassenger.visibility = View.VISIBLE
                binding.promoSeparator.visibility = View.VISIBLE
            } else {
                binding.drawerPromoCode.visibility = View.GONE
                binding.drawerReferDriver.visibility = View.GONE
                binding.drawerReferPassenger.visibility = View.GONE
                binding.promoSeparator.visibility = View.GONE
            }

            // Instant payout visibility is recomputed from the repository on every region
            // emission, not from the region value itself.
            val isInstantPayoutEnabled = driverRepository.instantPayoutEnabled()
            binding.drawerInstantPayout.visibility = when {
                isInstantPayoutEnabled -> View.VISIBLE
                else -> View.GONE
            }
        }
        model.driverProfile.observe(viewLifecycleOwner) { driverProfile ->
            binding.drawerThumbsupCount.text = driverProfile.thumbsUp.toString()
            binding.drawerThumbsdownCount.text = driverProfile.thumbsDown.toString()
            binding.drawerFavoriteCount.text = driverProfile.favoritesCount.toString()
            // The icon is changed only when the count is positive. A zero count leaves whatever
            // image the view already has.
            if (driverProfile.favoritesCount > 0) binding.drawerFavoriteImage.setImageResource(R.drawable.ic_favorite)
            // Null or empty first names fall back to the generic welcome, which also makes the !!
            // below safe to reach.
            binding.drawerTextWelcome.text = if (!driverProfile.firstName.isNullOrEmpty()) {
                string(R.string.welcome_name, driverProfile.firstName!!)
            } else {
                string(R.string.welcome)
            }
            // The photo view is made visible only when both the photo and its URL are non-null.
            // Otherwise its visibility is left unchanged here.
            driverProfile.driverPhoto?.imageUrl?.let { imageUrl ->
                binding.drawerDriverImage.visibility = View.VISIBLE
                // Glide loads the URL with a cross-fade, crops it to a circle and binds it to the
                // view's context.
                Glide.with(requireContext())
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .circleCrop() // Apply a circular crop
                    .into(binding.drawerDriverImage) // Load image into the ImageView
            }
        }

        model.appVersion.observe(viewLifecycleOwner) { appVersion ->
            binding.drawerTextAppVersion.text = appVersion
        }

        // Completing onboarding hides the onboarding section and reveals history and earnings. The
        // email tool and filter sections are re-evaluated from model checks at the moment this
        // value emits.
        model.onboardingCompleted.observe(viewLifecycleOwner) { value ->
            binding.drawerOnboardingSection.visibility = if (value) View.GONE else View.VISIBLE
            binding.drawerHistory.visibility = if (value) View.VISIBLE else View.GONE
            binding.drawerEarningsHistory.visibility = if (value) View.VISIBLE else View.GONE
            binding.drawerPoliticalEmailToolSection.visibility =
                if (model.isPoliticalEmailToolAvailable()) View.VISIBLE else View.GONE
            binding.drawerFilterSection.visibility =
                if (model.isDriverDestinationFilterAvailable()) View.VISIBLE else View.GONE
        }
        // INVISIBLE rather than GONE keeps the profile row's space in the layout when the SaaS
        // flag is false.
        model.saasCompleted.observe(viewLifecycleOwner) { value ->
            binding.drawerTextViewProfile.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
        // Each drawer-open event calls refreshState. The returned subscription is handed to
        // safeSubscribe.
        coordinator.drawerOpen.subscribe {
            model.refreshState()
        }.also { safeSubscribe(it) }
    }

    /**
     * Applies the same onboarding gate as the inline listeners: it runs the lambda only when
     * onboarding is completed, otherwise it prompts.
     */
    private fun launchOrOnboard(activityLaunch: () -> Unit) {
        if (model.isOnboardingCompleted()) {
            activityLaunch()
        } else {
            continueOnboarding(true)
        }
    }

    /**
     * If documents are already uploaded, the documents view opens. Otherwise onboarding continues,
     * and the prompt is skipped only when documents are the next onboarding step.
     */
    private fun handleDocuments() {
        if (model.isDocumentUploadComplete()) {
            showDocumentsView()
        } else {
            continueOnboarding(!model.isNextOnboardingStepDocuments())
        }
    }

    private fun showDocumentsView() {
        val hasDuplicateImages = model.hasDuplicateIdImage()
        // The check needs the value to be exactly false, so a null onboarding value with duplicate
        // images still opens DocumentsActivity.
        if (model.onboardingCompleted.value == false && hasDuplicateImages) {
            AccountErrorActivity.start(activity)
            return
        }

        DocumentsActivity.start(activity, false)
    }

    /**
     * With prompt true, onboarding opens only from the dialog's OK button, so dismissing the
     * dialog leaves the user in the drawer. With prompt false, onboarding opens at once.
     */
    private fun continueOnboarding(prompt: Boolean) {
        if (prompt) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.please_complete_onboarding)
                .setPositiveButton(R.string.ok) { _, _ -> showNextOnboardingView() }
                .show()
            return
        }
        showNextOnboardingView()
    }

    private fun showNextOnboardingView() {
        OnboardingActivity.start(activity)
    }
}
