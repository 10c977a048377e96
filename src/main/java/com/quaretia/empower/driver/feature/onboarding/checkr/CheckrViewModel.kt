/*
 * Holds an OnboardingRepository reference; the class body declares nothing else.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.OnboardingRepository

class CheckrViewModel(
    private val onboardingRepository: OnboardingRepository,
) : DriverViewModel()
