/*
 * Shows the driver's idle screen, with the drive button, the rest countdown and filter and surge
 * information, and turns drive-mode errors from IdleViewModel into dialogs. A tap on drive first
 * checks location and notifications locally, then calls model.onDriveSelected(true, true, true).
 * Any DriveModeError that comes back is routed through handleDriveModeError to one dialog. That
 * dialog's "later" choice calls onDriveSelected again with one or more leading arguments set to
 * false. Feature-flag results and initialRates are handed to the SurgeInfoFragment base class, and
 * the shared loader is driven by both the model's loading state and the filter-disabling state.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.core.model.BackgroundCheckStatus
import com.quaretia.empower.driver.core.model.LicenseStatus
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.core.model.TlcLicenseStatus
import com.quaretia.empower.driver.databinding.FragmentRideIdleBinding
import com.quaretia.empower.driver.feature.home.HomeRideFiltersViewModel
import com.quaretia.empower.driver.feature.home.map.MapCoordinator
import com.quaretia.empower.driver.feature.home.trip.SurgeInfoFragment
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrWebviewActivity
import com.quaretia.empower.driver.feature.rate.card.RateCardSampleRidesFeature
import com.quaretia.empower.driver.feature.rate.card.RateWarningFeature
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.feature.subscriptionv3.SubscriptionV3Activity
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.isLocationEnabled
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.dp2px
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class IdleFragment : SurgeInfoFragment<FragmentRideIdleBinding>() {
    /**
     * Set only in onViewCreated; reading any of these lateinit fields before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var locale: Locale
    private lateinit var dateFormatter: SimpleDateFormat
    private lateinit var displayDateFormat: SimpleDateFormat
    private lateinit var serverDateFormatter: SimpleDateFormat
    /**
     * Koin resolves this lazily, on the first access inside onViewCreated.
     */
    private val featureFlagManager by inject<FeatureFlagManager>()

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRideIdleBinding =
        FragmentRideIdleBinding.inflate(inflater, container, false)
    /**
     * Scoped to this fragment, while rideFiltersViewModel below is held by the hosting activity
     * and shared with anything else resolving it from that activity.
     */
    private val model: IdleViewModel by viewModel()
    private val rideFiltersViewModel: HomeRideFiltersViewModel by activityViewModel()
    private val mapCoordinator: MapCoordinator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the first locale of the current configuration, so month abbreviations follow the
        // device's primary language.
        locale = requireContext().resources.configuration.locales.get(0)

        dateFormatter = SimpleDateFormat("MMM dd, yyyy", locale)
        displayDateFormat = SimpleDateFormat("MMM dd, yyyy", locale)
        // Parses server timestamps that have date and time but no zone or fraction;
        // displayDateFormat re-renders them as abbreviated month, two-digit day and four-digit
        // year.
        serverDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)

        // Remote config key: feature class name with a lowercase first letter
        val rateWarningRemoteConfigKey = RateWarningFeature::class
            .simpleName
            ?.replaceFirstChar { it.lowercase() } + "Configurations_android"
        // For RateWarningFeature the key becomes "rateWarningFeatureConfigurations_android"; the
        // remote JSON is read with Gson into the feature class.
        val rateWarningFeature = featureFlagManager.firebaseRemoteConfig
            .getString(rateWarningRemoteConfigKey)
            .let {
                featureFlagManager.gson.fromJson(
                    it,
                    RateWarningFeature::class.java
                )
            }

        // Because fromJson may yield null, every use is a safe call, which leaves the warning off
        // when no feature object is parsed.
        rateWarningFeature?.forUserId(
            featureFlagManager.authPreferences.driverId,
        )
        rateWarningFeature?.forRegion(
            featureFlagManager.driverRepository.getCurrentDriverRegion()
        )
        // isOn is read only after the feature has been given the driver id and region, and the
        // result is stored in a field of the base class.
        rateWarningEnabled = rateWarningFeature?.isOn() == true

        val rateCardFeatureRemoteConfigKey = RateCardSampleRidesFeature::class
            .simpleName
            ?.replaceFirstChar { it.lowercase() } + "Configurations_android"
        val rateCardFeature = featureFlagManager.firebaseRemoteConfig
            .getString(rateCardFeatureRemoteConfigKey)
            .let {
                featureFlagManager.gson.fromJson(
                    it,
                    RateCardSampleRidesFeature::class.java
                )
            }

        rateCardFeature?.forUserId(
            featureFlagManager.authPreferences.driverId,
        )
        rateCardFeature?.forRegion(
            featureFlagManager.driverRepository.getCurrentDriverRegion()
        )
        // Sample rides are picked by model.driverRegion(), which is not the repository region
        // passed to forRegion above; the result stays null when no feature object was parsed.
        rateWarningRides =
            rateCardFeature?.sampleRides(
                model.driverRegion()
            )

        setNavigationBarColor(R.color.background)

        setText()

        model.loading.observe(viewLifecycleOwner) { loading ->
            toggleLoadingUI(view, loading)
        }
        // ErrorType is matched exhaustively, so each new subtype needs a branch here; plain
        // Network errors are only toasted.
        model.error.observe(viewLifecycleOwner) { error ->
            when (error) {
                ErrorType.Network -> toast(
                    context,
                    R.string.network_error_try_again
                )
                ErrorType.NotOnboarded -> showCompleteOnboardingDialog()
                is ErrorType.WaitingForBg -> waitingForBgDialog(error.region)
                is ErrorType.DriveModeError -> handleDriveModeError(error)
                is ErrorType.ServerError -> okAlert(error.message)
                is ErrorType.Deactivated -> okAlert(error.message)
            }
        }
        // Any emission opens the subscription screen; the emitted value itself is not read.
        model.consentRequiredSubscription.observe(viewLifecycleOwner) {
            SubscriptionV3Activity.start(requireActivity())
        }

        binding.idleButtonDrive.setThrottledOnClickListener { onDriveSelected() }

        // Each layout change of the root view lets the map coordinator re-fit around this bottom
        // panel; the disposable goes to safeSubscribe in the base class.
        RxView.layoutChanges(
            requireView()
        ).map { Unit }.subscribe {
            mapCoordinator.onBottomLayoutChange(requireView(), requireActivity())
        }.also { safeSubscribe(it) }

        setupRestTimer()

        // initialRates must be set through setInitialRates before the view is created, otherwise
        // null is passed.
        updateSurgeInformation(initialRates)

        rideFiltersViewModel.rideFilters.observe(viewLifecycleOwner) { filters ->
            updateFilterInfo(
                filters,
                onDisableDestinationFilter = { rideFiltersViewModel.disableDestinationFilter() },
                onDisableEtaFilter = { rideFiltersViewModel.disableEtaFilter() },
                onDisableChainedRidesFilter = { rideFiltersViewModel.disableChainedRidesFilter() }
            )
        }

        // This observer and model.loading both drive the same button and loader, so whichever
        // emits last decides what is shown.
        rideFiltersViewModel.disablingState.observe(viewLifecycleOwner) { state ->
            toggleLoadingUI(view, state.anyFilterDisabling)

            // After the toast is shown, the error is cleared so that a redelivery of the same
            // LiveData value does not show it again.
            state.anyDisablingError?.let {
                // The toast is shown 85dp above its default spot; 85 is converted to pixels for
                // the current density.
                showToast(
                    (it.message ?: string(R.string.error_occurred)),
                    85.dp2px
                )
                rideFiltersViewModel.clearDisablingError(it)
            }
        }
    }

    private fun toggleLoadingUI(view: View, loading: Boolean) {
        // Any progress dialog from the base class is closed first, so the inline loader is the
        // only busy indicator.
        dismissProgressDialog()
        // Animates the swap below; INVISIBLE keeps both views' space, so the panel height does not
        // jump and the map is not re-laid out.
        TransitionManager.beginDelayedTransition(view as ViewGroup)

        if (loading) {
            binding.idleButtonDrive.visibility = View.INVISIBLE
            binding.idleLoader.visibility = View.VISIBLE
        } else {
            binding.idleButtonDrive.visibility = View.VISIBLE
            binding.idleLoader.visibility = View.INVISIBLE
        }
    }

    /**
     * Tapping the button only asks the model to show its dialog; the countdown itself comes from
     * the model's flow.
     */
    private fun setupRestTimer() {
        binding.idleButtonRestTime.setThrottledOnClickListener {
            model.showRestTimerDialog()
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and never touches a dead binding.
        model.restTimeTimer
            .onEach { millis ->
                if (millis <= 0) {
                    binding.idleButtonRestTime.visibility = View.GONE
                } else {
                    binding.idleButtonRestTime.visibility = View.VISIBLE
                    binding.idleButtonRestTimeCountdown.text =
                        getFormattedRestTime(millis)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Written from outside through setInitialRates and read once, when the view is created.
     */
    private var initialRates: List<Rates>? =  null
    fun setInitialRates(rates: List<Rates>?) {
        initialRates = rates
    }

    /**
     * Builds a compact label from milliseconds. Example: 65,000 ms is 65 s, giving "1min 5sec".
     * 3,725,000 ms is 3725 s, giving 1 h, 2 min and 5 s, but seconds are dropped once hours show,
     * so the result is "1h 2min ". Values under one second give an empty string.
     */
    private fun getFormattedRestTime(millis: Long): String {
        return buildString {
            val seconds = millis / 1000
            // Hours wrap at 24, so 25 hours shows as "1h".
            val hours = seconds / 3600 % 24
            val minutes = seconds / 60 % 60
            val sec = seconds % 60
            if (hours > 0) {
                append("${hours}h ")
            }
            if (minutes > 0) {
                append("${minutes}min ")
            }
            if (hours == 0L && sec > 0L) {
                append("${sec}sec")
            }
        }
    }

    private fun setText() {
        binding.idleButtonDrive.text = string(R.string.drive_now)
    }

    private fun hasPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * When notifications are disabled, this also shows a dialog as a side effect before returning
     * false.
     */
    private fun hasNotifications(): Boolean {
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            return true
        }

        val title = string(R.string.drive_now_error_notifications_disabled_title)
        val message =
            string(R.string.drive_now_error_notifications_disabled_message)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(string(R.string.ok)) { _, _ ->
                openAppNotificationSettings()
            }
            .create()
            .show()

        return false
    }

    /**
     * The constant is referenced on both branches, including API levels below O, hence the lint
     * suppression.
     */
    @SuppressLint("InlinedApi")
    private fun openAppNotificationSettings() {
        val intent = Intent()
        // From O on, the package goes in the platform extra. Older releases get the same action
        // with package and uid under plain string keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }
        requireContext().startActivity(intent)
    }

    /**
     * Location (the service and the fine-location grant) is checked before notifications, so one
     * tap shows at most one dialog.
     */
    private fun canDrive(): Boolean {
        val context = requireContext()
        if (!context.isLocationEnabled() || !hasPermissions()) {
            alertNoLocationPermissions()
            return false
        }

        return hasNotifications()
    }

    fun onDriveSelected() {
        // The first request always passes true for all three arguments; later retries from dialogs
        // pass false for some of them.
        if (canDrive()) model.onDriveSelected(true, true, true)
    }

    /**
     * The button opens the system location settings whether the service was off or only the
     * permission was missing.
     */
    private fun alertNoLocationPermissions() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(string(R.string.location_required))
            .setMessage(R.string.location_permissions_required)
            .setPositiveButton(R.string.ok) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .show()
    }

    /**
     * Region codes other than the four listed, including null, fall back to the generic completion
     * message.
     */
    private fun getOnboardingCompleteMessage(region: String?): String {
        val onboardingComplete = when (region) {
            "DC" -> R.string.onboarding_completedDC
            "MN" -> R.string.onboarding_completedMN
            "NY" -> R.string.onboarding_completedNY
            "BAL" -> R.string.onboarding_completedBAL
            else -> R.string.onboarding_completed
        }
        return string(onboardingComplete)
    }

    /**
     * License status is checked first. The background check is looked at only when the license is
     * valid or null, and the TLC status only when the background check is also valid or null. When
     * all three pass, nothing is shown.
     */
    private fun handleDriveModeError(error: ErrorType.DriveModeError) {
        when (error.licenseStatus) {
            LicenseStatus.dueToExpire -> licenseDueToExpireDialog(error)
            LicenseStatus.expiredAndValidated -> licenseExpiredAndValidatedDialog(error)
            LicenseStatus.expiredAndNotValidated -> licenseExpiredAndNotValidatedDialog(error)
            // Inactive subscription states go straight to the subscription screen, with no dialog.
            LicenseStatus.expiredAndInactiveSubscription ->
                SubscriptionV3Activity.start(requireActivity())
            LicenseStatus.valid, null -> {
                when (error.backgroundCheckStatus) {
                    BackgroundCheckStatus.valid, null -> {
                        when (error.tlcLicenseStatus) {
                            // A valid or missing TLC status means there is nothing to report.
                            TlcLicenseStatus.valid, null -> Unit
                            TlcLicenseStatus.validAndInactiveSubscription ->
                                SubscriptionV3Activity.start(requireActivity())
                            TlcLicenseStatus.dueToExpire -> tlcLicenseDueToExpireDialog(error)
                            TlcLicenseStatus.expired -> tlcLicenseExpiredDialog(error)
                            TlcLicenseStatus.notFound -> tlcLicenseNotFoundDialog(error)
                        }
                    }
                    BackgroundCheckStatus.dueToExpire -> bgCheckDueToExpireDialog(error)
                    BackgroundCheckStatus.expiredAndActiveSubscription ->
                        bgCheckExpiredAndActiveSubscriptionDialog(error)
                    BackgroundCheckStatus.expiredAndInactiveSubscription ->
                        bgCheckExpiredAndNoSubscriptionDialog(error)
                    BackgroundCheckStatus.validAndInactiveSubscription ->
                        SubscriptionV3Activity.start(requireActivity())
                    BackgroundCheckStatus.submittedAndInactiveSubscription ->
                        bgCheckSubmittedInactiveSubscription()
                    // A submitted check with an active subscription retries driving straight away,
                    // skipping any dialog.
                    BackgroundCheckStatus.submittedAndActiveSubscription ->
                        bgCheckExpiredDriveNow()
                }
            }
            // This license state deliberately does nothing here, unlike the inactive-subscription
            // states above.
            LicenseStatus.validAndInactiveSubscription -> Unit
        }
    }

     private fun serverDateToDisplayDate(serverDate: String): String {
        // parse throws ParseException when the start of the string does not match the server
        // pattern, and nothing here catches it.
        return serverDateFormatter.parse(serverDate).let(displayDateFormat::format)
    }

    private fun licenseExpiredAndNotValidatedDialog(error: ErrorType.DriveModeError) {
        // A missing expiration shows the literal fallback text instead of a formatted date.
        val expirationDate = error.licenseExpiration
            ?.let(::serverDateToDisplayDate) ?: "an unknown date"

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.license_expired_title))
            setMessage(string(R.string.expiredNotValidateMessage, expirationDate))
            // A null listener means the button only dismisses; an unvalidated expired license
            // offers no way to keep driving.
            setPositiveButton(R.string.expiredLiceseOKButtonLabel, null)
        }.show()
    }

    private fun licenseExpiredAndValidatedDialog(error: ErrorType.DriveModeError) {
        val expirationDate = error.licenseExpiration
            ?.let(::serverDateToDisplayDate) ?: "an unknown date"

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.license_expired_title))
            setMessage(string(R.string.expiredValidatedMessage, expirationDate))
            setPositiveButton(R.string.updateLicenseButtonLabel) { _, _ -> expiredUpdateLicense() }
            // "Later" retries driving through licenseExpiredDriveNow, with the first argument
            // false.
            setNegativeButton(R.string.updateLaterButtonLabel) { _, _ -> licenseExpiredDriveNow() }
        }.show()
    }

    private fun licenseDueToExpireDialog(error: ErrorType.DriveModeError) {
        val expirationDate = error.licenseExpiration
            ?.let(::serverDateToDisplayDate) ?: "an unknown date"

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.license_expiring_title))
            setMessage(string(R.string.dueToExpireMessage, expirationDate))
            setPositiveButton(R.string.updateLicenseButtonLabel) { _, _ -> expiredUpdateLicense() }
            setNegativeButton(R.string.updateLaterButtonLabel) { _, _ -> licenseExpiredDriveNow() }
        }.show()
    }

    private fun licenseExpiredDriveNow() {
        // Passes false only for the first argument, the one that differs from the initial request.
        model.onDriveSelected(false, true, true)
    }

    private fun expiredUpdateLicense() {
        // Hands the activity to the model, which starts the document flow.
        model.startDocuments(requireActivity())
    }

    private fun bgCheckDueToExpireDialog(error: ErrorType.DriveModeError) {
        // A null fee falls back to literal text; otherwise the fee is formatted as currency.
        val amount = (error.backgroundCheckFee?.asCurrency() ?: "an unknown amount")

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.bgCheckExpiringTitle))
            setMessage(string(R.string.bgCheckDueToExpireMessage, amount))
            setPositiveButton(R.string.goToCheckrButtonLabel) { _, _ -> goToCheckr(error) }
            setNegativeButton(R.string.updateLaterButtonLabel) { _, _ -> bgCheckExpiredDriveNow() }
        }.show()
    }

    private fun bgCheckExpiredAndActiveSubscriptionDialog(error: ErrorType.DriveModeError) {
        val amount = (error.backgroundCheckFee?.asCurrency() ?: "an unknown amount")

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.bgCheckExpiredTitle))
            setMessage(string(R.string.bgCheckExpiredAndActiveSubscriptionMessage, amount))
            setPositiveButton(R.string.goToCheckrButtonLabel) { _, _ -> goToCheckr(error) }
            setNegativeButton(R.string.updateLaterButtonLabel) { _, _ -> bgCheckExpiredDriveNow() }
        }.show()
    }

    /**
     * With an inactive subscription the dialog offers only the Checkr button and no option to keep
     * driving.
     */
    private fun bgCheckExpiredAndNoSubscriptionDialog(error: ErrorType.DriveModeError) {
        val amount = (error.backgroundCheckFee?.asCurrency() ?: "an unknown amount")

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.bgCheckExpiredTitle))
            setMessage(string(R.string.bgCheckExpiredInactiveSubscriptionMessage, amount))
            setPositiveButton(R.string.goToCheckrButtonLabel) { _, _ -> goToCheckr(error) }
        }.show()
    }

    /**
     * Informational only: the button just closes the dialog, and nothing is retried.
     */
    private fun bgCheckSubmittedInactiveSubscription() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.bgCheckPending))
            setMessage(string(R.string.bgCheckSubmittedAndInactiveSubscriptionMessage))
            setPositiveButton(R.string.ok, null)
        }.show()
    }

    private fun bgCheckExpiredDriveNow() {
        // Passes false for the first two arguments and keeps the third true.
        model.onDriveSelected(false, false, true)
    }

    /**
     * Builds the invite from the id and URL carried in the error, then opens the Checkr web view.
     */
    private fun goToCheckr(error: ErrorType.DriveModeError) {
        val checkrInvite = PostActivationCheckrInvite(
            id = error.checkrInviteId,
            url = error.checkrUrl
        )
        CheckrWebviewActivity.start(requireActivity(), checkrInvite)
    }

    private fun tlcLicenseDueToExpireDialog(error: ErrorType.DriveModeError) {
        val expirationDate = error.tlcLicenseExpiration
            ?.let(::serverDateToDisplayDate) ?: "an unknown date"

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.tlc_license_expiring_title))
            setMessage(string(R.string.tlc_license_expiring_message, expirationDate))
            // Here the positive button continues to drive and the negative one only closes the
            // dialog, the reverse of the other "later" dialogs.
            setPositiveButton(R.string.updateLaterButtonLabel) { _, _ -> tlcLicenseDueToExpireDriveNow() }
            setNegativeButton(R.string.cancel) { _, _ -> }
        }.show()
    }

    private fun tlcLicenseExpiredDialog(error: ErrorType.DriveModeError) {
        val expirationDate = error.tlcLicenseExpiration
            ?.let(::serverDateToDisplayDate) ?: "an unknown date"

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.tlc_license_expired_title))
            setMessage(string(R.string.tlc_license_expired_message, expirationDate))
            // An expired TLC license only gets an acknowledgement; driving is not retried.
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    /**
     * Informational only: the message does not depend on the error's fields.
     */
    private fun tlcLicenseNotFoundDialog(error: ErrorType.DriveModeError) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(string(R.string.tlc_license_not_found_title))
            setMessage(string(R.string.tlc_license_not_found_message))
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    private fun tlcLicenseDueToExpireDriveNow() {
        // All three arguments are false, the last step down from the first request's three trues.
        model.onDriveSelected(false, false, false)
    }

    /**
     * Shows the region-specific completion message; the button only dismisses.
     */
    private fun waitingForBgDialog(region: String?) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getOnboardingCompleteMessage(region))
            .setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Confirming opens onboarding with the current activity.
     */
    private fun showCompleteOnboardingDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.please_complete_onboarding)
            .setPositiveButton(R.string.ok) { _, _ ->
                OnboardingActivity.start(activity)
            }.show()
    }
}
