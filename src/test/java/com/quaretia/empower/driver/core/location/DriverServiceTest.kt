package com.quaretia.empower.driver.core.location

import android.content.Intent
import android.view.View
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.Device
import com.quaretia.empower.driver.feature.home.awaitIdle
import com.quaretia.empower.driver.feature.home.bottom
import com.quaretia.empower.driver.feature.home.openHome
import com.quaretia.empower.driver.feature.home.startDriverService
import com.quaretia.empower.driver.feature.home.trip.alert.RideAlertIncomingFragment
import com.quaretia.empower.driver.feature.home.trip.waiting.WaitingForRideFragment
import com.quaretia.empower.driver.koin
import com.quaretia.empower.standin.StandInPlace
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The foreground driver service: status polling, location, notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the map keeps room above the ride alert
class DriverServiceTest {
    @get:Rule val standIn = StandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pollingBringsTheOfferedRideToHomeInTheForeground() {
        standIn.signIn()
        val home = openHome().get()
        home.awaitIdle()
        // What Android does with Home's startService: the service is created and started.
        Device.at(38.9072, -77.0369)
        // The controller is kept so the service can be destroyed at the end.
        val controller = startDriverService()
        val service = controller.get()

        // Fixes reach the app; one less accurate than 100 m is kept for the header but not published.
        val locations = koin<LocationProvider>()
        waitFor { locations.location.value?.latitude == 38.9072 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        Device.at(38.95, -77.1, accuracy = 500f)
        waitFor { locations.getRecentLocationsHeader()?.contains("38.95") == true }
        // The 500 m fix did not replace the first one, so the latitude is still exactly 38.9072.
        assertEquals(38.9072, locations.location.value!!.latitude, 0.0)

        home.findViewById<View>(R.id.idle_button_drive).performClick()
        // Drive puts Home into the waiting state, where polling can bring the offer.
        waitFor { home.bottom() is WaitingForRideFragment }
        standIn.backend.offerRide(StandInPlace("Union Station", 38.8977, -77.0063), StandInPlace("Capitol", 38.8899, -77.0091))
        // The next poll (5 s after the last) shows the alert.
        waitFor(12_000) { home.bottom() is RideAlertIncomingFragment }
        val statusPath = "/" + standIn.backend.driver.driverId
        // The backend's request list is filled from its own threads, so it is read under its lock
        // to take the latest status GET.
        val lastStatus = synchronized(standIn.backend.requests) { standIn.backend.requests.last { it.method == "GET" && it.path.endsWith(statusPath) } }
        // The poll's header carries the less accurate fix that the published location skipped.
        assertTrue(lastStatus.header("X-RecentGeolocations").orEmpty(), lastStatus.header("X-RecentGeolocations")!!.contains("38.95"))

        val shadow = shadowOf(service)
        // Checks the notification the service put in the foreground: its id, its title and the
        // screen its tap opens.
        assertEquals(4242, shadow.lastForegroundNotificationId)
        assertEquals("Empower Driver is running...", shadowOf(shadow.lastForegroundNotification).contentTitle)
        assertEquals("com.quaretia.empower.driver.feature.home.HomeActivity",
            shadowOf(shadow.lastForegroundNotification.contentIntent).savedIntent.component!!.className)

        // A bound client (Home) takes the notification down.
        service.onBind(Intent(app, DriverService::class.java))
        assertTrue(shadow.isForegroundStopped)
        // Destroyed so the service does not outlive the test.
        controller.destroy()
    }
}
