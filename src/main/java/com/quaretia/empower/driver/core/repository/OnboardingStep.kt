package com.quaretia.empower.driver.core.repository

/** The onboarding screen a driver is to see next; NONE once nothing is left to do. */
enum class OnboardingStep {
    /**
     * NONE means onboarding is finished, not that the step is unknown.
     */
    NONE,
    PERSONAL,
    VEHICLE,
    EXPERIENCE,
    DUPLICATEID,
    SAAS,
    TLC,
    DOCUMENTS,
    PROMOCODE,
    BADREGION,
    STRIPE,
    CHECKR,
}
