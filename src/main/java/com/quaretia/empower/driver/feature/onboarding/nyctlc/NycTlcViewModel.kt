/*
 * Loads the driver's onboarding info when created and posts it to onboardData, then handles
 * submission of a TLC licence number in two stages. First, submitNycTlcInfo checks the input
 * against a regex taken from string resources; if it fails, it posts a validation error without
 * making any network call. Otherwise it sets onLoading, fetches the onboarding info again, builds
 * a copy carrying the new TLC number and submits it. The response is mapped onto the LiveData
 * fields: success, a field error for a 422 status with a known server error code, or a generic
 * network error. Both subscriptions are passed to safeSubscribe.
 */
package com.quaretia.empower.driver.feature.onboarding.nyctlc

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.string
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class NycTlcViewModel constructor(
    private val onboardingRepository: OnboardingRepository,
    private val context: Context
) : DriverViewModel() {

    /**
     * Screens observe these fields; every write uses postValue, so the Rx callbacks can update
     * them from background threads.
     */
    val onboardData = MutableLiveData<OnboardInfo>()
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()
    val validationErrorTlcNumber = MutableLiveData<TLCValidationError>()

    init {
        // The fetch runs on the io scheduler once, at construction, so that observers of
        // onboardData can fill in the screen.
        onboardingRepository.getOnboardingInfo()
            .subscribeOn(Schedulers.io())
            .subscribe(
                Consumer<OnboardInfo> { onboardInfo -> onboardData.postValue(onboardInfo) },
                Consumer<Throwable> { error -> }
            ).also { safeSubscribe(it) }
    }

    private fun getTLCValidationRegex() = context.string(R.string.tlc_license_validation_regex)

    /**
     * Null or empty input is rejected before the regex runs, and matches requires the whole string
     * to match the pattern, not just part of it.
     */
    private fun isTLCValid(tlcInput: String?): Boolean {
        return tlcInput?.isNotEmpty() == true && tlcInput.matches(getTLCValidationRegex().toRegex())
    }

    /**
     * Both places that create this pass true for showAlert, so the false default is never used
     * here.
     */
    data class TLCValidationError(
        val title: String,
        val error: String,
        val showAlert:Boolean=false
    )

    fun submitNycTlcInfo(tlcNumber: String) {
        /**
         * A failed local check returns before onLoading is set, so no spinner or request is
         * started.
         */
        if (!isTLCValid(tlcNumber)) {
            validationErrorTlcNumber.postValue(
                TLCValidationError(
                    context.string(R.string.error_tlc_invalid_input_title),
                    context.string(R.string.error_tlc_invalid_input),

                    true
                )
            )
            return
        }

        onLoading.postValue(true)

        /**
         * The onboarding info is fetched again rather than read from onboardData, and the
         * submitted object is built from that result with only the tlc value replaced.
         */
        onboardingRepository.getOnboardingInfo()
            .flatMap { onboardInfo ->
                onboardingRepository.submitOnboardingInfo(
                    OnboardInfo.Builder().copy(onboardInfo).tlc(tlcNumber).build()
                )
            }
            .subscribe(
                Consumer<Response<OnboardInfo>> { response ->
                    onLoading.postValue(false)

                    if (response.isSuccessful) {
                        onSubmitSuccess.postValue(true)
                    } else {
                        // Only a 422 status is treated as a field error; any other unsuccessful
                        // status, such as 500, is reported as ErrorType.NETWORK.
                        if (response.code() == 422) { // Server application validation error

                            val errorCode = getServerErrorCode(response.errorBody())

                            // "TlcAlreadyExists" selects the in-use texts; "TlcInvalid" and any
                            // other code, including the "UnspecifiedError" fallback, selects the
                            // invalid-number texts.
                            val tlcInputErrorTitle =
                                when (errorCode) {
                                    "TlcInvalid" -> context.string(R.string.error_tlc_invalid_number_title)
                                    "TlcAlreadyExists" -> context.string(R.string.error_tlc_number_in_use_title)
                                    else -> context.string(R.string.error_tlc_invalid_number_title)
                                }

                            val tlcInputError =
                                when (errorCode) {
                                    "TlcInvalid" -> context.string(R.string.error_tlc_invalid_number)
                                    "TlcAlreadyExists" -> context.string(R.string.error_tlc_number_in_use)
                                    else -> context.string(R.string.error_tlc_invalid_number)
                                }

                            validationErrorTlcNumber.postValue(
                                TLCValidationError(
                                    tlcInputErrorTitle,
                                    tlcInputError,
                                    true
                                )
                            )

                        } else
                            onError.postValue(ErrorType.NETWORK)
                    }
                },
                Consumer<Throwable> { error ->
                    onLoading.postValue(false)
                    // Errors raised by the stream itself also clear the loading flag first, so the
                    // spinner does not stay on.
                    onError.postValue(ErrorType.NETWORK)
                }
            ).also { safeSubscribe(it) }
    }

    /**
     * Reads the "errorCode" field of the JSON error body; a body that is not valid JSON, or that
     * lacks the key, throws JSONException and yields "UnspecifiedError".
     */
    private fun getServerErrorCode(errorBody: ResponseBody?): String {
        return try {
            JSONObject(errorBody?.string()).getString("errorCode")
        } catch (e: JSONException) {
            "UnspecifiedError"
        }
    }
}
