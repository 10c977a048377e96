/*
 * Exposes promo-code redemption and a follow-up onboarding update to observers through LiveData
 * fields. Each action posts loading true before its repository call and false when it finishes. It
 * posts error true on an unsuccessful response or a stream error. onSubmit hands the response body
 * to redeemPromoCodeResponse. updateOnboardingInfo fetches the current onboarding info, clears its
 * promo-onboarding flag, submits it and then signals onUpdateOnboardSuccess.
 */
package com.quaretia.empower.driver.feature.promocode

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.shared.model.RedeemPromoCodeResponse

class PromoCodeViewModel(private val driverRepository: DriverRepository,
                         private val onboardingRepository: OnboardingRepository): DriverViewModel() {

    val redeemPromoCodeResponse = MutableLiveData<RedeemPromoCodeResponse>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val onUpdateOnboardSuccess = MutableLiveData<Boolean>()

    fun onSubmit(code: String) {
        // postValue can be called from any thread, so the callbacks below may run off the main
        // thread.
        loading.postValue(true)

        driverRepository.submitPromoCode(code).subscribe({
            loading.postValue(false)

            if (it.isSuccessful) {
                redeemPromoCodeResponse.postValue(it.body())
            } else {
                error.postValue(true)
            }
        }, {
            error.postValue(true)
            loading.postValue(false)
        })
    }

    fun updateOnboardingInfo() {
        loading.postValue(true)

        onboardingRepository
                .getOnboardingInfo()
                .flatMap {

                    // Copies the fetched info into the builder and then sets only the
                    // promo-onboarding flag to false.
                    val updatedInfo = OnboardInfo.Builder()
                            .copy(it)
                            .shouldShowPromoOnboarding(false)
                            .build()

                    // flatMap runs the submit only after the fetch emits, so a failed fetch skips
                    // the submit and goes straight to the error callback.
                    return@flatMap onboardingRepository.submitOnboardingInfo(updatedInfo)
                }
                .subscribe({
                    loading.postValue(false)

                    if(it.isSuccessful) {
                        onUpdateOnboardSuccess.postValue(true)
                    } else {
                        error.postValue(true)
                    }

                }, {
                    error.postValue(true)
                    loading.postValue(false)
                })
                .also { safeSubscribe(it) }
    }
}
