/*
 * Declares an exception type that is visible only inside this file.
 */
package com.quaretia.empower.driver.feature.onboarding.experience

private class ForbiddenStateException: Exception()
