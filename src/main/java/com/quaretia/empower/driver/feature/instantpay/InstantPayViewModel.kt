/*
 * Loads instant payout details and submits payout requests through DriverRepository, reporting
 * each outcome through LiveData that InstantPayFragment observes. Both calls set loading before
 * subscribing and clear it on success or failure. A successful response fills payoutInfo or
 * payoutSuccess. An unsuccessful one has its error body parsed with the repository's Gson into
 * payoutInfoUnavailableError or payoutError, and a thrown error sets error. Every value is set
 * with postValue, so it can be delivered from whatever thread the repository emits on.
 */
package com.quaretia.empower.driver.feature.instantpay

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.InstantPayoutError
import com.quaretia.empower.driver.core.model.InstantPayoutErrorCode
import com.quaretia.empower.driver.core.model.InstantPayoutInfo
import com.quaretia.empower.driver.core.model.InstantPayoutUnavailableError
import com.quaretia.empower.driver.core.model.PayoutUnavailableErrorCode
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import io.reactivex.rxkotlin.subscribeBy

class InstantPayViewModel(
    private val driverRepository: DriverRepository
) : DriverViewModel() {

    /**
     * Set only from a successful info response; the body can be null, and the fragment's update
     * ignores a null.
     */
    val payoutInfo: MutableLiveData<InstantPayoutInfo> = MutableLiveData()
    val payoutInfoUnavailableError: MutableLiveData<InstantPayoutUnavailableError> =
        MutableLiveData()
    val payoutError: MutableLiveData<InstantPayoutError> =
        MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<Boolean> = MutableLiveData()
    val payoutSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Public entry point that the fragment calls on resume and again after a successful payout.
     */
    fun fetchInstantPayoutInfo() {
        networkFetchInfo()
    }

    private fun networkFetchInfo() {
        loading.postValue(true)
        val disposable = driverRepository.getInstantPayoutInfo()
            .subscribeBy(
                onError = {
                    it.log()
                    error.postValue(true)
                    loading.postValue(false)
                },
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        payoutInfo.postValue(response.body())
                    } else {
                        // A missing error body is passed on as empty text;
                        // getPayoutInfoUnavailableError still returns a value for it.
                        val errorMessage = response.errorBody()?.string() ?: ""
                        payoutInfoUnavailableError.postValue(
                            getPayoutInfoUnavailableError(
                                errorMessage
                            )
                        )
                    }
                    loading.postValue(false)
                }
            )

        safeSubscribe(disposable)
    }

    /**
     * amount is the fragment's transferAmount in cents. Success only posts payoutSuccess and
     * leaves refreshing the balance to the observer.
     */
    fun postInstantPayoutRequest(amount: Double) {
        loading.postValue(true)
        val disposable = driverRepository.postInstantPayoutRequest(amount)
            .subscribeBy(
                onError = {
                    it.log()
                    error.postValue(true)
                    loading.postValue(false)
                },
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        payoutSuccess.postValue(true)
                    } else {
                        val errorMessage = response.errorBody()?.string() ?: ""
                        // Unlike the info call, a failed request parses into InstantPayoutError,
                        // whose fallback is instantPayoutUnavailable rather than a generic code.
                        payoutError.postValue(getPayoutRequestError(errorMessage))
                    }
                    loading.postValue(false)
                }
            )
        safeSubscribe(disposable)
    }

    /**
     * Always returns a value: parse failures and payloads without an error code both become
     * genericError with no allowed payout date.
     */
    private fun getPayoutInfoUnavailableError(error: String): InstantPayoutUnavailableError {
        return try {
            val customError =
                driverRepository.gson.fromJson(error, InstantPayoutUnavailableError::class.java)
            if (customError.errorCode == null) {
                InstantPayoutUnavailableError(
                    errorCode = PayoutUnavailableErrorCode.genericError,
                    allowedInstantPayoutDate = null
                )
            } else {
                customError
            }
        } catch (e: Exception) {
            InstantPayoutUnavailableError(
                errorCode = PayoutUnavailableErrorCode.genericError,
                allowedInstantPayoutDate = null
            )
        }
    }

    /**
     * Parses an error body into InstantPayoutError. A missing errorCode, or any exception while
     * parsing, gives instantPayoutUnavailable, so a body the app cannot read still maps to the
     * code the fragment shows an alert for.
     */
    private fun getPayoutRequestError(error: String): InstantPayoutError {
        return try {
            val customError =
                driverRepository.gson.fromJson(error, InstantPayoutError::class.java)
            if (customError.errorCode == null) {
                InstantPayoutError(InstantPayoutErrorCode.instantPayoutUnavailable)
            } else {
                customError
            }
        } catch (e: Exception) {
            InstantPayoutError(InstantPayoutErrorCode.instantPayoutUnavailable)
        }
    }
}
