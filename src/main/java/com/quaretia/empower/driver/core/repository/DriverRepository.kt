/*
 * Keeps the driver's server-side status in memory and sends each driver action to the server.
 * Status requests go through a main-thread queue that runs one request at a time. Each status
 * response updates the published state, active ride, ride alert, inbox and the list of named
 * operations. Most action methods look up their URL by name in that list and fail with
 * MissingOperationError when it is absent; ride actions then queue a status refresh. Polling
 * repeats the status request every five seconds. Countdown subjects for ride alerts and ride
 * changes tick once per second and are paused by the action calls, while remote config supplies
 * feature flags filtered by driver id and region.
 */
package com.quaretia.empower.driver.core.repository

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quaretia.empower.driver.createSuccessResponse
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.core.errors.DeletedAccountError
import com.quaretia.empower.driver.core.errors.InvalidTokenError
import com.quaretia.empower.driver.core.location.LocationProvider
import com.quaretia.empower.driver.core.model.BackgroundCheckStatus
import com.quaretia.empower.driver.core.model.ConfirmArrival
import com.quaretia.empower.driver.core.model.ConsentProductReference
import com.quaretia.empower.driver.core.model.DestinationFilterPayload
import com.quaretia.empower.driver.core.model.DriverProfile
import com.quaretia.empower.driver.core.model.DriverPromoCodeFeature
import com.quaretia.empower.driver.core.model.DriverSettings
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.DriverStateFlag
import com.quaretia.empower.driver.core.model.DriverStateResponse
import com.quaretia.empower.driver.core.model.DriverStatus
import com.quaretia.empower.driver.core.model.DriverSubscriptionCredit
import com.quaretia.empower.driver.core.model.FavoritePlace
import com.quaretia.empower.driver.core.model.Feature
import com.quaretia.empower.driver.core.model.InboxMessage
import com.quaretia.empower.driver.core.model.InstantPayoutInfo
import com.quaretia.empower.driver.core.model.InstantPayoutRequest
import com.quaretia.empower.driver.core.model.Rating
import com.quaretia.empower.driver.core.model.RatingValue
import com.quaretia.empower.driver.core.model.ReferralPromoCodeResponse
import com.quaretia.empower.driver.core.model.RideAlert
import com.quaretia.empower.driver.core.model.SecureDocumentFeature
import com.quaretia.empower.driver.core.model.Subscription
import com.quaretia.empower.driver.core.model.SubscriptionConsent
import com.quaretia.empower.driver.core.model.SubscriptionProduct
import com.quaretia.empower.driver.core.model.SubscriptionResponse
import com.quaretia.empower.driver.core.network.DriverService
import com.quaretia.empower.driver.feature.navigation.AutoNavCoordinator
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.isForceUpdateRequired
import com.quaretia.empower.shared.onNextIfNotEqual
import com.quaretia.empower.shared.error.MissingOperationError
import com.quaretia.empower.shared.model.Countdown
import com.quaretia.empower.shared.model.EmailContent
import com.quaretia.empower.shared.model.MaskedPhoneNumbers
import com.quaretia.empower.shared.model.Operation
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.RedeemPromoCodeResponse
import com.quaretia.empower.shared.model.Ride
import com.quaretia.empower.shared.model.RideChangeDecisionPayload
import com.quaretia.empower.shared.model.RideChangeStatus
import com.quaretia.empower.shared.model.findGet
import com.quaretia.empower.shared.model.findPut
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import retrofit2.Response

private const val TAG = "DriverRepository"

/**
 * Callers subscribe to the subjects held here rather than to single requests, so changes from
 * polling and from actions reach the same observers.
 */
class DriverRepository(
    private val driverService: DriverService,
    private val authPreferences: AuthPreferences,
    private val autoNavCoordinator: AutoNavCoordinator,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val gson: Gson,
    private val locationProvider: LocationProvider,
) {
    /**
     * Set when the state changes into ARRIVED and cleared by every other state change; read by
     * shouldShowArriveWarning.
     */
    private var lastArrivedTime: Long? = null
    /**
     * Latest full status body, replayed to new subscribers; it has no value until the first
     * successful status response, so isNotLocked, hasStripeAccount and the chained-ride checks
     * read false before then.
     */
    val stateResponse = BehaviorSubject.create<DriverStateResponse>()
    /**
     * Changes only when the derived state differs from the current value; for ride-alert states it
     * changes only after the alert itself is fetched, so observers can read rideAlert as soon as
     * the new state arrives.
     */
    val state = BehaviorSubject.create<DriverState>()
    fun isNotLocked(): Boolean {
        // True only when a response exists and its locked field is exactly false; no response yet,
        // or a null locked, both give false.
        return stateResponse.value?.let { it.locked == false } ?: false
    }

    /**
     * Starting with an empty Optional gives subscribers an immediate "no ride" value instead of
     * nothing.
     */
    val ride = BehaviorSubject.createDefault<Optional<Ride>>(Optional(null))
    val rideAlert = BehaviorSubject.createDefault<Optional<RideAlert>>(Optional(null))
    val inbox = BehaviorSubject.create<InboxMessage>()
    /**
     * Seconds left on the ride alert; 25 is also the starting value used by
     * startRideAlertCountDown, and the ticker stops once this reads 0.
     */
    val rideAlertCountDown = BehaviorSubject.createDefault(25)
    /**
     * Holds PlaceholderCountdown while no ride change is pending; stopRideChangeAlertCountDown and
     * a successful decision both put it back.
     */
    val rideChangeAlertCountdown =
        BehaviorSubject.createDefault<Countdown>(PlaceholderCountdown)
    private var shouldRequestRating = false
    /**
     * Replaced by every successful status response; until the first one it is empty, so every name
     * lookup below misses and the actions fail or do nothing.
     */
    var operations = emptyList<Operation>()

    /**
     * Owns only the polling chain; stopPolling clears it, and the same container is reused by the
     * next startPolling.
     */
    private val pollingDisposable = CompositeDisposable()
    /**
     * Holds in-flight status requests; clearing it disposes them, which runs the re-queue logic
     * attached in performStateRequest.
     */
    private var disposables = CompositeDisposable()

    private var polling = false
    /**
     * Set by operation while an action request is in flight; the polling chain then filters out
     * its emitted states, though the status request still runs and still updates the subjects
     * through onDriverStateResponse.
     */
    private var suspend = false
    /**
     * While a pause flag is true, each countdown tick leaves the value unchanged instead of
     * decrementing it.
     */
    private var pauseRideAlertCountDown = false
    private var pauseRideChangeAlertCountdown = false
    /**
     * Emitter whose status request is in flight; null means the queue is idle, so the next
     * queueStateRequest must start the chain.
     */
    private var current: SingleEmitter<Response<DriverStateResponse>>? = null

    /**
     * Created with an empty Optional, so the subject always has a value and observers get "no
     * profile" until the network result arrives.
     */
    private val driverProfile = BehaviorSubject.createDefault<Optional<DriverProfile>>(Optional(null))

    /**
     * Null until loadDriverSettings or putDriverSettings stores a server result.
     */
    private val _driverSettings = MutableStateFlow<DriverSettings?>(null)
    val driverSettings: StateFlow<DriverSettings?> = _driverSettings.asStateFlow()

    /**
     * With no state published yet, returns a single queued request that emits once; afterwards
     * returns the subject itself, which replays the latest state and keeps emitting.
     */
    fun requireDriverState(): Observable<DriverState> {
        return if (state.value == null) {
            driverState()
        } else {
            state
        }
    }

    /**
     * The polling flag makes repeated calls no-ops until stopPolling resets it; the subscriber
     * only logs each emitted state, because the real updates happen inside the status request.
     */
    fun startPolling() {
        if (polling) return
        polling = true
        pollingDisposable.add(getPollingObservable().subscribe {
            Log.w(TAG, "[Polling starts]")
        })
    }

    /**
     * Each resubscription of the Single behind driverState enqueues a fresh status request, so
     * repeatWhen yields one request per cycle rather than replaying an old result.
     */
    private fun getPollingObservable(retryDelay: Long = 5): Observable<DriverState> {
        return driverState()
            .takeUntil { !polling }
            .filter { !suspend }
            .repeatWhen {
                // Waits five seconds after each completed cycle before resubscribing, so the
                // status is fetched about every five seconds plus request time.
                it.delay(5, TimeUnit.SECONDS)
            }
            .onErrorResumeNext { _: Throwable ->
                Log.w(TAG, "[Polling error], retrying in $retryDelay seconds")
                // On any error the whole chain is rebuilt after the delay, so a failed request or
                // an InvalidTokenError does not end polling.
                Observable.timer(retryDelay, TimeUnit.SECONDS).flatMap {
                    getPollingObservable()
                }
            }
    }

    /**
     * Clearing disposables cancels in-flight status calls. The waiting emitter is put back at the
     * front of the queue, and the queue moves on.
     */
    fun stopPolling() {
        // Read by takeUntil in the polling chain and by startPolling, so a later startPolling
        // builds a new chain instead of returning early.
        polling = false
        pollingDisposable.clear()
        disposables.clear()
    }

    /**
     * Overrides the running countdown with the alert's own timeout, falling back to 12; the ticker
     * started by startRideAlertCountDown keeps decrementing from the new value, e.g. a timeout of
     * 15 yields 15, 14, … 0.
     */
    fun onRideAlertOnScreen() {
        rideAlertCountDown.onNext(rideAlert.value?.data?.timeout ?: 12)
        if (hasRideAlertOperations()) {
            // Fire-and-forget report that the alert was shown; the result and any error are not
            // observed.
            putRideAlertStarted().subscribe()
        }
    }

    /**
     * Called when the state changes into a ride-alert state; it resets the pause flag so a pause
     * left from a previous alert does not freeze this one.
     */
    private fun startRideAlertCountDown() {
        pauseRideAlertCountDown = false
        rideAlertCountDown.onNext(25)
        // Each tick decrements first and then the predicate checks the new value, so from 25 the
        // ticker emits 25 decrements and completes on reaching 0; rideAlertOperation also ends it
        // by writing 0 while paused.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
            .takeUntil {
                rideAlertCountDown.value == 0
            }
            .subscribe({
                if (!pauseRideAlertCountDown) {
                    rideAlertCountDown.onNext(rideAlertCountDown.value!! - 1)
                }
            }, {
                it.log()
            })
    }

    /**
     * Only checks that the server offered the timer operation in the last status response.
     */
    fun hasRideAlertOperations(): Boolean {
        return operations.firstOrNull { it.name == "put-driver-ride-alert-timer" } != null
    }

    /**
     * Returns an error Single instead of throwing when the timer operation is missing, so callers
     * can subscribe without a presence check.
     */
    private fun putRideAlertStarted(): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "put-driver-ride-alert-timer"
        }

        if (operation == null) {
            return Single.error(MissingOperationError())
        }

        return driverService
            .putOperation(operation.url)
            .applySchedulers()
    }

    /**
     * Called for every status response that passes the 401, 410 and deletion checks; responses
     * that are unsuccessful or have no body change nothing here.
     */
    private fun onDriverStateResponse(it: Response<DriverStateResponse>) {
        if (it.isSuccessful && it.body() != null) {
            val body = it.body()!!
            stateResponse.onNext(it.body()!!)

            operations = body.operations
            // Also written by getDriverRegion; both keep the value read by getCurrentDriverRegion
            // and by the feature-flag filters.
            driverRegion = body.region
            Firebase.crashlytics.setCustomKey("x_region", driverRegion ?: "")

            // The chained-ride case takes priority: status WITH_PASSENGER with chainedRide.status
            // RIDE_ALERT gives WITH_PASSENGER_RIDE_ALERT whatever the flag; otherwise a flag other
            // than NONE wins, e.g. status WAITING_FOR_RIDE with flag NONE gives WAITING_FOR_RIDE.
            val state = if (body.status == DriverStatus.WITH_PASSENGER &&
                body.chainedRide?.status == DriverStatus.RIDE_ALERT
            ) {
                String.format("%s", DriverState.WITH_PASSENGER_RIDE_ALERT)
            } else {
                when (body.statusFlag) {
                    null -> String.format("%s", body.status)
                    DriverStateFlag.NONE -> {
                        String.format("%s", body.status)
                    }
                    else -> {
                        String.format("%s", body.statusFlag)
                    }
                }
            }
            // The derived name must match a DriverState constant exactly, otherwise valueOf throws
            // IllegalArgumentException.
            val nextDriverState = DriverState.valueOf(state)

            if (this.state.value != nextDriverState) {
                // Ride-alert states defer publishing until getRideAlertOrReturn has the alert; if
                // that fetch fails the state is left unchanged and the next response tries again,
                // because it still differs.
                if (stateIsRideAlert(nextDriverState)) {
                    getRideAlertOrReturn(nextDriverState)
                } else {
                    handleStateChangeOperations(nextDriverState)
                }
            }

            // Only the flag is checked here; checkMessages then takes at most one message per
            // response.
            if (body.newMessages) {
                checkMessages(body.inboxUrl)
            }
        }
    }

    /**
     * Remote config returns an empty string for an unset key, which gives an empty list; otherwise
     * the value must be a JSON array of strings, and any parse failure is logged and also gives an
     * empty list.
     */
    fun getInvalidPlaceIds(): List<String> {
        return try {
            val invalidPlaceIds = firebaseRemoteConfig.getString("invalidPlaceIds")
            if (invalidPlaceIds == "") {
                return emptyList()
            } else {
                gson.fromJson(invalidPlaceIds, Array<String>::class.java).toList()
            }
        } catch (t: Throwable) {
            t.log(tag = TAG, message = "Failed to load invalid place ids from remote config")
            emptyList()
        }
    }

    private var driverRegion: String? = null

    /**
     * Maps the outcome to whether the HTTP status was successful; network errors still reach the
     * subscriber as errors.
     */
    fun deleteDriver(): Single<Boolean> {
        val operation = operations.firstOrNull { it.name == "delete-driver" } ?: return Single.error(
            MissingOperationError()
        )

        return driverService.deleteDriver(operation.url)
            .applySchedulers()
            .map { it.isSuccessful }
    }

    /**
     * Only the first message of the list is emitted and then deleted; any others wait for a later
     * status response that again reports new messages.
     */
    private fun checkMessages(url: String) {
        driverService.getInbox("$url?version=1")
            .applySchedulers()
            .subscribe({
                if (it.isSuccessful) {
                    val messages = it.body()!!
                    if (messages.isNotEmpty()) {
                        val message = messages.first()
                        inbox.onNext(message)
                        deleteMessage(message.deleteUrl);
                    }
                }
            }, {
                it.log()
            })
    }

    /**
     * The empty message emitted after a successful delete tells inbox subscribers that the shown
     * message is gone; a failed delete leaves the last message as the subject's value.
     */
    private fun deleteMessage(url: String) {
        driverService.deleteMessage(url)
            .applySchedulers()
            .subscribe({
                inbox.onNext(InboxMessage.empty())
            }, {
                it.log()
            })
    }

    private fun stateIsRideAlert(driverState: DriverState) =
        arrayOf(DriverState.RIDE_ALERT, DriverState.WITH_PASSENGER_RIDE_ALERT)
            .contains(driverState)

    /**
     * Publishes the state before the side effects below, so subscribers see the new state even if
     * a later step fails.
     */
    private fun handleStateChangeOperations(driverState: DriverState) {
        // Cleared on every state change; only the ARRIVED branch below sets it again.
        lastArrivedTime = null
        state.onNext(driverState)
        Firebase.crashlytics.setCustomKey("x_user_state", driverState.name)

        // if we go from RIDE_ALERT to a non-RIDE_ALERT state, clear the ride alert
        if (!stateIsRideAlert(driverState)) {
            // Leaving a ride-alert state drops the stored alert, so a stale alert cannot be shown
            // in a later state.
            rideAlert.onNext(Optional(null))
        }

        when (driverState) {
            // Idle and waiting states clear the ride and its crash key and reset auto navigation,
            // so the next ride starts from a clean state.
            DriverState.IDLE, DriverState.WAITING_FOR_RIDE -> {
                // clear active ride if idle or waiting for ride
                ride.onNext(Optional(null))
                Firebase.crashlytics.setCustomKey("x_ride_url", "")

                // reset the auto navigation state
                autoNavCoordinator.reset()
            }
            DriverState.RIDE_ALERT, DriverState.WITH_PASSENGER_RIDE_ALERT -> {
                // Ride-alert states reach this point from getRideAlertOrReturn, so the countdown
                // starts only once the alert data is stored.
                startRideAlertCountDown()
            }
            DriverState.ARRIVED -> {
                saveArrivedTime()
            }
            else -> {
                // no-op
            }
        }
    }

    private fun saveArrivedTime() {
        lastArrivedTime = System.currentTimeMillis()
    }

    /**
     * Example: arrival stored 180000 ms ago gives 180000 < 300000, so true; after 5 minutes, or
     * after any other state change clears the time, it is false.
     */
    fun shouldShowArriveWarning(): Boolean {
        return lastArrivedTime?.let { lastArrivedTime ->
            val diff = System.currentTimeMillis() - lastArrivedTime
            diff < TimeUnit.MINUTES.toMillis(5)
        } ?: false
    }

    /**
     * Simpler version of [driverStateRequest] that emits the tracked [DriverState] only.
     */
    private fun driverState(): Observable<DriverState> {
        // Each subscription enqueues a new status request; onDriverStateResponse has already run
        // inside the queue before this chain sees the response.
        return driverStateRequest()
            .doOnSuccess {
                // Refreshes the active ride after every status response; its result and errors are
                // dropped, because only the ride subject update matters here.
                getRideOrReturn().subscribe({}, {})
            }
            .flatMapObservable {
                val response = it.body()!!
                // Uses only flag and status without the chained-ride rule, so during a chained
                // ride alert this emits WITH_PASSENGER while the state subject holds
                // WITH_PASSENGER_RIDE_ALERT.
                val state = if (response.statusFlag != null && response.statusFlag != DriverStateFlag.NONE) {
                    String.format("%s", response.statusFlag)
                } else {
                    String.format("%s", response.status)
                }
                Observable.just(DriverState.valueOf(state))
            }
    }

    fun getCurrentDriverRegion(): String? {
        return driverRegion
    }

    /**
     * Calls the status endpoint directly, outside the queue, and neither publishes the response
     * nor updates operations; it only caches the region, and an unsuccessful response gives an
     * empty string.
     */
    fun getDriverRegion(): Single<String> {
        return getDriverId()?.let {
            driverService.getDriverStatus(it, locationProvider.getRecentLocationsHeader())
                .applySchedulers()
                .map {
                    if (it.isSuccessful) {
                        it.body()!!.also {
                            driverRegion = it.region
                        }.region
                    } else {
                        ""
                    }
                }
        } ?: Single.error(NullPointerException("driverId is null (user logged out?)"))
    }

    /**
     * Waiting emitters in arrival order; it is only touched inside main-thread posts, so adds and
     * removals never run at the same time.
     */
    private val queue = ArrayList<SingleEmitter<Response<DriverStateResponse>>>()

    /**
     * Used as the Single.create source, so it runs once per subscription; the emitter is handed to
     * the queue rather than answered directly.
     */
    private fun queueStateRequest(single: SingleEmitter<Response<DriverStateResponse>>) {
        // Posting to the main looper serializes access to queue and current whatever thread
        // subscribed.
        Handler(Looper.getMainLooper()).post {
            queue.add(single)
            if (current == null) {
                nextStateRequest()
            }
        }
    }

    /**
     * Takes the next waiting emitter and clears current when the queue is empty, which lets the
     * next queueStateRequest start the chain again. Emitters disposed while waiting are skipped.
     */
    private fun nextStateRequest() {
        // Posting, rather than running inline, lets a call from inside a request callback return
        // first, and repeats for disposed emitters run as separate main-thread messages instead of
        // nested calls.
        Handler(Looper.getMainLooper()).post {
            current = queue.removeFirstOrNull()
            current?.let { if (it.isDisposed) nextStateRequest() else performStateRequest(it) }
        }
    }

    /**
     * Always ends by calling nextStateRequest, on success, error or missing driver id, so one
     * request cannot stall the queue.
     */
    private fun performStateRequest(single: SingleEmitter<Response<DriverStateResponse>>) {
        // Without a stored driver id there is nothing to request; the queue moves on first, and
        // the emitter fails with InvalidTokenError like a 401 response.
        val driverId = getDriverId() ?: run {
            nextStateRequest()
            if (!single.isDisposed) {
                single.onError(InvalidTokenError())
            }
            return
        }
        val request = driverService.getDriverStatus(driverId, locationProvider.getRecentLocationsHeader())
            .applySchedulers()
            .doOnDispose {
                Handler(Looper.getMainLooper()).post {
                    if (current === single) {
                        queue.add(0, single)
                        nextStateRequest()
                    }
                }
            }
        disposables.add(request.subscribe({
            when {
                // 401 and 410 are both treated as an invalid session and skip
                // onDriverStateResponse, so no state is published for them.
                it.code() == 401 || it.code() == 410 -> {
                    if (!single.isDisposed) single.onError(InvalidTokenError())
                }
                // A pending deletion date fails the request with DeletedAccountError before any
                // state is applied.
                it.body()?.deleteRequestedDateTime != null -> {
                    if (!single.isDisposed) single.onError(DeletedAccountError())
                }
                else -> {
                    // Applies the response before completing the emitter, so subscribers already
                    // see updated subjects when onSuccess arrives; unsuccessful statuses other
                    // than 401 and 410 also end here as a success.
                    onDriverStateResponse(it)
                    if (!single.isDisposed) single.onSuccess(it)
                }
            }
            nextStateRequest()
        }) {
            if (!single.isDisposed) {
                single.onError(it)
            }
            nextStateRequest()
        })
    }

    /**
     * Lazy: nothing is queued until subscription, and each subscription queues its own request.
     */
    fun driverStateRequest(): Single<Response<DriverStateResponse>> {
        return Single.create(::queueStateRequest)
    }

    /**
     * Returns silently when no rideAlert operation is listed, which leaves the state unpublished
     * until a later response; the state and countdown are applied only after a successful fetch.
     */
    private fun getRideAlertOrReturn(nextState: DriverState) {
        val operation = operations.firstOrNull { it.name == "rideAlert" } ?: return
        driverService.getRideAlert(operation.url, shouldUseBackendRoute())
            .applySchedulers()
            .subscribe({
                if (it.isSuccessful) {
                    this.rideAlert.onNext(Optional(it.body()!!))
                    handleStateChangeOperations(nextState)
                }
            }, {
                it.log()
            })
    }

    /**
     * This and the similar checks below only test that the named operation was in the last status
     * response.
     */
    fun isPoliticalEmailToolAvailable(): Boolean {
        return operations.firstOrNull {
            it.name == "get-email-template-by-driver-event"
        } != null
    }

    fun isSubscriptionV3Available(): Boolean {
        val operation = operations.firstOrNull {
            it.name == "get-dsm-account-summary"
        }
        return operation != null
    }

    fun isDriverDestinationFilterAvailable(): Boolean {
        return operations.firstOrNull {
            it.name == "put-driver-destination-filter"
        } != null
    }

    fun canSubmitPromoCode(): Boolean {
        return operations.firstOrNull {
            it.name == "post-driver-driver-id-promo-redeem"
        } != null
    }

    /**
     * The promo code is sent as a JSON object with a single promoCode field.
     */
    fun submitPromoCode(code: String): Single<Response<RedeemPromoCodeResponse>> {
        val operation = operations.firstOrNull {
            it.name == "post-driver-driver-id-promo-redeem"
        } ?: return Single.error(MissingOperationError())

        val json = JSONObject().apply {
            put("promoCode", code)
        }.toString()
        return driverService.redeemPromoCode(operation.url, json)
            .applySchedulers()
            .doOnSuccess {
                it.body()
            }
    }

    fun canSendReferralPromoCode(): Boolean {
        return operations.firstOrNull {
            it.name == "get-driver-driver-id-referral-promo"
        } != null
    }

    fun getReferralPromoCode(): Single<Response<ReferralPromoCodeResponse>> {
        val operation = operations.firstOrNull {
            it.name == "get-driver-driver-id-referral-promo"
        } ?: return Single.error(MissingOperationError())
        return driverService.getReferralPromo(operation.url)
    }

    /**
     * The config key is built from the class name with a lowercased first letter, plus
     * "Configurations_android". Empty or missing config parses to null, and the feature then
     * defaults to on. It is narrowed to the driver id and to the region.
     */
    fun useSecureDocumentFeature(): Boolean {
        val featureName = SecureDocumentFeature::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) }
        val configuration = firebaseRemoteConfig
            .getString("${featureName}Configurations_android")

        val feature = gson.fromJson(
            configuration,
            SecureDocumentFeature::class.java
        )
        feature?.forUserId(getDriverId())
        feature?.forRegion(getCurrentDriverRegion())

        return feature?.isOn() ?: true
    }

    fun instantPayoutEnabled(): Boolean {
        return operations.firstOrNull {
            it.name == "get-instant-payout"
        } != null
    }

    /**
     * Uses the same key pattern as useSecureDocumentFeature; the remote flag defaults to true when
     * the config is unset, but the result stays false while the server lists no referral
     * operation.
     */
    fun usePromoReferralFeature(): Boolean {
        val featureName = DriverPromoCodeFeature::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) }
        val configuration = firebaseRemoteConfig
            .getString("${featureName}Configurations_android")

        val feature = gson.fromJson(configuration, DriverPromoCodeFeature::class.java)
        feature?.forUserId(getDriverId())
        feature?.forRegion(getCurrentDriverRegion())

        val shouldSendReferralCode = feature?.shouldSendReferralCode() ?: true

        return canSendReferralPromoCode() && shouldSendReferralCode
    }

    /**
     * Shares the DriverPromoCodeFeature config with usePromoReferralFeature but reads its menu
     * flag; both the submit operation and the flag are required.
     */
    fun useEnterPromoFeature(): Boolean {
        val featureName = DriverPromoCodeFeature::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) }
        val configuration = firebaseRemoteConfig
            .getString("${featureName}Configurations_android")

        val feature = gson.fromJson(configuration, DriverPromoCodeFeature::class.java)
        feature?.forUserId(getDriverId())
        feature?.forRegion(getCurrentDriverRegion())

        val shouldShowMenu = feature?.shouldShowMenu() ?: true

        return canSubmitPromoCode() && shouldShowMenu
    }

    /**
     * As a public inline function its body may use only public members, and firebaseRemoteConfig,
     * gson and getDriverId are public so it can call them here; unlike the fixed methods above it
     * returns the filtered feature or null and leaves the default to the caller.
     */
    inline fun <reified T : Feature> fetchRemoteFeatureConfiguration(): T? {
        val featureName = T::class.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) }
        val configuration = firebaseRemoteConfig
            .getString("${featureName}Configurations_android")

        val feature = gson.fromJson(
            configuration,
            T::class.java
        )
        feature?.forUserId(getDriverId())
        feature?.forRegion(getCurrentDriverRegion())

        return feature
    }

    /**
     * Absent or blank minAppVersion never forces an update; otherwise the decision is delegated to
     * isForceUpdateRequired with the literal version string as the second argument.
     */
    fun isForceUpdate(): Boolean {
        val minAppVersion = stateResponse.value?.minAppVersion
        return if (minAppVersion?.isNotBlank() == true) {
            isForceUpdateRequired(
                minAppVersion,
                "2.8.10"
            )
        } else {
            false
        }
    }

    /**
     * An unset key reads as an empty string, which is not "google", so backend routing is the
     * default.
     */
    private fun shouldUseBackendRoute(): Boolean {
        return firebaseRemoteConfig.getString("android_use_routing") != "google"
    }

    private fun getMockSubscription(url: String): Response<Subscription> {
        val mockCalendar = null
        val subscriptionCredits = listOf(
            DriverSubscriptionCredit(
                creditAmount = 20.0 * 100,
                creditReason = "This is a mocked reason",
                partiallyApplied = false
            )
        )
        Subscription(
            currentPeriodStartDay = mockCalendar,
            currentPeriodEndDay = mockCalendar,
            currentPeriodIsTrial = true,
            subscriptionPaused = true,
            subscriptionActive = true,
            availableCredits = subscriptionCredits,
            price = 20.0 * 100,
            balance = 0.0
        )

        Subscription(
            currentPeriodStartDay = Date(12031321),
            currentPeriodEndDay = Date(42131333),
            currentPeriodIsTrial = true,
            subscriptionPaused = false,
            subscriptionActive = true,
            availableCredits = subscriptionCredits,
            price = 20.0 * 100,
            balance = 0.0
        )

        Subscription(
            currentPeriodStartDay = Date(12031321),
            currentPeriodEndDay = Date(42131333),
            currentPeriodIsTrial = false,
            subscriptionPaused = false,
            subscriptionActive = true,
            availableCredits = subscriptionCredits,
            price = 20.0 * 100,
            balance = 0.0
        )

        Subscription(
            currentPeriodStartDay = Date(12031321),
            currentPeriodEndDay = Date(42131333),
            currentPeriodIsTrial = false,
            subscriptionPaused = true,
            subscriptionActive = true,
            availableCredits = subscriptionCredits,
            price = 20.0 * 100,
            balance = 0.0
        )

        return createSuccessResponse(
            Subscription(
                currentPeriodStartDay = mockCalendar,
                currentPeriodEndDay = mockCalendar,
                currentPeriodIsTrial = false,
                subscriptionPaused = false,
                subscriptionActive = false,
                availableCredits = subscriptionCredits,
                price = 20.0 * 100,
                balance = 0.0
            ),
            url
        )
    }

    /**
     * The four flags go as JSON booleans; on success the response returned is that of a fresh
     * queued status request, and on failure it is the driver-mode response itself.
     */
    fun driverMode(
        enable: Boolean,
        checkLicense: Boolean = false,
        checkBackground: Boolean = false,
        checkTlcLicense: Boolean = false,
    ): Single<Response<DriverStateResponse>> {
        val operation = operations.firstOrNull { it.name == "driverMode" }
            ?: return Single.error(MissingOperationError())

        val json = JSONObject().apply {
            put("driverMode", enable)
            put("checkForLicenseExpiration", checkLicense)
            put("checkForBackgroundCheckExpiration", checkBackground)
            put("checkForTlcExpiration", checkTlcLicense)
        }.toString()

        return driverService.driverMode(operation.url, json)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest()
                } else {
                    Single.just(it)
                }
            }
            .doOnSuccess {
                // For a queued status response this is a second apply; the state subject does not
                // repeat because the derived state now equals its value, and an unsuccessful
                // driver-mode response is ignored by the isSuccessful check.
                onDriverStateResponse(it)
            }
    }

    fun rideAlertAccept(): Single<Response<*>> {
        return rideAlertOperation("accepted")
    }

    fun rideAlertReject(): Single<Response<*>> {
        return rideAlertOperation("rejected")
    }

    /**
     * Besides the status update, shows a local timeout message that clears itself after 500 ms.
     */
    fun rideAlertTimeout(): Single<Response<*>> {
        return rideAlertOperation("timeout")
            .doOnSuccess {
                dispatchLocalInboxMessage(InboxMessage.rideAlertTimeout())
            }
    }

    /**
     * Subscribers see the message and then, after 500 ms on the main thread, an empty message that
     * replaces it.
     */
    fun dispatchLocalInboxMessage(inboxMessage: InboxMessage) {
        inbox.onNext(inboxMessage)
        Handler(Looper.getMainLooper()).postDelayed({
            inbox.onNext(InboxMessage.empty())
        }, 500)
    }

    /**
     * Requires the PUT variant of the rideAlert operation; the same name is also used for the GET
     * that fetches the alert.
     */
    private fun rideAlertOperation(status: String): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "rideAlert" && it.method == "PUT"
        } ?: return Single.error(MissingOperationError())

        // Freezes the countdown while the answer is in flight, so it cannot reach 0 and trigger a
        // timeout meanwhile.
        pauseRideAlertCountDown = true

        val json = JSONObject().apply {
            put("status", status)
        }.toString()

        return operation(operation, json)
            .flatMap {
                // Writing 0 on any HTTP response ends the ticker at its next predicate check,
                // since it stays paused.
                rideAlertCountDown.onNext(0)

                if (it.isSuccessful) {
                    var single = driverStateRequest()

                    // Only an accepted alert fetches the ride before completing; the emitted value
                    // is still the status response.
                    if (status == "accepted") {
                        single = single.flatMap { response ->
                            getRideOrReturn().map { _ ->
                                response
                            }
                        }
                    }

                    single
                } else {
                    Single.just(it)
                }
            }
            .doOnError {
                // A transport error resumes the countdown so the alert can still time out; a
                // non-success HTTP response does not reach this path.
                pauseRideAlertCountDown = false
            }
    }

    /**
     * On success the caller receives the status response, and only after the ride has also been
     * refreshed.
     */
    fun arrive(): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "arrive" && it.method == "PUT"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest().flatMap { response ->
                        getRideOrReturn().map { _ ->
                            response
                        }
                    }
                } else {
                    Single.just(it)
                }
            }
    }

    /**
     * Posts the confirmation body directly to the arrive URL instead of going through operation,
     * so the polling suspend flag is not set and no main-thread observeOn is applied here.
     */
    fun arriveV2(confirm: ConfirmArrival): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "arrive" && it.method == "PUT"
        } ?: return Single.error(MissingOperationError())

        return driverService.postArrive(operation.url, confirm)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest().flatMap { response ->
                        getRideOrReturn().map { _ ->
                            response
                        }
                    }
                } else {
                    Single.just(it)
                }
            }
    }

    /**
     * Unlike arrive, this emits the pickup response itself after the status and ride refreshes,
     * not the status response.
     */
    fun pickup(): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "pickup"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest()
                        .flatMap { _ ->
                            getRideOrReturn().map { _ ->
                                it
                            }
                        }
                } else {
                    Single.just(it)
                }
            }
    }

    /**
     * Passing false skips the ride refresh, so the returned Single completes right after the
     * status request.
     */
    fun dropoff(waitForRideState: Boolean = true): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "dropoff"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest()
                        .flatMap { _ ->
                            if (waitForRideState) {
                                getRideOrReturn().map { _ ->
                                    it
                                }
                            } else {
                                Single.just(it)
                            }
                        }
                } else {
                    Single.just(it)
                }
            }
    }

    fun cancelNextRide(): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "cancel-chained-ride"
        } ?: return Single.error(MissingOperationError())

        // A cancelled chained ride is always reported with type driver and reason other.
        val json = JSONObject().apply {
            put("type", "driver")
            put("reason", "other")
        }.toString()

        return operation(operation, json)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest()
                } else {
                    Single.just(it)
                }
            }
    }

    /**
     * Each CancelReason maps to the server's reason string; the when is exhaustive, so a new enum
     * constant will not compile until it is mapped.
     */
    fun cancel(reason: CancelReason): Single<Response<*>> {
        val operation = operations.firstOrNull {
            it.name == "cancelRide"
        } ?: return Single.error(MissingOperationError())

        val json = JSONObject().apply {
            put("type", "driver")
            put(
                "reason",
                when (reason) {
                    CancelReason.NO_SHOW -> "noShow"
                    CancelReason.UNSAFE_PASSENGER -> "unsafePassenger"
                    CancelReason.OTHER -> "other"
                }
            )
        }.toString()

        return operation(operation, json)
            .flatMap {
                if (it.isSuccessful) {
                    driverStateRequest()
                } else {
                    Single.just(it)
                }
            }
    }

    /**
     * Example: remaining 3 publishes 3, then each unpaused second 2, 1, 0, and at 0 a
     * DriverTimeout decision is sent and the ticker completes.
     */
    fun startRideChangeAlertCountDown(
        changeId: String,
        countdown: Countdown,
    ) {
        pauseRideChangeAlertCountdown = false
        rideChangeAlertCountdown.onNext(countdown)
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
            .takeUntil {
                rideChangeAlertCountdown.value?.remaining == 0
            }
            .subscribe({
                if (!pauseRideChangeAlertCountdown) {
                    rideChangeAlertCountdown.value?.let {
                        // The new Countdown is a copy, so observers get a new object on each tick
                        // instead of a mutated one.
                        val newCountDown = it.copy(remaining = (it.remaining - 1))
                        rideChangeAlertCountdown.onNext(newCountDown)
                        if (newCountDown.remaining == 0) {
                            submitRideChangeDecision(
                                changeId = changeId,
                                decision = RideChangeStatus.DriverTimeout
                            ).subscribeBy(
                                onError = { throwable ->
                                    throwable.log(tag = TAG)
                                },
                                onSuccess = {

                                }
                            )
                        }
                    }
                }
            }, {
                it.log()
            })
    }

    /**
     * Pausing stops the decrements, and the placeholder is published only when it differs from the
     * current value.
     */
    fun stopRideChangeAlertCountDown() {
        pauseRideChangeAlertCountdown = true
        rideChangeAlertCountdown.onNextIfNotEqual(PlaceholderCountdown)
    }

    /**
     * Pauses the countdown while the decision is sent; on success the countdown is reset and
     * status and ride are refreshed before the decision response is emitted.
     */
    fun submitRideChangeDecision(
        changeId: String,
        decision: RideChangeStatus,
    ): Single<Response<Void>> {
        val operation =
            operations.firstOrNull { it.name == "editStopsDriverDecide" } ?: return Single.error(
                MissingOperationError()
            )

        pauseRideChangeAlertCountdown = true
        Log.d(TAG, "Submitting ride change status: $decision")
        return driverService.postRideChangeDriverDecision(
            operation.url,
            RideChangeDecisionPayload(
                changeId = changeId,
                status = decision,
            )
        ).applySchedulers()
            .flatMap {
                if (it.isSuccessful) {
                    rideChangeAlertCountdown.onNext(PlaceholderCountdown)
                    Log.d(TAG, "Successfully submitted ride change status: $decision")
                    driverStateRequest().flatMap { _ ->
                        getRideOrReturn().map { _ ->
                            it
                        }
                    }
                } else {
                    // A rejected decision resumes the countdown, so the driver can still answer or
                    // time out.
                    pauseRideChangeAlertCountdown = false
                    Log.d(TAG, "Failed to submit ride change status: $decision due of error: ${it.message()}")
                    Single.just(it)
                }
            }.doOnError {
                pauseRideChangeAlertCountdown = false
            }
    }

    /**
     * Emits an empty Optional instead of an error when no ride operation is listed, so the action
     * chains above can always call it.
     */
    private fun getRideOrReturn(): Single<Optional<Response<Ride>>> {
        val operation = operations.firstOrNull {
            it.name == "ride"
        } ?: return Single.just(Optional<Response<Ride>>(null))

        return Single.create { emitter ->
            driverService.getRide(operation.url, shouldUseBackendRoute())
                .applySchedulers()
                .subscribe({
                    if (it.isSuccessful) {
                        val ride = it.body()!!
                        // Publishes only when the ride differs from the current one, so polling
                        // does not re-emit the same ride every cycle.
                        if (this.ride.value?.data != ride) {
                            this.ride.onNext(Optional(ride))
                            Firebase.crashlytics.setCustomKey("x_ride_url", operation.url)
                        }
                    }

                    // Unsuccessful responses still complete with the wrapped response; only
                    // transport errors fail the Single.
                    emitter.onSuccess(Optional(it))
                }, {
                    it.printStackTrace()
                    emitter.onError(it)
                })
        }
    }

    /**
     * Runs the request with the operation's own method and sets suspend until it succeeds or
     * fails; any other method throws synchronously, before a Single exists.
     */
    private fun operation(operation: Operation, params: String? = null): Single<Response<Void>> {
        // Set when the request is built, not when it is subscribed, so the polling filter is
        // suspended from this call onward.
        suspend = true

        return when (operation.method) {
            "POST" -> if (params != null) {
                driverService.postOperation(operation.url, params)
            } else {
                driverService.postOperation(operation.url)
            }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess { suspend = false }.doOnError { suspend = false }
            "PUT" -> if (params != null) {
                driverService.putOperation(operation.url, params)
            } else {
                driverService.putOperation(operation.url)
            }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess { suspend = false }.doOnError { suspend = false }
            "GET" -> driverService.getOperation(operation.url).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { suspend = false }.doOnError { suspend = false }
            else -> throw Error("Unsupported Operation")
        }
    }

    /**
     * Returns the subject at once; a fetch started here publishes its result later, so callers
     * should observe it rather than read it once.
     */
    fun getDriverProfile(refresh: Boolean = true): BehaviorSubject<Optional<DriverProfile>> {
        if (driverProfile.value == null || refresh) {
            getDriverProfileFromNetwork()
        }

        return driverProfile
    }

    /**
     * Only changes the local copy: dueToExpire and expiredAndActiveSubscription become
     * submittedAndActiveSubscription, expiredAndInactiveSubscription becomes
     * submittedAndInactiveSubscription, and other statuses are kept; it does nothing with no
     * profile.
     */
    fun setPostActivationBackgroundCheckStatusAsSubmitted() {
        driverProfile.value?.data?.apply {
            val postStatus = when (this.backgroundCheckStatus) {
                BackgroundCheckStatus.dueToExpire,
                BackgroundCheckStatus.expiredAndActiveSubscription,
                -> BackgroundCheckStatus.submittedAndActiveSubscription
                BackgroundCheckStatus.expiredAndInactiveSubscription,
                -> BackgroundCheckStatus.submittedAndInactiveSubscription
                else -> this.backgroundCheckStatus
            }

            val profile = this.copy(
                backgroundCheckStatus = postStatus
            )

            driverProfile.onNext(Optional(profile))
        }
    }

    /**
     * Does nothing when the operation is missing or no referrer is stored.
     */
    fun setReferredBy() {
        val operationName = operations.firstOrNull { it.name == "post-driver-driver-id-referred-by" }

        operationName?.let { operation ->
            val referrer = authPreferences.getReferrer()
            referrer?.let {
                // The stored referrer is cleared only after a successful send, so a failed send
                // can be retried by a later call.
                driverService.postOperation(operation.url, referrer)
                    .applySchedulers()
                    .subscribeBy(
                        onError = { throwable ->
                            throwable.log()
                        },
                        onSuccess = {
                            authPreferences.clearReferrer()
                        }
                    )
            }
        }
    }

    /**
     * retry(3) allows up to four attempts; final errors and unsuccessful responses are dropped, so
     * the subject simply keeps its previous value.
     */
    private fun getDriverProfileFromNetwork() {
        val operationName = operations.firstOrNull { it.name == "get-driver-driver-id-profile" }
        operationName?.let { operation ->
            driverService.getDriverProfile(operation.url)
                .applySchedulers()
                .retry(3L)
                .subscribe({
                    if (it.isSuccessful) {
                        driverProfile.onNext(Optional(it.body()))
                    }
                }, {

                })
        }
    }

    /**
     * Emits the body of whatever response arrives, without checking the HTTP status.
     */
    fun getMaskedPhoneNumber(): Single<MaskedPhoneNumbers> {
        val operationName = operations.firstOrNull { it.name == "get-ride-masked-contact-numbers" }
        return operationName?.let { operation ->
            driverService.getMaskedNumber(operation.url)
                .applySchedulers()
                .map {
                    it.body()!!
                }
        } ?: Single.error(MissingOperationError())
    }

    fun hasStripeAccount(): Boolean {
        return stateResponse.value?.stripeAccount != null
    }

    /**
     * Both chained-ride checks read the last status response and are false before it arrives.
     */
    fun hasChainedRideAlert(): Boolean {
        return stateResponse.value?.chainedRide?.status == DriverStatus.RIDE_ALERT
    }

    fun hasChainedRide(): Boolean {
        return stateResponse.value?.chainedRide?.status == DriverStatus.RIDE_ACCEPTED
    }

    fun getDriverId() = authPreferences.driverId

    /**
     * This and the payout request return the raw response; checking its status is left to the
     * caller.
     */
    fun getInstantPayoutInfo(): Single<Response<InstantPayoutInfo>> {
        val operation = operations.firstOrNull {
            it.name == "get-instant-payout"
        } ?: return Single.error(MissingOperationError())

        return driverService.getInstantPayoutInfo(operation.url)
            .applySchedulers()
    }

    fun postInstantPayoutRequest(amount: Double): Single<Response<InstantPayoutInfo>> {
        val operation = operations.firstOrNull {
            it.name == "post-instant-payout"
        } ?: return Single.error(MissingOperationError())

        return driverService.postInstantPayoutRequest(operation.url, InstantPayoutRequest(amount))
            .applySchedulers()
    }

    /**
     * The cached value is returned unless refresh is set or nothing is cached; a fetch throws
     * MissingOperationError when the operation is missing, before any network call.
     */
    suspend fun loadDriverSettings(refresh: Boolean = false): DriverSettings {
        return if (refresh || _driverSettings.value == null) {
            val operation = operations.findGet("get-driver-settings")
                ?: throw MissingOperationError()
            driverService.getDriverSettings(operation.url).also {
                _driverSettings.value = it
            }
        } else {
            // Return the cached driver settings
            _driverSettings.value!!
        }
    }

    /**
     * The cache is updated with the server's reply, not the payload sent.
     */
    suspend fun putDriverSettings(
        driverSettings: DriverSettingsUpdatePayload,
    ): DriverSettings {
        val operation = operations.findPut("set-driver-settings")
            ?: throw MissingOperationError()

        return driverService.putDriverSettings(operation.url, driverSettings).also {
            _driverSettings.value = it
            // Suspends until a status refresh completes; if that refresh fails the exception
            // reaches the caller even though the settings were already saved and cached.
            driverStateRequest().await()
        }
    }

    fun getAccountSummary(): Single<Response<SubscriptionResponse>> {
        val operation = operations.firstOrNull {
            it.name == "get-dsm-account-summary"
        } ?: return Single.error(MissingOperationError())
        return driverService.getAccountSummary(operation.url)
            .applySchedulers()
    }

    fun getSubscriptionProducts(
        region: String,
        subscriptionId: String,
    ): Single<Response<List<SubscriptionProduct>>> {
        val operation = operations.firstOrNull {
            it.name == "get-dsm-product-summary"
        } ?: return Single.error(MissingOperationError())

        return driverService.getProductSummary(operation.url, region, subscriptionId)
            .applySchedulers()
    }

    /**
     * This and the two plan calls below go through operation, so polling output is suspended until
     * they finish, but no status refresh follows.
     */
    fun pausePlan(): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "post-dsm-subscriptions-pause"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .applySchedulers()
    }

    fun cancelPausePlan(): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "post-dsm-subscriptions-cancel-pause"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .applySchedulers()
    }

    fun reactivatePlan(): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "post-dsm-subscriptions-reactivate"
        } ?: return Single.error(MissingOperationError())

        return operation(operation)
            .applySchedulers()
    }

    /**
     * Fails before any request when the operation or the driver id is missing; the consent always
     * carries exactly one product.
     */
    fun putSubscription(
        subscriptionId: String,
        productReference: ConsentProductReference,
    ): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "put-dsm-subscriptions-set-products"
        } ?: return Single.error(MissingOperationError())
        val driverId = getDriverId() ?: return Single.error(
            NullPointerException("driverId is null (user logged out?)")
        )
        return driverService.putSubscriptionProduct(
            operation.url,
            SubscriptionConsent(
                driverId = driverId,
                subscriptionId = subscriptionId,
                products = listOf(productReference)
            )
        ).applySchedulers()
    }

    fun setShouldRequestRating(shouldRequestRating: Boolean) {
        this.shouldRequestRating = shouldRequestRating
    }

    /**
     * The flag set by setShouldRequestRating is consumed by one call: it is cleared here, once the
     * operation is found, even before the returned Single is subscribed.
     */
    fun getDriverAppRatingAllowed(): Single<Boolean> {
        val operation = operations.firstOrNull {
            it.name == "get-driver-app-rating-allowed"
        } ?: return Single.error(MissingOperationError())

        val requestRating = shouldRequestRating

        shouldRequestRating = false // reset

        // Without the flag no request is made; an unsuccessful response or a missing body also
        // gives false.
        return if (requestRating) {
            driverService.getAppRatingAllowed(operation.url)
                .applySchedulers()
                .map {
                    if (it.isSuccessful) {
                        it.body()?.ratingAllowed ?: false
                    } else {
                        false
                    }
                }
        } else {
            Single.just(false)
        }
    }

    fun driverAppRatingRequested(): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "put-driver-app-rating-requested"
        } ?: return Single.error(MissingOperationError())

        return driverService.appRatingRequested(operation.url)
            .applySchedulers()
    }

    /**
     * Fire-and-forget: a missing operation is ignored and errors are only logged.
     */
    fun ratePassenger(rideId: String, rating: RatingValue) {
        val operation = operations.firstOrNull {
            it.name == "post-driver-rate-passenger"
        } ?: return // ignore

        driverService.ratePassenger(operation.url, Rating(rideId, rating))
            .applySchedulers()
            .subscribeBy(
                onError = {
                    it.log()
                },
                onSuccess = {
                    print("ok")
                }
            )
    }
    fun getEmailTemplateForEvent(event: String): Single<Response<EmailContent>> {
        val operation = operations.firstOrNull {
            it.name == "get-email-template-by-driver-event"
        } ?: return Single.error(MissingOperationError())
        return driverService.getEmailTemplateForEvent(operation.url, event)
            .applySchedulers()
    }

    fun getFavoritePlaces(): Single<Response<List<FavoritePlace>>> {
        val operation = operations.firstOrNull {
            it.name == "get-driver-saved-places"
        } ?: return Single.error(MissingOperationError())
        return driverService.getPlaces(operation.url)
            .applySchedulers()
    }

    fun setFavoritePlaces(list: List<FavoritePlace>): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "put-driver-saved-places"
        } ?: return Single.error(MissingOperationError())
        return driverService.setPlaces(operation.url, list)
            .applySchedulers()
    }

    /**
     * A null place is passed through in the payload as is.
     */
    fun setDestinationFilter(place: FavoritePlace?): Single<Response<Void>> {
        val operation = operations.firstOrNull {
            it.name == "put-driver-destination-filter"
        } ?: return Single.error(MissingOperationError())
        return driverService.setDestinationFilter(operation.url, DestinationFilterPayload(place))
            .applySchedulers()
    }
}
