/*
 * Loads onboarding info on an io thread and publishes either the next incomplete step or an
 * UNKNOWN error for the onboarding screen. The repository's stored info is cleared when this model
 * is created, before any load it starts.
 */
package com.quaretia.empower.driver.feature.onboarding

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.core.repository.OnboardingStep
import com.quaretia.empower.driver.log
import io.reactivex.schedulers.Schedulers

class OnboardingViewModel(private val onboardRepository: OnboardingRepository) : DriverViewModel() {

  val nextStep = MutableLiveData<OnboardingStep>()
  val error = MutableLiveData<ErrorType>()

  init {
    onboardRepository.clearOnboardInfo()
  }

  fun getDriverOnboardingInfo() {
    safeSubscribe(
        onboardRepository
            .getOnboardingInfo()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { nextStep.postValue(onboardRepository.nextIncompleteOnboardingStep()) },
                {
                  it.log()
                  error.postValue(ErrorType.UNKNOWN)
                },
            )
    )
  }

  fun isNotLocked() = onboardRepository.isNotLocked()
}
