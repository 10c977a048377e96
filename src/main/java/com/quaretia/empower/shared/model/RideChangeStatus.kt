package com.quaretia.empower.shared.model

import com.google.gson.annotations.SerializedName

/**
 * The ride change status.
 */
enum class RideChangeStatus {
    /**
     * New change.
     */
    @SerializedName(value = "new")
    New,

    // * Rider *

    /**
     * Rider accepted the change.
     */
    @SerializedName(value = "accepted")
    RiderAccepted,

    /**
     * Rider rejected the change.
     */
    @SerializedName(value = "rejected")
    RiderRejected,

    /**
     * Rider decision timed out.
     */
    @SerializedName(value = "timeout")
    RiderTimeout,

    /**
     * Time out received from server.
     */
    @SerializedName(value = "serverTimeout")
    RiderServerTimeout,

    /**
     * Accepted without consent from the rider.
     */
    @SerializedName(value = "acceptedNoConsent")
    AcceptedNoConsent,

    // * Driver *

    /**
     * Driver accepted the change.
     */
    @SerializedName(value = "driverAccepted")
    DriverAccepted,

    /**
     * Driver rejected the change.
     */
    @SerializedName(value = "driverRejected")
    DriverRejected,

    /**
     * Driver decision timed out.
     */
    @SerializedName(value = "driverTimeout")
    DriverTimeout,

    /**
     * Driver timeout received from server.
     */
    @SerializedName(value = "driverServerTimeout")
    DriverServerTimeout,

    /**
     * The ride change is in an unknown state.
     */
    Unknown
}
