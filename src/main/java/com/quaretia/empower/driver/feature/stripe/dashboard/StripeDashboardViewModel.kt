/*
 * Fetches a login link to the Stripe Express dashboard for the driver's connected account and
 * exposes it as LiveData. loadUrl reads onboarding info, puts the account id into the login-link
 * path and posts it through StripeService on the io scheduler. It then maps the reply to its url
 * on the main thread. On success it posts to url; on any error it posts true to error and logs the
 * throwable.
 */
package com.quaretia.empower.driver.feature.stripe.dashboard

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.stripe.data.StripeService
import com.quaretia.empower.driver.log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StripeDashboardViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val stripeService: StripeService
) : DriverViewModel() {

    val url = MutableLiveData<String>()
    val error = MutableLiveData<Boolean>()

    fun loadUrl() {
        safeSubscribe(onboardingRepository.getOnboardingInfo()
            .flatMap { onboardInfo ->
                stripeService
                    .expressDashboard(
                        "https://api.stripe.com/v1/accounts/{accountId}/login_links"
                            .replace("{accountId}", onboardInfo.stripeAccount!!, true)
                            // Only the path is sent, so it resolves against StripeService's base URL.
                            .substringAfter("://").substringAfter('/')
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .map {
                // A missing body or url makes this return null, which RxJava 2's map turns into an
                // error, so the result lands in the error branch instead of url.
                it.body()?.url
            }
            .subscribe({
                url.postValue(it)
            }, {
                error.postValue(true)
                log(it)
            })
        )
    }

}
