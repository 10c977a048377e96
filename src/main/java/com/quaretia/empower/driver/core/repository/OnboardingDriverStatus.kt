package com.quaretia.empower.driver.core.repository

/** Where a driver stands for the subscription screen: onboarding, onboarded but inactive, or active. */
enum class OnboardingDriverStatus {
    /**
     * Declared from furthest along to least.
     */
    ACTIVE,
    INACTIVE,
    ONBOARDING,
}
