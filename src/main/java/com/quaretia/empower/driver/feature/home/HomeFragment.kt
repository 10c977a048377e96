/*
 * Drives the driver home screen from HomeViewModel LiveData. Each DriverState picks the fragment
 * shown in the bottom container under FRAG_BOTTOM, adds or removes the top navigation widget, and
 * sets which overlay buttons show. getLayoutBinding fills two Compose containers, one for the
 * system-unavailable overlay and one for the ride filters dialog. onViewCreated then registers
 * observers for driver state, ride changes, inbox messages, last fare, rate cards and forced
 * updates. Dialogs are held in fields so closeAlerts and the duplicate checks can reach them. In
 * the state observer, system availability is applied right after handleState so it can override
 * the buttons the handler just set.
 */
package com.quaretia.empower.driver.feature.home

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import com.quaretia.empower.driver.databinding.AlertDoneDrivingBinding
import com.quaretia.empower.driver.databinding.AlertReadyToDriveBinding
import com.quaretia.empower.driver.databinding.FragmentHomeBinding
import com.quaretia.empower.driver.feature.earnings.LastFareFragment
import com.quaretia.empower.driver.feature.help.HelpActivity
import com.quaretia.empower.driver.feature.home.drawer.DrawerCoordinator
import com.quaretia.empower.driver.feature.home.map.MapFragment
import com.quaretia.empower.driver.feature.home.rewards.RewardsActivity
import com.quaretia.empower.driver.feature.home.trip.SurgeInfoFragment
import com.quaretia.empower.driver.feature.home.trip.alert.RideAlertIncomingFragment
import com.quaretia.empower.driver.feature.home.trip.alert.RideChangeAlertFragment
import com.quaretia.empower.driver.feature.home.trip.arrived.ArrivedFragment
import com.quaretia.empower.driver.feature.home.trip.cancel.PassengerCanceledActivity
import com.quaretia.empower.driver.feature.home.trip.cancel.Type
import com.quaretia.empower.driver.feature.home.trip.idle.IdleFragment
import com.quaretia.empower.driver.feature.home.trip.nextstop.NextStopFragment
import com.quaretia.empower.driver.feature.home.trip.pickup.PickupFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.feature.navigation.NavigationWidgetFragment
import com.quaretia.empower.driver.feature.rate.card.RateCardViewModel
import com.quaretia.empower.driver.feature.refer.ReferDriverActivity
import com.quaretia.empower.driver.feature.resttimer.RestTimerNavigationFragment
import com.quaretia.empower.driver.feature.subscriptionv3.SubscriptionV3Activity
import com.quaretia.empower.shared.linkify
import com.quaretia.empower.shared.model.RideChangeStatus
import com.quaretia.empower.shared.util.fadeView
import com.quaretia.empower.shared.util.animateViewHeight
import com.quaretia.empower.shared.util.dp2px
import com.quaretia.empower.shared.setMovementMethod
import com.quaretia.empower.shared.openPlayStore
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.string
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tag under which every state handler adds its bottom-panel fragment, so lookups by this tag find
 * whichever state fragment is in the bottom container.
 */
const val FRAG_BOTTOM = "fragment_bottom"
/**
 * Tag of the last-fare fragment; while it is found, addNavigationFragment adds nothing and surge
 * info is hidden.
 */
const val FRAG_LAST_FARE = "fragment_last_fare"
/**
 * Tag of the top navigation widget, which is added only when neither it nor the last-fare fragment
 * is present.
 */
const val FRAG_NAV_WIDGET = "fragment_navigation_widget"
/**
 * In this fragment this tag is only ever removed: on a ride alert, on a rider-accepted ride
 * change, and in the pickup, arrived and with-passenger states.
 */
const val FRAG_RATE_MULTIPLIER = "fragment_rate_multiplier"

class HomeFragment : DriverBindingFragment<FragmentHomeBinding>() {

  // region Properties and lifecycle ...................................................................................

  internal val model: HomeViewModel by viewModel()
  /**
   * Resolved from the activity's ViewModelStore, so other fragments of the same activity share
   * these ride filters with this screen.
   */
  internal val rideFiltersViewModel: HomeRideFiltersViewModel by activityViewModel()
  /**
   * Scoped to this fragment; it backs the enable-everyday rate card button and its loader.
   */
  private val rateModel: RateCardViewModel by viewModel()
  private val drawerCoordinator: DrawerCoordinator by inject()
  private val remoteConfig: FirebaseRemoteConfig by inject()
  private val soundPlayer: SoundPoolPlayer by inject()

  /**
   * Looked up on every access, so it is null while no child fragment occupies the map container;
   * the cast throws if some other fragment type sits there.
   */
  private val mapFragment get() = childFragmentManager.findFragmentById(R.id.home_fragment_map) as MapFragment?
  private var earlyArrivalAlertDialog: AlertDialog? = null
  /**
   * Kept so that repeated forceUpdate emissions do not stack a second update dialog on top of one
   * that is still showing.
   */
  private var upgradeAlert: AlertDialog? = null
  /**
   * Makes showBgCompletedAlert act at most once per fragment instance.
   */
  private var bgCompletedAlertDisplayed = false
  /**
   * Last visibility requested for the everyday button. It starts false, so a first request to hide
   * it does nothing and a first request to show it animates.
   */
  private var isEverydayEnabledVisible = false
  /**
   * Kept so that showReadyToDriveDialog can skip when a dialog is already up and its submit
   * handler can dismiss it.
   */
  private var readyToDriveDialog: Dialog? = null

  /**
   * Registered while the fragment is being constructed, as the Activity Result API requires. On
   * return from the overlay settings screen the permission is checked again, so the prompt
   * reappears until the permission is granted.
   */
  private val requestOverlayPermissionRegisterResult = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    // Runs on every result, whatever the result code, because the settings screen does not report
    // whether the permission was granted.
    checkForOverlayPermission()
  }

  /**
   * Inflates without attaching to the container. Both ComposeViews are disposed with the view
   * tree's lifecycle, so their compositions end when the fragment's view is destroyed rather than
   * whenever they are detached.
   */
  override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
    return FragmentHomeBinding.inflate(inflater, container, false).also {
      it.systemUnavailableOverlayContainer.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
          // Recomposes on each availability change. Only Unavailable draws the overlay; any other
          // value, including null before the first emission, leaves the container empty.
          when (val state = model.systemAvailabilityState.observeAsState().value) {
            is SystemAvailability.Unavailable -> {
              DriverTheme {
                SystemUnavailableContent(systemState = state, fragment = this@HomeFragment)
              }
            }
            else -> Unit
          }
        }
      }
      it.rideFiltersDialogContainer.apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
          // The driver state and the ride change are observed here only to key the LaunchedEffect
          // below, so it restarts whenever either changes while the dialog is open.
          val state = model.state.observeAsState()
          val rideChangeIdAndStatus = model.rideChangeIdAndStatus.observeAsState()
          val showRideFiltersDialog = model.showRideFiltersDialog.observeAsState()
          val rideFilters = rideFiltersViewModel.rideFilters.observeAsState()
          val disablingState = rideFiltersViewModel.disablingState.observeAsState()

          // The dialog and its ride-change effect exist only while showRideFiltersDialog is true;
          // false and null both remove them from the composition.
          if (showRideFiltersDialog.value == true) {
            LaunchedEffect(state.value, rideChangeIdAndStatus.value) {
              // The State holders are passed rather than their values, so the handler reads
              // whatever is current when it runs.
              handleRideChangeEffect(this@HomeFragment, rideChangeIdAndStatus, state)
            }

            // Until the ride filters have loaded, no dialog is drawn, but the effect above still
            // runs.
            rideFilters.value?.let { filters ->
              DriverTheme {
                RideFiltersDialog(
                  rideFilters = filters,
                  fragment = this@HomeFragment,
                  disablingState = disablingState
                )
              }
            }
          }

          // Sits outside the dialog condition, so disabling-state changes are handled even while
          // the dialog is hidden; it restarts on each new disablingState value.
          LaunchedEffect(disablingState.value) {
            handleDisablingStateEffect(disablingState, this@HomeFragment)
          }
        }
      }
    }
  }

  /**
   * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
   * registered again on recreation, where LiveData redelivers the latest value.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      // handleState runs first because the state handlers set the rewards and location buttons;
      // availability is applied afterwards so an Unavailable system hides them again.
      model.state.observe(viewLifecycleOwner) { state ->
        handleState(state)
        handleSystemAvailabilityState(model.systemAvailabilityState.value, state)
      }

      // An availability change reapplies the button rules using the current driver state without
      // rebuilding the state's fragments.
      model.systemAvailabilityState.observe(viewLifecycleOwner) { availability ->
        handleSystemAvailabilityState(availability, model.state.value)
      }

      model.rideChangeIdAndStatus.observe(viewLifecycleOwner) { rideChangeIdAndStatus ->
        val state = model.state.value

        // A null ride change, or any status other than the two handled here, falls through to
        // handleState, which swaps a ride-change alert back for the state's own fragment.
        when (rideChangeIdAndStatus?.status) {
          RideChangeStatus.RiderAccepted -> {
            when (state) {
              // A rider-accepted change is shown only during the four trip states. In any other
              // state the normal state view is rebuilt instead.
              DriverState.RIDE_ACCEPTED,
              DriverState.RIDEACCEPTED_EARLYARRIVAL,
              DriverState.ARRIVED,
              DriverState.WITH_PASSENGER -> {
                val fragment = findFragmentByTag(FRAG_BOTTOM)

                // Skipped when the alert is already the bottom fragment, so repeated emissions of
                // the same status do not add it again.
                if (fragment !is RideChangeAlertFragment) {
                  addFragment(R.id.home_fragment_bottom, RideChangeAlertFragment(), FRAG_BOTTOM)
                  removeFragmentByTag(FRAG_NAV_WIDGET)
                  removeFragmentByTag(FRAG_RATE_MULTIPLIER)
                  model.exitLastFare()
                  homeLocationButton.visibility = View.GONE
                  homeDrawerButton.visibility = View.INVISIBLE
                  homeFiltersButton.visibility = View.INVISIBLE
                  homeHelpButton.visibility = View.GONE
                  homeRewardsButton.visibility = View.GONE
                  drawerCoordinator.onHomeSelected()
                }
              }
              else -> handleState(state)
            }
          }
          // Each emission shows a new dialog and plays the sound. The change is acknowledged to
          // the model only through the OK button.
          RideChangeStatus.AcceptedNoConsent -> {
            MaterialAlertDialogBuilder(requireContext())
              .setTitle(string(R.string.ride_change))
              .setMessage(string(R.string.ride_change_accepted_no_consent))
              .setPositiveButton(string(R.string.ok)) { _, _ ->
                model.acknowledgeRideChangeStatus(rideChangeIdAndStatus.id)
              }
              .show()
            soundPlayer.playAcceptedNoConsentAlert()
          }
          else -> {
            handleState(state)
          }
        }
      }

      // The branches are tested top to bottom and only the first true one acts; a message with
      // none of these flags does nothing.
      model.inbox.observe(viewLifecycleOwner) { message ->
        when {
          message.isPrePickupCancellation -> {
            startCancelActivity(Type.STANDARD)
          }
          message.isRideCancellation -> {
            startCancelActivity(Type.IN_RIDE)
          }
          // Both no-fee and Stripe-error cancellations open the same NO_FEE cancel screen, which
          // startCancelActivity drops while the driver is with a passenger.
          message.isCancellationNoFee || message.isStripeErrorCancellation -> {
            startCancelActivity(Type.NO_FEE)
          }
          message.isRideAlertTimeout -> {
            showRideAlertTimeoutDialog()
          }
          message.isRideChangeAlertTimeout -> {
            // No action
          }
          message.isPaymentCancellation -> {
            // getString performs a firebase remote config parameter lookup
            okAlert(remoteConfig.getString("driverCancellationPaymentDenied"))
          }
          message.isFareModifierReset -> {
            soundPlayer.playFareModifierReset()
          }
          message.isDriverStripeCancellation -> {
            MaterialAlertDialogBuilder(requireContext())
              .setTitle(string(R.string.stripe_cancel_title))
              .setMessage(string(R.string.stripe_cancel_message).linkify())
              .setPositiveButton(string(R.string.ok), null)
              .show()
              .setMovementMethod()
          }
          message.isDriverInactivityDriveModeOff -> {
            // The done-driving dialog appears after a 300 ms delay and, when the subscription is
            // inactive, opens the subscription screen instead.
            safePostDelayed(300L) {
              showDoneDrivingDialog()
            }
          }
          message.isDriverInRideCancellationOther -> {
            safePostDelayed(300L) {
              showDoneDrivingDialog()
            }
          }
          // The OK button opens the system location settings; dismissing the dialog any other way
          // leaves location off.
          message.isDriverLocationOff -> {
            MaterialAlertDialogBuilder(requireContext())
              .setTitle(string(R.string.location_required))
              .setMessage(R.string.location_permissions_required)
              .setPositiveButton(R.string.ok) { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
              .show()
          }
        }
      }

      // Only a true value starts the in-app review flow; false is ignored.
      model.requestRating.observe(viewLifecycleOwner) { requestRating ->
        if (requestRating) {
          appRatingRequest()
        }
      }

      // Surge info is updated only if the bottom fragment is a resumed SurgeInfoFragment, and it
      // stays hidden while the last-fare fragment exists. The everyday button is refreshed in
      // every case.
      model.rateCardInfo.observe(viewLifecycleOwner) { rateCardInfo ->
        val fragment = findFragmentByTag(FRAG_BOTTOM)
        val isLastFareVisible = findFragmentByTag(FRAG_LAST_FARE) != null

        fragment?.let {
          (fragment as? SurgeInfoFragment<*>)?.run {
            if (isResumed) {
              updateSurgeInformation(rateCardInfo)
              setSurgeInfoVisible(!isLastFareVisible)
            }
          }
        }

        updateEverydayEnabled()
      }

      // True adds the last-fare fragment. False removes it in a posted block and, if the
      // subscription is inactive, opens the subscription screen after 300 ms. The bottom fragment
      // is then told whether last fare is showing.
      model.showLastFare.observe(viewLifecycleOwner) { showLastFare ->
        if (showLastFare) {
          showLastFareView()
        } else {
          hideLastFareView()
          if (model.isSubscriptionInActive()) {
            safePostDelayed(300L) { SubscriptionV3Activity.start(requireActivity()) }
          }
        }

        val fragment = findFragmentByTag(FRAG_BOTTOM)

        fragment?.let {
          when (fragment) {
            is IdleFragment -> fragment.setSurgeInfoVisible(!showLastFare)
            is WaitingForRideFragment -> fragment.setSurgeInfoVisible(!showLastFare)
            is PickupFragment -> {
              fragment.lastFareShowing(showLastFare)
              if (!showLastFare) {
                // addNavigationFragment adds nothing while the last-fare fragment is still found,
                // and hideLastFareView removes that fragment only inside a posted block.
                safePostDelayed(300L) { addNavigationFragment() }
              }
            }
          }
        }
      }

      // The dialog appears only when the running package name equals this exact ID; any other
      // application ID never sees it.
      model.forceUpdate.observe(viewLifecycleOwner) { forceUpdate ->
        val packageName = requireContext().packageName
        if (forceUpdate && packageName == "com.quaretia.empower.driver") {
          // Not cancelable, so only the update button closes it. Because pressing that button
          // dismisses it, a later true emission shows it again.
          if (upgradeAlert?.isShowing != true) {
            upgradeAlert = MaterialAlertDialogBuilder(requireContext())
              .setTitle(string(R.string.force_update_title))
              .setMessage(string(R.string.force_update_message))
              .setPositiveButton(string(R.string.update)) { _, _ -> openPlayStore(packageName) }
              .setCancelable(false)
              .show()
          }
        }
      }

      // After a successful submission the button is hidden once an everyday card is enabled, and a
      // toast confirms it.
      rateModel.success.observe(viewLifecycleOwner) {
        setEverydayEnabledVisible(!rateModel.isEverydayEnabled())
        if (rateModel.isEverydayEnabled()) {
          showToast(R.string.rate_card_enabled_toast, 180.dp2px)
        }
      }

      // INVISIBLE rather than GONE keeps the button's space while the loader shows, so the row
      // does not shift.
      rateModel.loading.observe(viewLifecycleOwner) { loading ->
        rateEnableLoader.visibility = if (loading == true) View.VISIBLE else View.GONE
        enableEverydayButton.visibility = if (loading == true) View.INVISIBLE else View.VISIBLE
      }

      rideFiltersViewModel.rideFilters.observe(viewLifecycleOwner) { rideFilters ->
        homeFiltersButton.rideFilters = rideFilters
      }

      homeHelpButton.setOnClickListener { HelpActivity.start(activity) }
      // The fragment's root view must be a DrawerLayout, otherwise this cast and the ones below
      // throw.
      homeDrawerButton.setOnClickListener { (view as DrawerLayout).openDrawer(Gravity.LEFT) }
      // This only sets the flag; the Compose container observes it and shows the ride filters
      // dialog.
      homeFiltersButton.onClick = { model.showRideFiltersDialog(true) }
      homeLocationButton.setOnClickListener { mapFragment?.onMyLocationPressed() }
      enableEverydayButton.setOnClickListener { rateModel.submitEnabledEverydayCard() }
      homeRewardsButton.setOnClickListener { RewardsActivity.start(activity) }

      drawerCoordinator.closeInstruction.observe(viewLifecycleOwner) {
        (view as DrawerLayout).closeDrawers()
      }

      (view as DrawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
        // Only drawer opening is reported to the coordinator; the other callbacks are
        // intentionally empty.
        override fun onDrawerStateChanged(newState: Int) { }
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }
        override fun onDrawerClosed(drawerView: View) { }
        override fun onDrawerOpened(drawerView: View) { drawerCoordinator.onOpenDrawer() }
      })
    }

    // The overlay permission is checked each time the view is created. setupRestTime then starts
    // collecting the rest-timer channels.
    checkForOverlayPermission()
    setupRestTime()
  }

  //endregion

  //region State Handling .............................................................................................

  private fun handleState(state: DriverState?) {
    // A null state is ignored. Both ride-alert states share one handler, and onboarding reuses the
    // idle layout.
    when (state) {
      null                            -> return
      DriverState.IDLE                -> handleStateIdle()
      DriverState.WAITING_FOR_RIDE    -> handleStateWaitingForRide()
      DriverState.RIDE_ALERT          -> handleStateRideAlert()
      DriverState.WITH_PASSENGER_RIDE_ALERT -> handleStateRideAlert()
      DriverState.RIDE_ACCEPTED       -> handleStateRideAccepted()
      DriverState.RIDEACCEPTED_EARLYARRIVAL -> handleStateRideAcceptedEarlyArrival()
      DriverState.ARRIVED             -> handleStateArrived()
      DriverState.WITH_PASSENGER      -> handleStateWithPassenger()
      DriverState.ONBOARDING          -> handleStateOnboarding()
    }
  }

  /**
   * Unavailable hides rewards and location whatever the driver state. Otherwise rewards show only
   * in IDLE and location hides only in the two ride-alert states; for example, WAITING_FOR_RIDE
   * gives rewards GONE and location VISIBLE.
   */
  private fun handleSystemAvailabilityState(availability: SystemAvailability?, driverState: DriverState?) {
    if (availability is SystemAvailability.Unavailable) {
      binding.homeRewardsButton.visibility = View.GONE
      binding.homeLocationButton.visibility = View.GONE
      return
    }

    binding.homeRewardsButton.visibility =
      if (driverState == DriverState.IDLE) View.VISIBLE else View.GONE
    binding.homeLocationButton.visibility =
      if ((driverState != DriverState.RIDE_ALERT && driverState != DriverState.WITH_PASSENGER_RIDE_ALERT)) View.VISIBLE
      else View.GONE
  }

  /**
   * The fragment is added first, and the container is faded in on a later post.
   */
  private fun showLastFareView() {
    addFragment(R.id.last_fare_container, LastFareFragment(), FRAG_LAST_FARE)

    safePost {
      binding.popupContainer.fadeView(true)
    }
  }

  /**
   * Hiding the container, removing the fragment and the rating check all run together in one
   * posted block.
   */
  private fun hideLastFareView() {
    safePost {
      binding.popupContainer.visibility = View.GONE
      removeFragmentByTag(FRAG_LAST_FARE)
      model.checkAppRatingAllowed()
    }
  }

  private fun startCancelActivity(type: Type) {
    // Both checks use the state at the time the message arrives.
    if (model.state.value == DriverState.WITH_PASSENGER && type != Type.IN_RIDE) {
      // Only in-ride cancellations apply while with passenger.
      return
    }

    // An open early-arrival prompt is dismissed first. In that case the cancel screen opens on a
    // later post and only if the fragment is still resumed.
    closeAlerts {
      PassengerCanceledActivity.start(activity, type)
    }
  }

  /**
   * With no early-arrival dialog showing, the callback runs at once. Otherwise the dialog is
   * dismissed and cleared, and the callback is posted and runs only if the fragment is still
   * resumed then, so the caller's work may be delayed or dropped.
   */
  private fun closeAlerts(callback: () -> Unit) {
    if (earlyArrivalAlertDialog?.isShowing == true) {
      earlyArrivalAlertDialog?.dismiss()
      earlyArrivalAlertDialog = null

      safePost {
        if (isResumed) callback()
      }
    } else {
      callback()
    }
  }

  /**
   * The three channels are collected in the fragment's lifecycleScope, not the view's, so
   * collection lasts until the fragment itself is destroyed.
   */
  private fun setupRestTime() {
    model.showRestTimerDialog
      .receiveAsFlow()
      .onEach { showRestTimerDialog() }
      .launchIn(lifecycleScope)

    model.showDoneDrivingDialog
      .receiveAsFlow()
      .onEach { showDoneDrivingDialog() }
      .launchIn(lifecycleScope)

    model.showReadyToDriveDialog
      .receiveAsFlow()
      .onEach { showReadyToDriveDialog() }
      .launchIn(lifecycleScope)
  }

  /**
   * With an inactive subscription, no dialog is shown and the subscription screen opens after 300
   * ms instead.
   */
  private fun showDoneDrivingDialog() {
    if (model.isSubscriptionInActive()) {
      safePostDelayed(300L) { SubscriptionV3Activity.start(requireActivity()) }
    } else {
      val doneDrivingBinding = AlertDoneDrivingBinding.inflate(LayoutInflater.from(requireContext()))
      val doneDrivingAlert = MaterialAlertDialogBuilder(requireContext())
        .setView(doneDrivingBinding.root)
        .show()
      doneDrivingBinding.apply {
        alertDoneDrivingTitle.text = string(R.string.done_driving_question)
        alertDoneRadioRemindLater.text = string(R.string.set_reminder_drive_later)
        alertDoneRadioKeepDriving.text = string(R.string.no_keep_driving)
        alertDoneRadioDoneDriving.text = string(R.string.yes_done_driving)
        alertDoneDrivingSubmit.text = string(R.string.submit)
        doneDrivingBinding.alertDoneDrivingSubmit.setOnClickListener {
          // Remind later opens the rest timer and keep driving resumes driving. Yes, done driving
          // and no selection only close the dialog.
          when (alertDoneDrivingRadioGroup.checkedRadioButtonId) {
            R.id.alert_done_radio_remind_later -> showRestTimerDialog()
            R.id.alert_done_radio_keep_driving -> model.restTimerDriveNow()
            else -> {
              // No action
            }
          }
          doneDrivingAlert.dismiss()
        }
      }
    }
  }

  /**
   * The tag names the fragment in the child fragment manager.
   */
  private fun showRestTimerDialog() {
    RestTimerNavigationFragment()
      .show(childFragmentManager, "RestTimerNavigationFragment")
  }

  /**
   * Drive now resumes driving and reset opens the rest timer dialog. The decline option and no
   * selection only close the dialog.
   */
  private fun showReadyToDriveDialog() {
    // Don't show a second dialog while one is showing
    if (readyToDriveDialog?.isShowing == true) {
      return
    }

    val readyToDriveBinding = AlertReadyToDriveBinding.inflate(LayoutInflater.from(requireContext()))
    readyToDriveDialog = MaterialAlertDialogBuilder(requireContext())
      .setView(readyToDriveBinding.root)
      .show()
    readyToDriveBinding.apply {
      alertReadyToDriveTitle.text = string(R.string.ready_to_drive_question)
      alertReadyToDriveDriveNow.text = string(R.string.drive_now)
      alertReadyToDriveReset.text = string(R.string.reset_reminder_to_drive)
      alertReadyToDriveCancel.text = string(R.string.no_done_driving)
      alertReadyToDriveSubmit.text = string(R.string.submit)
      alertReadyToDriveSubmit.setOnClickListener {
        when (alertReadyToDriveRadioGroup.checkedRadioButtonId) {
          R.id.alert_ready_to_drive_drive_now -> model.restTimerDriveNow()
          R.id.alert_ready_to_drive_reset     -> showRestTimerDialog()
        }
        readyToDriveDialog?.dismiss()
      }
    }
  }

  /**
   * The driver's answer is dropped when the bottom fragment is not a PickupFragment.
   */
  private fun pickupFragmentOnArrive(confirmArrival: Boolean) {
    val fragment = findFragmentByTag(FRAG_BOTTOM)
    (fragment as? PickupFragment)?.confirmArrival(confirmArrival)
  }

  /**
   * Not cancelable, so the driver must answer yes or no, and the answer is forwarded to the pickup
   * fragment.
   */
  private fun showEarlyArrivalAlert() {
    val builder = MaterialAlertDialogBuilder(requireContext())
      .setTitle(string(R.string.early_arrive_alert_title))
      .setMessage(string(R.string.early_arrive_alert_message))
      .setPositiveButton(string(R.string.yes)) { _, _ -> pickupFragmentOnArrive(true) }
      .setNegativeButton(string(R.string.no)) { _, _ -> pickupFragmentOnArrive(false) }
      .setCancelable(false)

    earlyArrivalAlertDialog = builder.create()

    // The button is recolored in the show listener because an AlertDialog creates its buttons only
    // when it is shown; before that getButton returns null.
    earlyArrivalAlertDialog?.setOnShowListener {
      earlyArrivalAlertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
    }

    earlyArrivalAlertDialog!!.show()
  }

  /**
   * Called from outside this fragment and shown at most once per instance. The flag is set before
   * the region request starts, so calls made while it is pending return early.
   */
  fun showBgCompletedAlert() {
    if (bgCompletedAlertDisplayed) return

    bgCompletedAlertDisplayed = true

    // Regions DC, NY and BAL also open the refer-a-driver screen when OK is pressed.
    model.getRegion().subscribeBy(
      onError = {
        it.log()
      },
      onSuccess = { region ->
        val includeRefer = when (region) {
          "DC", "NY", "BAL" -> true
          else -> false
        }

        showOnboardingCompleteMessage(getOnboardingCompleteMessage(region), includeRefer)
      }
    )
  }

  /**
   * MN gets its own message but, unlike the other three regions, no referral step; any other
   * region gets the generic message.
   */
  private fun getOnboardingCompleteMessage(region: String): String {
    val messageId = when (region) {
      "DC"  -> R.string.onboarding_completedDC
      "NY"  -> R.string.onboarding_completedNY
      "MN"  -> R.string.onboarding_completedMN
      "BAL" -> R.string.onboarding_completedBAL
      else  -> R.string.onboarding_completed
    }

    return string(messageId)
  }

  /**
   * Region specific onboarding completion messages
   */
  private fun showOnboardingCompleteMessage(message: String, referOnOk: Boolean) =

    MaterialAlertDialogBuilder(requireContext())
      .setMessage(message)
      .setPositiveButton(string(R.string.ok)) { _, _ ->
        if (referOnOk) {
          // Only regions flagged by showBgCompletedAlert reach the referral screen.
          ReferDriverActivity.start(activity)
        }
      }
      .show()

  private fun showRideAlertTimeoutDialog() {
    MaterialAlertDialogBuilder(requireContext())
      .setMessage(string(R.string.you_missed_a_ride))
      .setPositiveButton(string(R.string.ok), null)
      .show()
  }

  /**
   * The first disabled card decides everything: if there is one, its title goes into the button
   * text and the button shows. A null list, an empty list or all cards enabled hide it. For
   * example, with cards [A enabled, B disabled] the button names B.
   */
  private fun updateEverydayEnabled() {
    val inactiveCard = model.rateCardInfo.value?.firstOrNull { card -> !card.enabled }
    val show = inactiveCard?.run {
      binding.enableEverydayButton.text = string(R.string.enable_rate_card_, titleForId(requireContext()))
      true
    } ?: false

    setEverydayEnabledVisible(show)
  }

  /**
   * Acts only on a change. It fades the button, ending INVISIBLE so its space is kept, and
   * animates the container between 64 dp and 0 over 300 ms.
   */
  private fun setEverydayEnabledVisible(visible: Boolean) {
    if (visible != isEverydayEnabledVisible) {
      isEverydayEnabledVisible = visible

      safePost {
        binding.enableEverydayButton.fadeView(
          visible, duration = 300, finalVisibility = if (visible) View.VISIBLE else View.INVISIBLE
        )
      }

      safePost {
        binding.homeEnableRateCard.animateViewHeight(
          heightPx = if (visible) 64.dp2px else 0, duration = 300
        )
      }
    }
  }

  //endregion

  //region Fragment navigation ........................................................................................

  override fun onResume() {
    super.onResume()
    // Driving eligibility is verified on every resume.
    model.verifyCanDrive()

    // handle rest time intents
    activity?.intent?.apply {
      // Only the presence of the extra matters, not its value. It is removed before the dialog
      // shows, so the next resume of the same intent does not show it again.
      getStringExtra("rest_timer_notification")?.let {
        activity?.intent?.removeExtra("rest_timer_notification")
        showReadyToDriveDialog()
      }
    }
  }

  //endregion

  //region Internal ...................................................................................................

  private fun handleStateOnboarding() {
    handleStateIdle()
  }

  /**
   * Called from outside this fragment. The drawer returns to home, and drive mode is started only
   * if the idle fragment is in the bottom slot and resumed.
   */
  fun onDriveNowSelected() {
    drawerCoordinator.onHomeSelected()

    (findFragmentByTag(FRAG_BOTTOM) as? IdleFragment)
      ?.takeIf { it.isResumed }?.run { onDriveSelected() }
  }

  /**
   * Runs through closeAlerts, so after an early-arrival prompt it is deferred to a post and
   * skipped if the fragment is no longer resumed. Idle shows rewards and hides filters.
   */
  private fun handleStateIdle() {
    closeAlerts {
      // The current rate card info is handed over before the fragment is added, so it has rates
      // from the start.
      addFragment(R.id.home_fragment_bottom, IdleFragment().also {
        it.setInitialRates(model.rateCardInfo.value)
      }, FRAG_BOTTOM)

      removeFragmentByTag(FRAG_NAV_WIDGET)

      binding.apply {
        homeLocationButton.visibility = View.VISIBLE
        homeDrawerButton.visibility = View.VISIBLE
        homeFiltersButton.visibility = View.GONE

        homeHelpButton.visibility = View.VISIBLE
        homeRewardsButton.visibility = View.VISIBLE
      }
    }
  }

  /**
   * The same layout as idle, except that the rewards button is hidden.
   */
  private fun handleStateWaitingForRide() {
    closeAlerts {
      addFragment(R.id.home_fragment_bottom, WaitingForRideFragment().also {
        it.setInitialRates(model.rateCardInfo.value)
      }, FRAG_BOTTOM)

      removeFragmentByTag(FRAG_NAV_WIDGET)

      binding.apply {
        homeLocationButton.visibility = View.VISIBLE
        homeDrawerButton.visibility = View.VISIBLE
        homeFiltersButton.visibility = View.GONE

        homeHelpButton.visibility = View.VISIBLE
        homeRewardsButton.visibility = View.GONE
      }
    }
  }

  /**
   * Unlike idle and waiting, this runs immediately without closeAlerts. It hides every control
   * except the drawer button's space and leaves last fare so the alert is not covered.
   */
  private fun handleStateRideAlert() {
    addFragment(R.id.home_fragment_bottom, RideAlertIncomingFragment(), FRAG_BOTTOM)

    removeFragmentByTag(FRAG_NAV_WIDGET)
    removeFragmentByTag(FRAG_RATE_MULTIPLIER)
    model.exitLastFare()

    binding.apply {
      homeLocationButton.visibility = View.GONE
      homeDrawerButton.visibility = View.INVISIBLE
      homeFiltersButton.visibility = View.GONE

      homeHelpButton.visibility = View.GONE
      homeRewardsButton.visibility = View.GONE
    }

    drawerCoordinator.onHomeSelected()
  }

  /**
   * The widget is added only when neither the last-fare fragment nor an existing widget is found,
   * so repeated delayed calls add it at most once.
   */
  private fun addNavigationFragment() {
    // Delayed callers may arrive after the state is saved, when a fragment transaction is not allowed.
    if (!isAdded || isStateSaved) return
    val lastFareFragment = findFragmentByTag(FRAG_LAST_FARE)
    val navWidgetFragment = findFragmentByTag(FRAG_NAV_WIDGET)

    if (lastFareFragment == null && navWidgetFragment == null) {
      addFragment(R.id.home_fragment_top_nav, NavigationWidgetFragment(), FRAG_NAV_WIDGET)
    }
  }

  /**
   * The widget is removed first and re-added after 300 ms, subject to the last-fare check in
   * addNavigationFragment.
   */
  private fun addPickupFragment() {
    removeFragmentByTag(FRAG_NAV_WIDGET)

    addFragment(R.id.home_fragment_bottom, PickupFragment(), FRAG_BOTTOM)
    safePostDelayed(300L) { addNavigationFragment() }
    removeFragmentByTag(FRAG_RATE_MULTIPLIER)

    binding.apply {
      homeLocationButton.visibility = View.VISIBLE
      homeDrawerButton.visibility = View.INVISIBLE
      homeFiltersButton.visibility = View.VISIBLE

      homeHelpButton.visibility = View.VISIBLE
      homeRewardsButton.visibility = View.GONE
    }
  }

  /**
   * An existing pickup fragment is only refreshed, after closing any early-arrival prompt;
   * otherwise a new pickup fragment is added.
   */
  private fun handleStateRideAccepted() {
    val fragment = findFragmentByTag(FRAG_BOTTOM)

    if (fragment is PickupFragment) {
      closeAlerts {
        updatePickupFragmentUI()
      }
    } else {
      addPickupFragment()
    }
  }

  private fun updatePickupFragmentUI() {
    (findFragmentByTag(FRAG_BOTTOM) as? PickupFragment)
      ?.takeIf { it.isResumed }?.run { updateUI() }
  }

  /**
   * With a resumed pickup fragment, the prompt shows and the UI refreshes. With one that is
   * present but not resumed, nothing happens. With none, a pickup fragment is added and this
   * handler runs again on a post.
   */
  private fun handleStateRideAcceptedEarlyArrival() {
    val fragment = findFragmentByTag(FRAG_BOTTOM)

    if (fragment is PickupFragment) {
      if (fragment.isResumed) {
        showEarlyArrivalAlert()
        updatePickupFragmentUI()
      }
    } else {
      addPickupFragment()
      safePost { handleStateRideAcceptedEarlyArrival() } // Schedules a real handling of the method after pickupFragment is shown
    }
  }

  /**
   * The navigation widget is added here without delay, but still not while last fare is showing.
   */
  private fun handleStateArrived() {
    addFragment(R.id.home_fragment_bottom, ArrivedFragment(), FRAG_BOTTOM)

    addNavigationFragment()
    removeFragmentByTag(FRAG_RATE_MULTIPLIER)
    model.exitLastFare()

    binding.apply {
      homeLocationButton.visibility = View.VISIBLE
      homeDrawerButton.visibility = View.INVISIBLE
      homeFiltersButton.visibility = View.VISIBLE

      homeHelpButton.visibility = View.VISIBLE
      homeRewardsButton.visibility = View.GONE
    }
  }

  /**
   * Same controls as the arrived state, with the next-stop fragment in the bottom slot.
   */
  private fun handleStateWithPassenger() {
    addFragment(R.id.home_fragment_bottom, NextStopFragment(), FRAG_BOTTOM)

    addNavigationFragment()
    removeFragmentByTag(FRAG_RATE_MULTIPLIER)
    model.exitLastFare()

    binding.apply {
      homeLocationButton.visibility = View.VISIBLE
      homeDrawerButton.visibility = View.INVISIBLE
      homeFiltersButton.visibility = View.VISIBLE

      homeHelpButton.visibility = View.VISIBLE
      homeRewardsButton.visibility = View.GONE
    }
  }

  /**
   * Uses the Play In-App Review API. If the request fails, nothing happens and the model is not
   * told. After a launch, the model is told when the flow completes, whether or not a review form
   * was actually shown.
   */
  private fun appRatingRequest() {
    val manager = ReviewManagerFactory.create(requireContext())
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
      if (task.isSuccessful) {
        val reviewInfo = task.result

        manager.launchReviewFlow(requireActivity(), reviewInfo).addOnCompleteListener {
          model.driverAppRatingRequested()
        }
      }
    }
  }

  /**
   * Shows a non-cancelable prompt whenever overlay permission is missing; it runs on each view
   * creation and on each return from the settings screen.
   */
  private fun checkForOverlayPermission() {
    if (!Settings.canDrawOverlays(activity)) {
      MaterialAlertDialogBuilder(requireContext())
        .setMessage(string(R.string.allow_display_over_apps))
        .setPositiveButton(string(R.string.ok)) { _, _ -> requestOverlayPermission() }
        .setCancelable(false)
        .show()
    }
  }

  private fun requestOverlayPermission() {
    // Rechecked because the permission may have been granted between the prompt and the button
    // press.
    if (!Settings.canDrawOverlays(activity)) {
      val intent =
        Intent(
          Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:${activity?.packageName}")
        )

      requestOverlayPermissionRegisterResult.launch(intent)
    }
  }
  //endregion
}
