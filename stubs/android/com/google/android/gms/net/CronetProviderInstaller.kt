// Stand-in for play-services-cronet's CronetProviderInstaller: the Cronet provider comes from Google Play
// services, which is not here, so installing fails (GooglePlayServicesNotAvailableException, SERVICE_MISSING)
// and the app keeps OkHttp's own transport.
package com.google.android.gms.net

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object CronetProviderInstaller {
    @JvmStatic
    fun installProvider(context: Context): Task<Void> =
        Tasks.forException(GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING))
}
