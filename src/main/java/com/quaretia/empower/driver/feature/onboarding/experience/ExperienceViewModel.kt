/*
 * Converts between the localized experience labels shown in the dropdown and the codes the
 * repository stores, using two parallel arrays matched by index. On creation it loads the current
 * onboarding info and posts the matching label as pastExperience, and it ignores load failures.
 * Submitting fetches the full info again, copies it with the new experience code and submits it.
 * Progress is reported through onLoading, and the outcome through onSubmitSuccess or onError.
 */
package com.quaretia.empower.driver.feature.onboarding.experience

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string

class ExperienceViewModel(
    private val onboardingRepository: OnboardingRepository,
    context: Context
) : DriverViewModel() {

    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()

    val pastExperience = MutableLiveData<String?>()
    val displayExperience = arrayOf(
        string(context, R.string.past30),
        string(context, R.string.past90),
        string(context, R.string.pastYear),
        string(context, R.string.overYear),
        string(context, R.string.no_experience)
    )
    /**
     * Parallel to displayExperience: the label at index 0 maps to "past30", index 4 to "none", so
     * both arrays must keep the same order and length.
     */
    private val paramExperience = arrayOf("past30", "past90", "pastYear", "overYear", "none")

    init {
        safeSubscribe(
            onboardingRepository.getOnboardingInfo()
                .subscribe({ onboardingInfo ->
                    getDisplayExperience(onboardingInfo.experience)?.let {
                        // A null or unrecognised stored code yields null, so nothing is posted and
                        // pastExperience stays unset.
                        pastExperience.postValue(it)
                    }
                }, {})
        )
    }

    fun submitExperience(formattedExperience: String) {
        // Empty text posts VALIDATION without any repository call.
        if (formattedExperience.isNotEmpty()) {
            // Text that is not one of the labels gives indexOf -1, so this lookup throws before
            // onLoading is posted.
            val experienceParam = getExperienceParam(formattedExperience)
            onLoading.postValue(true)
            safeSubscribe(
                onboardingRepository.getOnboardingInfo()
                    .flatMap { currentInfo ->
                        val request = OnboardInfo.Builder().copy(currentInfo).experience(experienceParam).build()
                        onboardingRepository.submitOnboardingInfo(request)
                    }
                    .subscribe({
                        onLoading.postValue(false)
                        // An unsuccessful response is reported as NETWORK, the same as a thrown
                        // failure.
                        if (it.isSuccessful) {
                            onSubmitSuccess.postValue(true)
                        } else {
                            onError.postValue(ErrorType.NETWORK)
                        }
                    }, {
                        onLoading.postValue(false)
                        onError.postValue(ErrorType.NETWORK)
                        it.log()
                    })
            )
        } else {
            onError.postValue(ErrorType.VALIDATION())
        }
    }

    private fun getExperienceParam(formattedExperience: String) =
        paramExperience[displayExperience.indexOf(formattedExperience)]

    private fun getDisplayExperience(experienceParam: String?): String? =
        try {
            // For a null or unknown code, indexOf returns -1, the array access throws, and the
            // catch turns that into null.
            displayExperience[paramExperience.indexOf(experienceParam)]
        } catch (e: Exception) {
            null
        }
}
