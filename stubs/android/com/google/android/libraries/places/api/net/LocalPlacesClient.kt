// Part of the Places SDK stand-in: a PlacesClient that answers from LOCAL_PLACES (a dozen US places)
// instead of Google's servers.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

/** A place the stand-in knows; all are in the US. */
class LocalPlace(val id: String, val name: String, val address: String, val latLng: LatLng)

val LOCAL_PLACES = listOf(
    LocalPlace("local-sfo", "San Francisco International Airport", "San Francisco, CA 94128, USA", LatLng(37.6213, -122.3790)),
    LocalPlace("local-ferry-building", "Ferry Building", "1 Ferry Building, San Francisco, CA 94111, USA", LatLng(37.7955, -122.3937)),
    LocalPlace("local-golden-gate-park", "Golden Gate Park", "San Francisco, CA 94122, USA", LatLng(37.7694, -122.4862)),
    LocalPlace("local-lax", "Los Angeles International Airport", "1 World Way, Los Angeles, CA 90045, USA", LatLng(33.9416, -118.4085)),
    LocalPlace("local-la-union-station", "Union Station", "800 N Alameda St, Los Angeles, CA 90012, USA", LatLng(34.0562, -118.2365)),
    LocalPlace("local-santa-monica-pier", "Santa Monica Pier", "200 Santa Monica Pier, Santa Monica, CA 90401, USA", LatLng(34.0094, -118.4973)),
    LocalPlace("local-jfk", "John F. Kennedy International Airport", "Queens, NY 11430, USA", LatLng(40.6413, -73.7781)),
    LocalPlace("local-times-square", "Times Square", "Manhattan, NY 10036, USA", LatLng(40.7580, -73.9855)),
    LocalPlace("local-grand-central", "Grand Central Terminal", "89 E 42nd St, New York, NY 10017, USA", LatLng(40.7527, -73.9772)),
    LocalPlace("local-ord", "O'Hare International Airport", "10000 W O'Hare Ave, Chicago, IL 60666, USA", LatLng(41.9742, -87.9073)),
    LocalPlace("local-pike-place", "Pike Place Market", "85 Pike St, Seattle, WA 98101, USA", LatLng(47.6097, -122.3422)),
    LocalPlace("local-den", "Denver International Airport", "8500 Pena Blvd, Denver, CO 80249, USA", LatLng(39.8561, -104.6737)),
)

internal class LocalPlacesClient(private val places: List<LocalPlace> = LOCAL_PLACES) : PlacesClient {
    /**
     * Places whose name or address contains the query (case-insensitive); none when the request
     * names countries other than the US.
     */
    override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.trim()
        val inCountries = request.countries.isEmpty() || request.countries.any { it.equals("us", ignoreCase = true) }
        // Matches by case-insensitive substring against the fixed list and ignores the session
        // token, whereas the SDK asks Google's servers.
        val matches = if (query.isEmpty() || !inCountries) emptyList() else places.filter {
            it.name.contains(query, ignoreCase = true) || it.address.contains(query, ignoreCase = true)
        }
        // The task is already complete on return, whereas the SDK's task completes after a network
        // call.
        return Tasks.forResult(FindAutocompletePredictionsResponse(matches.map { AutocompletePrediction(it.id, it.name, it.address, query) }))
    }

    /** The place with the request's id, with the requested fields; fails with ApiException if unknown. */
    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val found = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
        val fields = request.placeFields
        val place = Place(
            found.id.takeIf { Place.Field.ID in fields },
            found.name.takeIf { Place.Field.DISPLAY_NAME in fields },
            found.address.takeIf { Place.Field.FORMATTED_ADDRESS in fields },
            found.latLng.takeIf { Place.Field.LOCATION in fields },
        )
        return Tasks.forResult(FetchPlaceResponse(place))
    }
}
