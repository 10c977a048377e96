// Stand-in for play-services-maps' MapsInitializer: there is no renderer to load, so it reports the
// renderer asked for (LATEST when none is given) to the callback, on the main thread.
package com.google.android.gms.maps

import android.content.Context
import android.os.Handler
import android.os.Looper

object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    /** The renderer of the last initialize call, null before the first. */
    @Volatile
    var renderer: Renderer? = null
        private set

    /** Returns 0 (success). */
    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
        val chosen = preferredRenderer ?: Renderer.LATEST
        renderer = chosen
        if (callback != null) {
            Handler(Looper.getMainLooper()).post { callback.onMapsSdkInitialized(chosen) }
        }
        return 0
    }
}
