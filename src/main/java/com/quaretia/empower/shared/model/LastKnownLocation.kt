/*
 * Bundles a location fix's coordinates with its age, accuracy, timestamp and simulation marker.
 */
package com.quaretia.empower.shared.model

import com.google.android.gms.maps.model.LatLng

data class LastKnownLocation(
    val latLng: LatLng,
    val age: Long,
    val accuracy: Double,
    val timestamp: Long,
    val simulated: String,
)
