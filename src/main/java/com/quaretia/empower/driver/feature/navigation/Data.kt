/*
 * Builds immutable navigation data holding a location, title, driver state and auto-navigation
 * flag. The constructor is private, so instances come only from Builder, whose setters each return
 * the same builder so calls can be chained before build.
 */
package com.quaretia.empower.driver.feature.navigation

import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.shared.model.Location

class Data private constructor(val location: Location?, val title: String?, val state: DriverState?, val autoNav: Boolean = false) {

    data class Builder(
        var location: Location? = null,
        var title: String? = null,
        var state: DriverState? = null,
        var autoNav: Boolean? = null
    ) {

        fun location(location: Location?): Builder {
            this.location = location
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun state(state: DriverState?): Builder {
            this.state = state
            return this
        }

        /**
         * Accepts null so a caller can clear a value it set earlier; build then turns null into
         * false.
         */
        fun autoNav(autoNav: Boolean?): Builder {
            this.autoNav = autoNav
            return this
        }

        fun build(): Data {
            // An autoNav left unset or set to null becomes false here, matching the constructor's
            // default.
            return Data(location, title, state, autoNav ?: false)
        }
    }
}
