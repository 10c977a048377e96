// Stand-in for play-services-maps' MapStyleOptions: a map style, kept as its JSON text.
package com.google.android.gms.maps.model

import android.content.Context
import androidx.annotation.RawRes

class MapStyleOptions(val json: String) {
    companion object {
        /** Reads the JSON style from a raw resource. */
        @JvmStatic
        fun loadRawResourceStyle(context: Context, @RawRes resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
