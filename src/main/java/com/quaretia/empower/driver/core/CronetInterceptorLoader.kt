/*
 * Lazily builds one OkHttp Interceptor that sends requests through a Cronet engine, then caches it
 * in this object for the life of the process. load checks the cached value without a lock and
 * checks again inside synchronized, so only one thread installs the provider. runBlocking blocks
 * the caller until the Play services provider finishes installing. If any step throws, the cached
 * value is a pass-through interceptor, so OkHttp's own transport handles requests and later calls
 * never try Cronet again.
 */
package com.quaretia.empower.driver.core

import android.content.Context
import android.util.Log
import com.google.android.gms.net.CronetProviderInstaller
import com.google.net.cronet.okhttptransport.CronetInterceptor
import com.quaretia.empower.driver.log
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.Interceptor
import org.chromium.net.CronetProvider

object CronetInterceptorLoader {
    private const val TAG = "CronetInterceptorLoader"
    private var interceptor: Interceptor? = null

    fun load(context: Context): Interceptor {
        if (interceptor != null) {
            return interceptor!!
        }
        synchronized(this) {
            if (interceptor == null) {
                interceptor = runBlocking {
                    // Install the Cronet provider.
                    try {
                        Log.d(TAG, "Installing CronetProvider")
                        CronetProviderInstaller.installProvider(context).await()
                        // firstOrNull takes the first enabled provider in the order
                        // getAllProviders returns them, skipping the fallback provider by name.
                        val availableProviders = CronetProvider.getAllProviders(context)
                        // Filter-out the fallback provider, if available.
                        val usableProvider: CronetProvider? =
                            availableProviders.firstOrNull { provider ->
                                provider.isEnabled && provider.name != "Fallback-Cronet-Provider"
                            }
                        if (usableProvider == null) {
                            // Thrown so that the catch below produces the pass-through
                            // interceptor.
                            throw IllegalStateException("No enabled Cronet providers found!")
                        }
                        Log.d(TAG, "Provider: ${usableProvider.name}")
                        val cronetEngine = usableProvider.createBuilder()
                            .enableBrotli(true)
                            .build()
                        CronetInterceptor.newBuilder(cronetEngine).build()
                    } catch (e: Exception) {
                        log(e, TAG, "Failed to install CronetProvider. Falling back to OkHttp")
                        // Passes the request on unchanged, so the rest of the OkHttp chain
                        // performs the call.
                        Interceptor { chain -> chain.proceed(chain.request()) }
                    }
                }
            }
            return interceptor!!
        }
    }
}
