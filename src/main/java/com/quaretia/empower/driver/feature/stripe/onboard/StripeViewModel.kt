/*
 * Exchanges the authorization code from the Stripe redirect for an account id and saves it into
 * the driver's onboarding info, reporting progress and outcome through three LiveData fields.
 * submitCode chains three calls, all subscribed on the IO scheduler: the token request, a read of
 * the stored onboarding info, and a submit of the updated copy. The account id passes from the
 * first step to the second through a local variable, so the steps must run in that order.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.stripe.data.StripeService
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import io.reactivex.schedulers.Schedulers

class StripeViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val stripeService: StripeService,
    private val context: Context
) : DriverViewModel() {
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()

    fun submitCode(code: String?) {
        code?.let {
            onLoading.postValue(true)
            // The lambdas below capture this variable. The first flatMap sets it and the second
            // reads it, and the second runs only after the first emits.
            var accountId: String? = null
            val stripeSingle = stripeService.getAccountId(
                grantType = "authorization_code",
                code = it
            ).subscribeOn(Schedulers.io())
                .flatMap {
                    if (it.isSuccessful) {
                        accountId = it.body()!!.stripe_user_id
                    } else {
                        log(RuntimeException("${it.errorBody()}"))
                    }
                    onboardingRepository.getOnboardingInfo()
                }.flatMap {
                    val newInfo =
                        OnboardInfo.Builder().copy(
                            it
                        ).stripeAccount(accountId!!)
                    // For the region handled by getCheckrBypassCode, this marks the
                    // background-check invite as done with that id. Elsewhere the info keeps its
                    // existing values.
                    getCheckrBypassCode()?.let { invite ->
                        newInfo.bgInviteId(invite).bgCompleted(true)
                    }
                    onboardingRepository.submitOnboardingInfo(
                        newInfo.build()
                    )
                }

            val stripeDispose = stripeSingle
                .subscribe({
                    onLoading.postValue(false)
                    // A non-successful submit response and a thrown error both end as
                    // ErrorType.NETWORK. Both paths clear the loading flag.
                    if (it.isSuccessful) {
                        onSubmitSuccess.postValue(true)
                    } else {
                        onError.postValue(ErrorType.NETWORK)
                    }
                }, {
                    onError.postValue(ErrorType.NETWORK)
                    onLoading.postValue(false)
                    log(it)
                })
            safeSubscribe(stripeDispose)
            return
        }
        // Reached only when code is null, because a non-null code returns above.
        onError.postValue(ErrorType.VALIDATION())
    }

    fun isCheckrRequired(): Boolean {
        return onboardingRepository.isCheckrRequired()
    }

    // Background check invite id used for NY drivers; null for other regions.
    fun getCheckrBypassCode(): String? {
        if (onboardingRepository.onboardRegion == "NY") return string(context, R.string.ny_checkr_bypass)
        return null
    }

}
