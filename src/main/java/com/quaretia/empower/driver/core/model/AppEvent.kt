/*
 * Builds an analytics event's dotted name and its property map from one feature, one action and
 * one subject.
 */
package com.quaretia.empower.driver.core.model

import com.quaretia.empower.driver.BuildConfig

class AppEvent(
    private val feature: AppEventFeature,
    private val action: AppEventAction,
    private val subject: AppEventSubject,
) {
    fun name(): String {
        // Enum values join by their names, and the null dev entry is filtered out, so a normal
        // build gives PoliticalEmailToolDriver.open.info and a dev build adds .dev.
        return listOf(feature, action, subject, "dev".takeIf { BuildConfig.FLAG_DEV_MODE == true })
            .filterNotNull()
            .joinToString(".")
    }

    fun eventProperties(context: String? = null): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("feature", feature.name)
            put("action", action.name)
            put("subject", subject.name)
            // The context entry is added only when a context is given, so without one the map has
            // three keys.
            context?.let { put("context", it) }
        }
    }
}
