/*
 * Subject names that form the last segment of an event name, before any dev suffix.
 */
package com.quaretia.empower.driver.core.model

enum class AppEventSubject {
    info,
    emailClient,
}
