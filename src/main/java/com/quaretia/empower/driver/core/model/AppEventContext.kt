/*
 * Wraps a single free-form context string for an event.
 */
package com.quaretia.empower.driver.core.model

data class AppEventContext(val context: String)
