/*
 * Records the user's acceptance of the SaaS agreement in one Rx chain that fetches the current
 * onboarding info, copies it with agreedToSaaS set to true, and submits it. Results leave through
 * LiveData set with postValue, which can be called from any thread: onLoading brackets the
 * request, onSubmitSuccess fires on a successful response, and onError reports NETWORK for both an
 * unsuccessful response and a thrown error.
 */
package com.quaretia.empower.driver.feature.onboarding.saas

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log

class SaasViewModel(
    private val onboardingRepository: OnboardingRepository
) : DriverViewModel() {

    /**
     * Starts with a value, so the fragment loads the page as soon as it begins observing.
     */
    val url = MutableLiveData<String>("https://agreement.example/saas/")
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()

    fun submitSaas() {
        onLoading.postValue(true)
        val disposable = onboardingRepository.getOnboardingInfo()
            .flatMap { onboardInfo ->
                val info = OnboardInfo.Builder()
                    .copy(onboardInfo)
                    .agreedToSaaS(true)
                    .build()

                // Runs inside flatMap, so the submit starts only after the fetch emits, and a
                // failed fetch goes straight to the error handler.
                onboardingRepository.submitOnboardingInfo(info)
            }
            .subscribe(
                { response ->
                    onLoading.postValue(false)
                    if (response.isSuccessful) onSubmitSuccess.postValue(true)
                    else onError.postValue(ErrorType.NETWORK)
                },
                { err ->
                    onError.postValue(ErrorType.NETWORK)
                    onLoading.postValue(false)
                    err.log()
                }
            )
        safeSubscribe(disposable)
    }
}
