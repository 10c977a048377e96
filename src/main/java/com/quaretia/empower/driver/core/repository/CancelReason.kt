package com.quaretia.empower.driver.core.repository

/** Why the driver cancels a ride; DriverRepository sends it as "noShow", "unsafePassenger" or "other". */
enum class CancelReason {
    /**
     * Each constant is sent as its own string; a new one needs a mapping.
     */
    NO_SHOW,
    UNSAFE_PASSENGER,
    OTHER,
}
