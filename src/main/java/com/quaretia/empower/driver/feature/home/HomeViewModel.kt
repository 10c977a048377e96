/*
 * Turns the driver repository's Rx streams and the last-fare and rest-timer managers into LiveData
 * values and buffered channels that a view can observe. All subscriptions are made in init and
 * passed to safeSubscribe. Driver state changes fan out into off-trip handling, force-upgrade
 * checks and referral setup. Ride changes stay visible until acknowledgeRideChangeStatus stores
 * their id, which the ride filter then drops. The last-fare observer is registered with
 * observeForever in init and must be removed in onCleared.
 */
package com.quaretia.empower.driver.feature.home

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.model.DriverModeNotAvailableCode
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.InboxMessage
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.core.model.isInDriveMode
import com.quaretia.empower.driver.core.model.isOffTrip
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.earnings.LastFareManager
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.driver.feature.navigation.NavigationProvider
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.feature.resttimer.RestTimerManager
import com.quaretia.empower.driver.lastCompletedRideChangeId
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.error.MissingOperationError
import com.quaretia.empower.shared.model.NextStop
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.RideChangeStatus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException

class HomeViewModel(
    private val driverRepository: DriverRepository,
    private val lastFareManager: LastFareManager,
    private val restTimerManager: RestTimerManager,
    private val preferences: SharedPreferences,
    private val autoNavCoordinator: AutoNavCoordinator,
    private val navigationProvider: NavigationProvider,
    private val appLogger: AppLogger
) : DriverViewModel() {

    val state = MutableLiveData<DriverState>()
    /**
     * Holds the current unacknowledged ride change; set to null once acknowledged, or when the
     * ride stream emits one without a change.
     */
    val rideChangeIdAndStatus = MutableLiveData<RideChangeIdAndStatus>()
    val inbox = MutableLiveData<InboxMessage>()
    val rateCardInfo = MutableLiveData<List<Rates>>()
    val showLastFare  = MutableLiveData<Boolean>()
    val forceUpdate  = MutableLiveData<Boolean>()

    /**
     * Buffered channels let trySend hand off one-shot dialog events without suspending the Rx
     * callbacks that send them.
     */
    val showRestTimerDialog = Channel<Boolean>(Channel.BUFFERED)
    val showReadyToDriveDialog = Channel<Boolean>(Channel.BUFFERED)
    val showDoneDrivingDialog = Channel<Boolean>(Channel.BUFFERED)
    val requestRating = MutableLiveData<Boolean>()

    /**
     * The emitted value is ignored; handleOffTripContent reads the manager's current value itself.
     */
    private val lastFareObserver = Observer<Boolean> { _ ->
        handleOffTripContent()
    }

    /**
     * Starts as Available, so nothing shows as unavailable until both repository streams have
     * emitted.
     */
    private val _systemAvailabilityState = MutableLiveData<SystemAvailability>(SystemAvailability.Available)
    val systemAvailabilityState: LiveData<SystemAvailability> = _systemAvailabilityState

    private val _showRideFiltersDialog = MutableLiveData(false)
    val showRideFiltersDialog: LiveData<Boolean> = _showRideFiltersDialog
    init {
        // Subscribed only for its side effect; supplying an empty error handler keeps a failure
        // from reaching RxJava's unhandled-error path.
        val disposable = driverRepository.requireDriverState().subscribe({
            // Do nothing.
        }, {
            // Do nothing.
        })

        safeSubscribe(disposable)

        // A null manager value counts as false, and the value is posted only when it differs,
        // avoiding a redundant emission.
        val showLastFare = lastFareManager.showLastFare.value ?: false
        if (this.showLastFare.value != showLastFare) {
            this.showLastFare.postValue(showLastFare)
        }

        // The three checks are independent, so one state can trigger more than one of them;
        // force-upgrade is rechecked only outside drive mode.
        safeSubscribe(driverRepository.state.subscribe { newState ->
            state.postValue(newState)

            if (newState.isOffTrip()) {
                handleOffTripContent()
            }

            if (!newState.isInDriveMode()) {
                checkForceUpgradeRequired()
            }

            if (newState == DriverState.ONBOARDING) {
                handleReferral()
            }
        })

        safeSubscribe {
            // Drops rides whose change id equals the stored acknowledged id, so an acknowledged
            // change does not come back.
            driverRepository.ride
                .filter { ride -> ride.data?.rideChange?.changeId != preferences.lastCompletedRideChangeId }
                .map {
                    // Wrapped in Optional because RxJava 2 cannot emit null; distinctUntilChanged
                    // then relies on Optional equality to suppress repeats.
                    Optional(
                        it.data?.rideChange?.let {
                            RideChangeIdAndStatus(it.changeId, it.status)
                        }

                    )
                }
                .distinctUntilChanged()
                .subscribe { rideChangeIdAndStatus.postValue(it.data) }
        }

        driverRepository.inbox.subscribe(inbox::postValue).let(::safeSubscribe)

        lastFareManager.showLastFare.observeForever(lastFareObserver)

        // Seeds forceUpdate before stateResponse first emits.
        forceUpdate.postValue(driverRepository.isForceUpdate())
        driverRepository.stateResponse.subscribe {
            rateCardInfo.postValue(it.rateCards)
            checkForceUpgradeRequired()
        }.let(::safeSubscribe)

        safeSubscribe {
            // combineLatest waits until both sources have emitted. For example, systemAvailable
            // false with state IDLE maps to false and loads the unavailable template; the same
            // response with any other state maps to true.
            Observables.combineLatest(driverRepository.stateResponse, driverRepository.state)
                .map { (response, state) ->
                    response.systemAvailable ||
                        (state != DriverState.IDLE && state != DriverState.WAITING_FOR_RIDE)
                }
                .distinctUntilChanged()
                .subscribe { available ->
                    if (available) {
                        _systemAvailabilityState.postValue(SystemAvailability.Available)
                    } else {
                        loadSystemUnavailableState()
                    }
                }
        }
        setupRestTime()
    }

    /**
     * Builds the actions in a fixed order: Call if the first contact has a formatted phone, Share
     * if a share message exists, and Email if the template has recipients (its address may be
     * null). A template with a phone and a share message but no recipients yields Call then Share.
     * Any failure falls back to Unavailable with no arguments.
     */
    private fun loadSystemUnavailableState() {
        viewModelScope.launch {
            try {
                val response = driverRepository.getEmailTemplateForEvent(PoliticalEmailToolDriver.openInfoEvent.name()).await()
                if (response.isSuccessful) {
                    val template = response.body()

                    val actions = mutableListOf<SystemAvailability.Unavailable.Action>()

                    val phone = template?.contacts?.info?.firstOrNull()?.getFormattedPhone()
                    if (phone != null) {
                        actions += SystemAvailability.Unavailable.Action.Call(phone)
                    }

                    val shareMsg = template?.contacts?.shareMsg
                    if (shareMsg != null) {
                        actions += SystemAvailability.Unavailable.Action.Share(shareMsg)
                    }

                    if (template != null && template.hasRecipients()) {
                        actions += SystemAvailability.Unavailable.Action.Email(template.contacts?.info?.firstOrNull()?.email)
                    }

                    _systemAvailabilityState.postValue(SystemAvailability.Unavailable(actions.toList()))
                } else {
                    // Thrown so that non-success responses take the same fallback path as network
                    // errors.
                    throw HttpException(response)
                }
            } catch (t: Throwable) {
                // MissingOperationError still falls back to the empty state, but is not logged.
                if (t !is MissingOperationError) {
                    log(t, TAG, "Failed to load system unavailability email template.")
                }
                _systemAvailabilityState.postValue(SystemAvailability.Unavailable())
            }
        }
    }

    /**
     * Needed because observeForever holds the observer, and through it this view model, until it
     * is removed.
     */
    override fun onCleared() {
        lastFareManager.showLastFare.removeObserver(lastFareObserver)

        super.onCleared()
    }

    /**
     * Sends a "TakeAction" event whose only parameter is the action string passed in.
     */
    fun logSystemUnavailabilityReaction(action: String) {
        appLogger.event(
            "TakeAction",
            mapOf(
                "action" to action,
            )
        )
    }

    fun showRideFiltersDialog(show: Boolean) {
        _showRideFiltersDialog.postValue(show)
    }

    /**
     * When the rest timer is disabled, none of the three dialog channels ever receives anything.
     */
    private fun setupRestTime() {
        if (!restTimerManager.isRestTimerEnabled()) return

        // Forwarded on every emission whatever its value, unlike the two streams below, which pass
        // only true.
        restTimerManager.showRestTimerDialog.subscribeBy(
            onNext = {
                showRestTimerDialog.trySend(true)
            }
        ).let(::safeSubscribe)

        restTimerManager.showReadyToDriveDialog.filter { it }.subscribeBy(
            onNext = {
                showReadyToDriveDialog.trySend(true)
            }
        ).let(::safeSubscribe)

        restTimerManager.showDoneDrivingDialog.filter { it }.subscribeBy(
            onNext = {
                showDoneDrivingDialog.trySend(true)
            }
        ).let(::safeSubscribe)
    }

    private fun checkForceUpgradeRequired() {
        // Posts the repository's current flag, so repeated calls simply repeat the same value.
        this.forceUpdate.postValue(driverRepository.isForceUpdate())
    }

    private fun handleReferral() {
        driverRepository.setReferredBy()
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }

    fun getRegion(): Single<String> = driverRepository.getDriverRegion()

    /**
     * False when stateResponse holds no value yet, since null never equals INACTIVE.
     */
    fun isSubscriptionInActive() = driverRepository.stateResponse.value?.driverModeNotAvailableCode == DriverModeNotAvailableCode.INACTIVE

    /**
     * Called both from off-trip state changes and from the last-fare observer, so either can
     * trigger verifyCanDrive.
     */
    private fun handleOffTripContent() {
        val showLastFare = lastFareManager.showLastFare.value ?: false
        if (this.showLastFare.value != showLastFare) {
            this.showLastFare.postValue(showLastFare)
        }

        if (showLastFare) {
            verifyCanDrive()
        }
    }

    fun exitLastFare() {
        lastFareManager.exitLastFare()
    }

    /**
     * Uses only the first stateResponse. It stops driving if any not-available code is present, or
     * if a force update is required and there is no chained ride; errors are ignored.
     */
    fun verifyCanDrive() {
        driverRepository.stateResponse.take(1).subscribe({ response ->
            if (response.driverModeNotAvailableCode != null) {
                stopDriving()
            } else if (driverRepository.isForceUpdate() && !driverRepository.hasChainedRide()) {
                stopDriving()
            }
        }, {
            // ignore
        }).let(::safeSubscribe)
    }

    /**
     * Disables driver mode on the IO scheduler; success and failure are both ignored, so callers
     * get no feedback.
     */
    private fun stopDriving() {
        driverRepository.driverMode(enable = false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Ignore.
            }, {
                // Ignore.
            })
            .let(::safeSubscribe)
    }

    fun restTimerDriveNow() {
        restTimerManager.startDriving()
    }

    fun checkAppRatingAllowed() {
        // Errors post false, so observers always get an answer.
        driverRepository.getDriverAppRatingAllowed().applySchedulers().subscribeBy(
            onError = {
                requestRating.postValue(false)
            },
            onSuccess = {
                requestRating.postValue(it)
            }
        ).let {
            safeSubscribe(it)
        }
    }

    fun driverAppRatingRequested() {
        // Fire-and-forget; neither outcome changes any state here.
        driverRepository.driverAppRatingRequested().applySchedulers().subscribeBy(
            onError = {
                // do nothing
            },
            onSuccess = {
                // do nothing
            }
        ).let {
            safeSubscribe(it)
        }
    }

    /**
     * Acts only when the id matches the ride change currently held; stale or repeated calls return
     * early. Setting the value directly requires the main thread.
     */
    fun acknowledgeRideChangeStatus(rideChangeId: String) {
        val rideChange = rideChangeIdAndStatus.value
        if (rideChange == null || rideChange.id != rideChangeId) {
            return
        }

        if (rideChange.status == RideChangeStatus.AcceptedNoConsent) {
            // Cancels any pending auto-navigation before scheduling the new job, so only one can
            // be pending through the coordinator.
            autoNavCoordinator.cancelAutoNavigation()
            autoNavCoordinator.setAutoNavigationJob(
                viewModelScope.launch {
                    // The ride is read after the 3000 ms wait, so navigation happens only if the
                    // next stop is still Enroute at that moment.
                    delay(3000L)
                    val ride = driverRepository.ride.value?.data
                    if (ride != null && ride.nextStop?.status == NextStop.Status.Enroute) {
                        val nextStop = ride.nextStopInfo()
                        if (nextStop != null) {
                            navigationProvider.navigate(nextStop.place.location)
                        }
                    }
                }
            )
        }

        // The id is stored before the value is cleared, so the ride filter ignores later emissions
        // of the same change.
        preferences.lastCompletedRideChangeId = rideChange.id
        rideChangeIdAndStatus.value = null
    }
}
