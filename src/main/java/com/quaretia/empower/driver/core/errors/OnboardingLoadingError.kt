/*
 * Marks failed onboarding loading as a bare Error subclass with no message or cause.
 */
package com.quaretia.empower.driver.core.errors

class OnboardingLoadingError : Error()
