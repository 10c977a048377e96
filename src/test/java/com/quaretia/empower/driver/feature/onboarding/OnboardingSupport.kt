/*
 * Shared onboarding helpers for the tests. PlacesGeocoder resolves address names from a static map
 * that Robolectric's resetter clears between tests. doneBefore writes the backend record for every
 * step before a given one, and loadDriver blocks until the app has reloaded that state. The
 * remaining functions start the router, launch a step screen from its intent and read the intent's
 * target class.
 */
package com.quaretia.empower.driver.feature.onboarding

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import com.google.gson.JsonObject
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.standin.StandInBackend
import com.quaretia.empower.standin.UploadedDocument
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/** android.location.Geocoder answering names from [places] (Robolectric's own shadow only answers per instance). */
@Implements(Geocoder::class)
class PlacesGeocoder {
    companion object {
        /**
         * Static so every Geocoder instance the app creates sees the same entries; keys are whole
         * address strings.
         */
        val places = HashMap<String, Pair<Double, Double>>()
        /**
         * Tells the app a geocoder is available.
         */
        @JvmStatic @Implementation fun isPresent() = true
        /**
         * Robolectric calls this after each test, so no entries leak into the next.
         */
        @JvmStatic @Resetter fun reset() = places.clear()
    }

    /**
     * Exact-key lookup that ignores max: a known name yields one US Address with its coordinates,
     * and any other name an empty list.
     */
    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        places[name]?.let { (lat, lon) -> listOf(Address(Locale.US).apply { latitude = lat; longitude = lon }) } ?: emptyList()
}

/**
 * Latitude first, then longitude, as the doneBefore location writes them.
 */
val DC = 38.8977 to -77.0365
val NYC = 40.7128 to -74.006

/** Fills the stand-in driver's onboarding record with every step before [step] done, as the app would. */
fun StandInBackend.doneBefore(step: String, at: Pair<Double, Double> = DC, state: String = "DC", duplicate: Boolean = false) = withState { d ->
    val o = d.onboard
    // The router's order; each step writes only its own fields.
    val steps = listOf("PERSONAL", "PROMOCODE", "VEHICLE", "TLC", "EXPERIENCE", "DOCUMENTS", "SAAS", "STRIPE", "CHECKR")
    // takeWhile stops at the given step: doneBefore("VEHICLE") fills PERSONAL and PROMOCODE only.
    // A name not in the list fills every step. Calling it again rewrites the same values.
    for (s in steps.takeWhile { it != step }) when (s) {
        "PERSONAL" -> {
            o.addProperty("email", "new.driver@example.com"); o.addProperty("address", "1 Main St")
            o.addProperty("city", "Town"); o.addProperty("state", state); o.addProperty("zip", "20500")
            o.addProperty("gender", "female"); o.addProperty("birthday", "1990-04-07T00:00:00.000Z")
            o.add("location", JsonObject().apply { addProperty("lat", at.first); addProperty("lon", at.second) })
        }
        "PROMOCODE" -> o.addProperty("shouldShowPromoOnboarding", false)
        "VEHICLE" -> o.add("vehicleInfo", JsonObject().apply {
            addProperty("make", "Toyota"); addProperty("model", "Camry"); addProperty("plate", "AB1234"); addProperty("color", "Blue")
            addProperty("numSeatBelts", 5); addProperty("year", 2019); addProperty("forHire", false); addProperty("premium", false)
        })
        "TLC" -> if (state == "NY") o.addProperty("tlc", "1234567")
        "EXPERIENCE" -> o.addProperty("experience", "past90")
        "DOCUMENTS" -> {
            // One upload per required type; with duplicate set, the second one is marked
            // Duplicate.
            DocumentType.requiredDocumentTypes().forEachIndexed { i, t ->
                val result = if (duplicate && i == 1) FileProcessingResult.Duplicate else FileProcessingResult.Success
                // The single byte differs by index, so no two uploads have the same content.
                d.documents[t] = UploadedDocument(t, "${baseUrl}files/${d.driverId}/${t.name}.jpg", result, byteArrayOf(i.toByte()), "image/jpeg")
            }
            o.addProperty("docsCompleted", true)
        }
        "SAAS" -> o.addProperty("agreedToSaas", true)
        "STRIPE" -> { d.stripeAccounts.add("acct_test"); o.addProperty("stripeAccount", "acct_test") }
    }
}

/** Loads the driver's status (operations, lock state) as the launcher does. */
fun loadDriver() {
    var done = false
    // A failure is rethrown as AssertionError from the error callback.
    koin<DriverRepository>().requireDriverState().subscribe({ done = true }, { throw AssertionError(it) })
    // Blocks until the load succeeds.
    waitFor { done }
}

/** Opens the onboarding router and returns the step screen it starts. */
fun route(): Intent = nextStarted(Robolectric.buildActivity(OnboardingActivity::class.java).setup().get())

/**
 * setup() drives the screen to resumed, with the intent the router built.
 */
fun <T : Activity> open(cls: Class<T>, intent: Intent): ActivityController<T> = Robolectric.buildActivity(cls, intent).setup()

/**
 * Fails with a null pointer error when the intent names no component.
 */
fun Intent.className(): String = component!!.className
