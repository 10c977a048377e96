/*
 * Builds a new Maps LatLng from a Location on each access.
 */
@file:JvmName("LocationKt")

package com.quaretia.empower.shared.model

import com.google.android.gms.maps.model.LatLng

inline val Location.latLng get() = LatLng(lat, lon)
