/*
 * An error type with no members of its own, extending Kotlin's Error.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

class InvalidAddress : Error()
