/*
 * Which side cancelled; Gson maps lowercase JSON names onto these constants.
 */
package com.quaretia.empower.shared.model

import com.google.gson.annotations.SerializedName

enum class CancelledBy {
    @SerializedName("passenger") Passenger,
    @SerializedName("driver") Driver,
}
