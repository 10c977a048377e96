package com.quaretia.empower.driver.feature.home

/**
 * Whether drivers can work now. Unavailable carries the actions the unavailable overlay offers, in
 * the order its buttons show them; an empty list shows the notice alone.
 */
sealed class SystemAvailability {

    /**
     * A single object with no data; compare with == or is.
     */
    object Available : SystemAvailability()

    data class Unavailable(val actions: List<Action> = emptyList()) : SystemAvailability() {

        /**
         * Sealed, so a when over an action must handle Call, Share and Email.
         */
        sealed class Action {
            /** Call the contact's phone number, after a confirmation. */
            data class Call(val phone: String) : Action()

            /** Share a prepared message. */
            data class Share(val message: String) : Action()

            /** Open the email tool; email is the contact's address, if any. */
            data class Email(val email: String?) : Action()
        }
    }
}
