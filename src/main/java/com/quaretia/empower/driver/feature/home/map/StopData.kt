package com.quaretia.empower.driver.feature.home.map

import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * Wrapper class for stops data to render in [DrawableLinesView].
 *
 * @property latLng stop location
 * @property eta is the date when the driver will reach the destination
 */
data class StopData(val latLng: LatLng, val eta: Date? = null)
