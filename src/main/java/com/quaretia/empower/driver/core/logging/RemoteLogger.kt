/*
 * Picks between sending logs to a Datadog Logger and dropping them.
 */
package com.quaretia.empower.driver.core.logging

import com.datadog.android.log.Logger

sealed interface RemoteLogger {
    class DatadogLogger(val logger: Logger) : RemoteLogger
    data object NoOpLogger : RemoteLogger
}
