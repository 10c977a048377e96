/*
 * Sets up process-wide services when the app process starts: Datadog logging, the Maps SDK
 * renderer, the notification channel, the Koin dependency graph and the Places SDK, in that order
 * inside onCreate. The current top locale is written to Crashlytics as a custom key at startup and
 * again on each configuration change, so crash reports carry the language in use at the time.
 * restartKoin rebuilds the Koin graph after stopping the DriverService foreground service. The
 * class also acts as the Maps initialization callback and only logs which renderer was granted.
 */
package com.quaretia.empower.driver

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.datadog.android.Datadog
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.libraries.places.api.Places
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.quaretia.empower.driver.core.appModule
import com.quaretia.empower.driver.core.location.DriverService
import com.quaretia.empower.driver.core.notification.NotificationService
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class EmpowerDriverApplication : MultiDexApplication(), OnMapsSdkInitializedCallback {
    override fun onCreate() {
        super.onCreate()

        initializeDatadog()

        // Passing this registers onMapsSdkInitialized as the callback; LATEST is only a request,
        // and the callback reports the renderer actually granted, which can be LEGACY.
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST,
            this
        )

        NotificationService.createNotificationChannel(this)

        startKoin()
        startGooglePlaces()

        // locales[0] is the highest-priority user locale; onConfigurationChanged overwrites the
        // same key so the value follows runtime language changes.
        resources.configuration.locales[0]?.let {
            Firebase.crashlytics.setCustomKey("x_locale", it.toString())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        newConfig.locales[0]?.let {
            Firebase.crashlytics.setCustomKey("x_locale", it.toString())
        }
    }

    /**
     * DriverService is stopped first, then Koin is stopped and started again from appModule, so
     * its singletons are built afresh; the service is not restarted here.
     */
    fun restartKoin() {
        // Stop the Foreground Service
        val serviceIntent = Intent(this, DriverService::class.java)
        stopService(serviceIntent)

        // Stop Koin
        stopKoin()

        // Start Koin
        startKoin()
    }

    /**
     * Koin's global startKoin throws if a context is already running, so a second call needs a
     * stopKoin before it, as restartKoin does.
     */
    private fun startKoin() {
        // start Koin context
        startKoin {
            androidLogger()
            // Binds this Application as the Context that module definitions resolve.
            androidContext(this@EmpowerDriverApplication)
            modules(appModule)
        }
    }

    private fun startGooglePlaces() {
        // Initialize the SDK
        Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.google_maps_key))
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Log.d("MapRenderer", "LATEST")
            MapsInitializer.Renderer.LEGACY -> Log.d("MapRenderer", "LEGACY")
        }
    }

    /**
     * env is "dev" when FLAG_DEV_MODE is set, otherwise "prod"; Datadog crash reporting is turned
     * off.
     */
    private fun initializeDatadog() {
        val configuration = com.datadog.android.core.configuration.Configuration.Builder(
            clientToken = "<DATADOG_CLIENT_TOKEN>",
            env = if (BuildConfig.FLAG_DEV_MODE) "dev" else "prod",
            variant = ""
        )
            .setCrashReportsEnabled(false)
            .build()

        val sdkCore = Datadog.initialize(
            this,
            configuration,
            TrackingConsent.GRANTED
        )

        // On a null core, Logs.enable is skipped, so Datadog logging stays off for this process
        // while the rest of onCreate carries on.
        if (sdkCore == null) {
            Log.e(TAG, "Failed to initialize Datadog SDK")
            return
        }
        
        Log.d(TAG, "Datadog SDK initialized successfully")

        Logs.enable(
            LogsConfiguration.Builder().build()
        )
    }

    companion object {
        private const val TAG = "EmpowerDriverApplication"
    }

}
