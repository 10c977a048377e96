/*
 * Backs the subscription screen: it loads the driver's profile, checks the driver state to choose
 * between onboarding and the active account, and publishes the account summary and a sorted plan
 * list through LiveData. Loading runs as a chain: profile, then driver state, then either
 * onboarding info or account summary, then subscription products, and only then is the summary
 * posted. Plan actions such as pause, reactivate or switching product set loading, call the
 * repository and, on success, rerun the account-summary step. A background handler re-checks
 * driver state when a pending plan change takes effect, and nextMock replaces network data with
 * bundled sample responses.
 */
package com.quaretia.empower.driver.feature.subscriptionv3

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.ConsentProductReference
import com.quaretia.empower.driver.core.model.DriverLockedCategory
import com.quaretia.empower.driver.core.model.DriverStatus
import com.quaretia.empower.driver.core.model.LicenseStatus
import com.quaretia.empower.driver.core.model.PostActivationBackgroundCheck
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.core.model.SubscriptionProduct
import com.quaretia.empower.driver.core.model.SubscriptionResponse
import com.quaretia.empower.driver.core.model.SubscriptionV3
import com.quaretia.empower.driver.core.model.TlcLicenseStatus
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingDriverStatus
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.util.getListFromRawJson
import com.quaretia.empower.shared.util.getObjFromRawJson
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class SubscriptionV3ViewModel constructor(
        private val driverRepository: DriverRepository,
        private val onboardingRepository: OnboardingRepository,
        private val context: Context) : DriverViewModel() {

    /**
     * These plain fields are filled by fetchProfile and fetchStatus before subscription or
     * onboardStatus is posted in the same refresh, so an observer of those LiveData reads values
     * from that refresh; assigning them alone notifies no one.
     */
    var driverRegion: String? = null
    var locked: Boolean = false
    var lockedCategory: DriverLockedCategory? = null
    var licenseStatus: LicenseStatus? = null
    var licenseExpiration: String? = null
    var tlcLicenseStatus: TlcLicenseStatus? = null
    var tlcLicenseExpiration: String? = null
    var backgroundCheckStatus: PostActivationBackgroundCheck? = null
    /**
     * Holds the latest account summary; the activate methods treat its first subscription as the
     * current plan.
     */
    val subscription = MutableLiveData<SubscriptionResponse>()
    /**
     * Visible plans, with names containing "__" hidden and recommended ones moved first; reset to
     * null when a product fetch returns no body.
     */
    var products: List<SubscriptionProduct>? = null
    val onboardStatus = MutableLiveData<OnboardingDriverStatus>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    private val locale = context.resources.configuration.locale
    private val displayDateFormat = SimpleDateFormat("MMM dd, yyyy", locale)
    /**
     * Parses the leading yyyy-MM-dd'T'HH:mm:ss part of server timestamps; text that does not start
     * in that shape makes parse throw ParseException.
     */
    private val serverDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)

    /**
     * Position in mockList; nextMock restarts it from the first entry once the last one has been
     * used.
     */
    private var mock: Iterator<Int>
    private val mockList = listOf(
            R.raw.a4_trial_end,
            R.raw.a1_not_activated,
            R.raw.a2_pre_trial,
            R.raw.a3_trial,
            R.raw.a3_1_trial_locked,
            R.raw.a3_2_trial_pending_change,
            R.raw.a4_trial_end,
            R.raw.a5_trial_extended,
            R.raw.a6_trial_active,
            R.raw.a6_1_active_refund_owed,
            R.raw.a7_inactive_paused,
            R.raw.a7_1_inactive_inactivity,
            R.raw.a8_pending_pause,
            R.raw.a9_pending_change,
            R.raw.a10_price_increase,
            R.raw.a11_locked_pending_deactivation,
            R.raw.a12_deactivated,
            R.raw.a13_trial_pending_change_price_change)

    /**
     * Created and started only when refreshHandler is first used; its looper runs the delayed
     * fetchStatus calls, so a timed refresh starts from this thread.
     */
    private val refreshThread: HandlerThread by lazy {
        HandlerThread("RefreshTimerThread").also {
            // Rethrow on the main thread so failures on the refresh thread are not swallowed
            it.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                Handler(Looper.getMainLooper()).post {
                    throw RuntimeException(e)
                }
            }
            it.start()
        }
    }

    private val refreshHandler: Handler by lazy {
        Handler(refreshThread.looper)
    }

    init {
        mock = mockList.iterator()
        // The first load passes forceUpdate true while update() passes false; the flag is only
        // forwarded to getDriverProfile.
        fetchProfile(true)
    }

    fun update() {
        fetchProfile(false)
    }

    override fun onCleared() {
        super.onCleared()
        // The refresh thread lives as long as this model.
        refreshThread.quitSafely()
    }

    /**
     * Cancels only a pending timed refresh; requests already in flight still complete, and a later
     * successful summary arms a new timer.
     */
    fun stopUpdating() {
        refreshHandler.removeCallbacksAndMessages(null)
    }

    private fun fetchStatus() {
        // Dropping any queued refresh here keeps a timer from starting a second, overlapping
        // chain; handleSubscriptionResponse arms it again when the summary arrives.
        refreshHandler.removeCallbacksAndMessages(null)
        safeSubscribe(driverRepository.driverStateRequest().subscribeBy(
                onError = {
                    log(it)
                    error.postValue(true)
                }, onSuccess = {
            driverRegion = it.body()?.region
            locked = it.body()?.locked ?: false
            lockedCategory = it.body()?.lockedCategory
            when (it.body()?.status) {
                // Onboarding drivers go to fetchOnboarding, a missing body or status counts as an
                // error, and every other status loads the account summary.
                DriverStatus.ONBOARDING -> {
                    fetchOnboarding()
                }
                null -> {
                    error.postValue(true)
                }
                else -> {
                    fetchAccountSummary()
                }
            }
        }))
    }

    private fun fetchProfile(forceUpdate: Boolean = false) {
        // The filter drops emissions with null data, so fetchStatus runs only after a profile that
        // has data arrives.
        safeSubscribe(driverRepository.getDriverProfile(forceUpdate)
                .filter { it.data != null }
                .subscribe({
                    val driverProfile = it.data

                    // License fields are cleared first so values from an earlier profile do not
                    // survive when the new one lacks them; backgroundCheckStatus, by contrast,
                    // keeps its earlier value when the new profile has no status.
                    licenseStatus = null
                    licenseExpiration = null
                    driverProfile?.licenseExpiration?.let { expiry ->
                        licenseExpiration = serverDateToDisplayDate(expiry) ?: "an unknown date"
                    }
                    licenseStatus = driverProfile?.licenseStatus

                    // A status alone is enough to build the check: a missing expiration or fee
                    // falls back to fixed text and the invite takes whatever id and URL are
                    // present.
                    driverProfile?.backgroundCheckStatus?.let { status ->
                        backgroundCheckStatus = PostActivationBackgroundCheck(
                                status,
                                serverDateToDisplayDate(driverProfile.backgroundCheckExpiration) ?: "an unknown date",
                                driverProfile.backgroundCheckFee?.asCurrency() ?: "an unknown amount",
                                PostActivationCheckrInvite(driverProfile.checkrInviteId, driverProfile.checkrUrl)
                        )
                    }

                    tlcLicenseStatus = driverProfile?.tlcLicenseStatus
                    tlcLicenseExpiration = driverProfile?.tlcLicenseExpiration?.let { expiry ->
                        serverDateToDisplayDate(expiry) ?: "an unknown date"
                    }
                    fetchStatus()
                }, {
                    log(it)
                    error.postValue(true)
                }
        ))
    }

    @Throws(IOException::class)
    fun nextMock() {
        // Restarting when exhausted makes repeated calls cycle through mockList without end; the
        // mocked product list is reread from raw JSON on every call.
        if (!mock.hasNext()) {
            mock = mockList.iterator()
        }
        // Products named with "__" are hidden; recommended ones are listed first
        products = getListFromRawJson(context, R.raw.mock_products_list, SubscriptionProduct::class.java)
                .filter { it.name?.contains("__") == false }
                .let {
                    // Two filter passes keep server order within each group, so products A (not
                    // recommended), B (recommended) and C (recommended unset) become B, A, C. A
                    // null name also fails the "__" check above, so such products are dropped.
                    val recommendedOnTop = ArrayList<SubscriptionProduct>()
                    recommendedOnTop.addAll(it.filter { it.recommended == true })
                    recommendedOnTop.addAll(it.filter { it.recommended != true })
                    recommendedOnTop
                }

        // The next mock file replaces the real summary for observers; the refresh timer and
        // loading flag are left untouched.
        getObjFromRawJson(context, mock.next(), SubscriptionResponse::class.java).also {
            subscription.postValue(it)
        }
    }

    private fun fetchOnboarding() {
        // Runs on the io scheduler; once the info loads, a finished onboarding is shown as
        // INACTIVE and an unfinished one as ONBOARDING.
        safeSubscribe(onboardingRepository.getOnboardingInfo()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onboardStatus.postValue(
                            if (onboardingRepository.onboardingComplete()) OnboardingDriverStatus.INACTIVE
                            else OnboardingDriverStatus.ONBOARDING)
                }, {
                    log(it)
                    error.postValue(true)
                }))
    }

    private fun fetchAccountSummary() {
        // ACTIVE is posted before the summary request, so observers switch state even if that
        // request then fails.
        onboardStatus.postValue(OnboardingDriverStatus.ACTIVE)
        safeSubscribe(driverRepository.getAccountSummary().subscribeBy(
                onError = {
                    log(it)
                    error.postValue(true)
                    loading.postValue(false)
                }, onSuccess = {
            if (it.isSuccessful) {
                // Only a successful HTTP response continues; loading is cleared at the end of the
                // products step rather than here.
                fetchSubscriptionProducts(it)
            } else {
                error.postValue(true)
                loading.postValue(false)
            }
        }))
    }

    /**
     * The summary is posted only after products return, so observers get the plan list and summary
     * together; if the products request fails, the summary is not posted at all.
     */
    private fun fetchSubscriptionProducts(summary: Response<SubscriptionResponse>) {
        // Region comes from the summary's account details, not from driverRegion; if it or the
        // first subscription id is missing, no product request is made and an error is shown.
        val subscriptionId = summary.body()?.subscriptions?.firstOrNull()?.subscriptionId
        val region = summary.body()?.accountDetails?.region
        if (region != null && subscriptionId != null) {
            safeSubscribe(driverRepository.getSubscriptionProducts(region, subscriptionId).subscribeBy(
                    onError = {
                        log(it)
                        error.postValue(true)
                        loading.postValue(false)
                    }, onSuccess = {
                products = null
                it.body()?.let { body ->
                    products = body
                            .filter { it.name?.contains("__") == false }
                            .let {
                                // Same recommended-first ordering as in nextMock.
                                val recommendedOnTop = ArrayList<SubscriptionProduct>()
                                recommendedOnTop.addAll(it.filter { it.recommended == true })
                                recommendedOnTop.addAll(it.filter { it.recommended != true })
                                recommendedOnTop
                            }
                }
                handleSubscriptionResponse(summary)
                loading.postValue(false)
            }))
        } else {
            error.postValue(true)
            loading.postValue(false)
        }
    }

    private fun setRefreshTimer(subscriptionV3: SubscriptionV3?) {

        refreshHandler.removeCallbacksAndMessages(null)

        // Example: a pending change taking effect 90,000 ms from now makes fetchStatus run in 90
        // seconds; a time already past gives a delay of zero or less and nothing is scheduled, and
        // with no pending change the earlier timer simply stays cancelled.
        subscriptionV3?.pendingChange?.effectiveDateTime?.time?.let { scheduleTime ->
            (scheduleTime - Date().time).also {
                if (it > 0) {
                    refreshHandler.postDelayed({
                        fetchStatus()
                    }, it)
                }
            }
        }
    }

    private fun handleSubscriptionResponse(summary: Response<SubscriptionResponse>) {
        if (summary.isSuccessful) {

            val nonNullResponse = summary.body()!!

            subscription.postValue(nonNullResponse)

            // Only the first subscription's pending change drives the refresh timer.
            setRefreshTimer(nonNullResponse.subscriptions?.firstOrNull())
        } else {
            error.postValue(true)
        }
    }

    /**
     * Since recommended products sit first, these return the first recommended plan in server
     * order, or null when none is recommended or products are not loaded.
     */
    fun recommendedPlanName() = products?.find { it.recommended == true }?.name
    fun recommendedProductPriceId() = products?.find { it.recommended == true }?.productPriceId

    /**
     * pausePlan, reactivateSubscription and cancelPausePlan share one pattern: a failure clears
     * loading at once, while success reloads the account summary, each of whose outcomes clears
     * it.
     */
    fun pausePlan() {
        loading.postValue(true)
        safeSubscribe(driverRepository.pausePlan().subscribeBy(
                onError = {
                    log(it)
                    error.postValue(true)
                    loading.postValue(false)
                }, onSuccess = {
            if (it.isSuccessful) {
                fetchAccountSummary()
            } else {
                error.postValue(true)
                loading.postValue(false)
            }
        }))
    }

    fun reactivateSubscription() {
        loading.postValue(true)
        safeSubscribe(driverRepository.reactivatePlan().subscribeBy(
                onError = {
                    log(it)
                    error.postValue(true)
                    loading.postValue(false)
                }, onSuccess = {
            if (it.isSuccessful) {
                fetchAccountSummary()
            } else {
                error.postValue(true)
                loading.postValue(false)
            }
        }))
    }

    fun cancelPausePlan() {
        loading.postValue(true)
        safeSubscribe(driverRepository.cancelPausePlan().subscribeBy(
                onError = {
                    log(it)
                    error.postValue(true)
                    loading.postValue(false)
                }, onSuccess = {
            if (it.isSuccessful) {
                fetchAccountSummary()
            } else {
                error.postValue(true)
                loading.postValue(false)
            }
        }))
    }

    fun activateSelectedProduct(product: SubscriptionProduct) {
        loading.postValue(true)
        subscription.value?.subscriptions?.firstOrNull()?.let {
            // Choosing the product and price the first subscription already has reactivates that
            // plan; any other choice switches the subscription to the chosen ids.
            if (it.productId == product.productId && it.productPriceId == product.productPriceId) {
                reactivateSubscription()
            } else {
                putActivateSubscription(it.subscriptionId, product.productId, product.productPriceId)
            }
        }
    }

    fun activateSubscription() {
        // The let has no safe call, so with no subscription all three arguments are null and
        // putActivateSubscription reports an error.
        subscription.value?.subscriptions?.firstOrNull().let {
            putActivateSubscription(it?.subscriptionId, it?.productId, it?.productPriceId)
        }
    }

    /**
     * Applies the first subscription's scheduled price change now by sending its product and price
     * ids.
     */
    fun activateScheduledPriceChange() {
        subscription.value?.subscriptions?.firstOrNull().let {
            putActivateSubscription(
                    it?.subscriptionId,
                    it?.scheduledPriceChange?.productId,
                    it?.scheduledPriceChange?.productPriceId)
        }
    }

    private fun putActivateSubscription(subscriptionId: String?, productId: String?, productPriceId: String?) {
        // All three ids are required; if any is null only the error flag is posted and loading
        // keeps its current value.
        if (subscriptionId != null && productId != null && productPriceId != null) {
            val reference = ConsentProductReference(productId, productPriceId)
            loading.postValue(true)
            safeSubscribe(driverRepository.putSubscription(subscriptionId, reference).subscribeBy(
                    onError = {
                        log(it)
                        error.postValue(true)
                        loading.postValue(false)
                    }, onSuccess = {
                if (it.isSuccessful) {
                    fetchAccountSummary()
                } else {
                    error.postValue(true)
                    loading.postValue(false)
                }
            }))
        } else {
            error.postValue(true)
        }
    }

    /**
     * A null input gives null; a parsed timestamp is rendered as abbreviated month, two-digit day
     * and four-digit year in the device locale.
     */
    private fun serverDateToDisplayDate(serverDateString: String?): String? {
        return serverDateString?.let {
            serverDateFormatter.parse(it)?.let {
                displayDateFormat.format(it)
            }
        }
    }
}
