package com.quaretia.empower.driver.feature.navigation

/**
 * Error for a missing AutoNav destination
 */
class MissingDestinationError : Error()
