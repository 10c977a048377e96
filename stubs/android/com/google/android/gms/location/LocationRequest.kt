// Stand-in for play-services-location's LocationRequest: the parameters of a location subscription.
package com.google.android.gms.location

class LocationRequest private constructor(
    val priority: Int,
    val intervalMillis: Long,
    val minUpdateIntervalMillis: Long,
    val maxUpdates: Int,
) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis
        private var maxUpdates = Int.MAX_VALUE

        fun setMinUpdateIntervalMillis(minUpdateIntervalMillis: Long) = apply {
            require(minUpdateIntervalMillis >= 0) { "minUpdateIntervalMillis must be >= 0" }
            this.minUpdateIntervalMillis = minUpdateIntervalMillis
        }

        fun setMaxUpdates(maxUpdates: Int) = apply {
            require(maxUpdates > 0) { "maxUpdates must be > 0" }
            this.maxUpdates = maxUpdates
        }

        fun build() = LocationRequest(priority, intervalMillis, minOf(minUpdateIntervalMillis, intervalMillis), maxUpdates)
    }

    override fun toString() =
        "LocationRequest(priority=$priority, interval=$intervalMillis, minUpdateInterval=$minUpdateIntervalMillis, maxUpdates=$maxUpdates)"

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }
}
