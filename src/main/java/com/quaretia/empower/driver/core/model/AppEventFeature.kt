/*
 * Feature names that form the first segment of each event name.
 */
package com.quaretia.empower.driver.core.model

enum class AppEventFeature {
    PoliticalEmailToolDriver,
}
