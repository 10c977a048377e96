// Stand-in for play-services-maps' OnMapsSdkInitializedCallback: told which renderer MapsInitializer chose.
package com.google.android.gms.maps

interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}
