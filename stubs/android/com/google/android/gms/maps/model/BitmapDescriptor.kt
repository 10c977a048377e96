// Stand-in for play-services-maps' BitmapDescriptor: the image of a marker, kept as a Bitmap.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap)
