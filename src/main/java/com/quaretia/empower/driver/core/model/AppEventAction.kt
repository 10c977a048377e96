/*
 * Action names for events, which appear verbatim (lowercase) in joined event names.
 */
package com.quaretia.empower.driver.core.model

enum class AppEventAction {
    open,
}
