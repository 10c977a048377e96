/*
 * Marks an address outside the geofence so the error handler can flag it.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

class UnauthorizedAddress: Error()
