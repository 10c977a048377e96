// Stand-in for play-services-maps' UiSettings: the map's control switches, kept for a run to read.
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
    var isTiltGesturesEnabled = true
    var isRotateGesturesEnabled = true
    var isIndoorLevelPickerEnabled = true
    var isMapToolbarEnabled = true
}
