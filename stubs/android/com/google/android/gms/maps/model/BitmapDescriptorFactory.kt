// Stand-in for play-services-maps' BitmapDescriptorFactory: wraps a Bitmap for a marker.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}
