/*
 * Drives the destination filter screen. It loads the driver's current filter and saved favorites
 * from DriverRepository, shows Google Places suggestions as the user types, and turns a chosen
 * suggestion, favorite or pin into a FavoritePlace. Choosing a place moves it to the front of the
 * stored favorites, saves it as the filter, then reloads the filter and favorites. The loading
 * flag is raised at the start of each such chain and cleared at its end or on failure.
 */
package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.FavoritePlace
import com.quaretia.empower.driver.core.model.PlaceSelection
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.usePlacesAutocompleteSessionTokenForDetails
import com.quaretia.empower.shared.model.Location
import com.quaretia.empower.shared.model.Place
import com.quaretia.empower.shared.model.latLng

class DestinationFilterViewModel(
    private val places: PlacesClient,
    private val driverRepository: DriverRepository,
    private val context: EmpowerDriverApplication
) : DriverViewModel() {
    /**
     * Copy of the stored favorites, set only when a favorites load returns a body; while null,
     * choosing a place leaves the stored list alone.
     */
    private var favoriteList: MutableList<FavoritePlace>? = null

    val toPlaces: MutableLiveData<List<PlaceSelection>> = MutableLiveData()
    val showingFavorites: MutableLiveData<Boolean> = MutableLiveData()
    val destinationFilter = MutableLiveData<FavoritePlace?>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Groups suggestion requests into one Places session and is replaced after a place fetch
     * succeeds, so the next search starts a new session.
     */
    private var token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    private val invalidPlaceIds: List<String>

    /**
     * Loading is raised here and cleared either by the error paths of loadDestinationFilter or by
     * the favorites load it starts.
     */
    init {
        invalidPlaceIds = driverRepository.getInvalidPlaceIds()
        loading.postValue(true)
        loadDestinationFilter()
    }

    fun getToPlaces(q: String) {
        // Queries shorter than two characters, including an empty one, show the favorites instead
        // of calling Places.
        if (q.length < 2) {
            loadFavoritePlaces(toPlaces)
            return
        }

        val autocompleteTask = places.findAutocompletePredictions(getRequest(q))
        // On success the suggestions replace the list and showingFavorites turns false.
        autocompleteTask.addOnSuccessListener {
            val placeSelections = convertResponse(it).toMutableList()
            showingFavorites.postValue(false)
            toPlaces.postValue(placeSelections)
        }
    }

    private fun loadDestinationFilter() {
        // A successful response posts the filter, which may be null, then loads favorites, which
        // clears loading; errors clear loading directly.
        driverRepository.driverStateRequest().subscribe({ response ->
            if (response.isSuccessful) {
                destinationFilter.postValue(response.body()?.destinationFilter)
                loadFavoritePlaces(toPlaces)
            } else {
                loading.postValue(false)
            }
        }) {
            loading.postValue(false)
        }
    }

    private fun loadFavoritePlaces(liveData: MutableLiveData<List<PlaceSelection>>) {
        safeSubscribe(driverRepository.getFavoritePlaces().subscribe({
            // Loading is cleared before the body check, so an empty body still ends loading but
            // changes neither favoriteList nor the shown list.
            loading.postValue(false)
            if (it.body() == null) return@subscribe
            favoriteList = it.body()!!.toMutableList()
            val favorites = convertFavoritePlaces(it.body()!!).toMutableList()
            showingFavorites.postValue(true)
            liveData.postValue(favorites)
        }) {
            // On failure favoriteList is reset to null, so the next favorite picked only sets the
            // filter and leaves the stored list untouched.
            favoriteList = null
            loading.postValue(false)
        })
    }

    private fun convertResponse(response: FindAutocompletePredictionsResponse): List<PlaceSelection> {
        // Drops invalid place ids and strips the country suffix, e.g. secondary text "Austin, TX,
        // USA" becomes "Austin, TX".
        return response.autocompletePredictions.filter { !invalidPlaceIds.contains(it.placeId) }
            .map {
                PlaceSelection.Place(
                    it.placeId,
                    it.getPrimaryText(null).toString(),
                    it.getSecondaryText(null).toString().replace(", USA", "")
                )
            }
    }

    private fun convertFavoritePlaces(favorites: List<FavoritePlace>): List<PlaceSelection> {
        // Favorites without a place are skipped, since a row needs its name and coordinates.
        return favorites.filter { it.place != null }.map {
            PlaceSelection.Favorite(it.label, it.place!!.name, it.place!!.latLng)
        }
    }

    private fun getRequest(q: String): FindAutocompletePredictionsRequest {
        return FindAutocompletePredictionsRequest.builder().setSessionToken(token)
            .setCountries(listOf("us")).setQuery(q).build()
    }

    private fun getFetchRequest(placeId: String): FetchPlaceRequest {
        // Only the id and location fields are requested, which is all setTo reads.
        val builder = FetchPlaceRequest.builder(
            placeId,
            listOf(
                com.google.android.libraries.places.api.model.Place.Field.ID,
                com.google.android.libraries.places.api.model.Place.Field.LOCATION
            )
        )
        // The shared session token is attached only when the application flag allows it.
        return if (context.usePlacesAutocompleteSessionTokenForDetails())
            builder.setSessionToken(token).setRegionCode("us").build()
        else builder.setRegionCode("us").build()
    }

    fun setDestinationFilter(place: FavoritePlace?) {
        // A null place clears the filter without touching the favorites.
        if (place != null) {
            updateFavoriteList(place)
        } else {
            updateDestinationFilter(null)
        }
    }

    private fun updateDestinationFilter(place: FavoritePlace?) {
        loading.postValue(true)
        safeSubscribe(driverRepository.setDestinationFilter(place).subscribe({ loadDestinationFilter() }) {
            loading.postValue(false)
        })
    }

    private fun updateFavoriteList(place: FavoritePlace) {
        if (favoriteList == null) {
            // The stored favorites are unknown, so only the filter is set and the saved list is
            // left as it is.
            updateDestinationFilter(place)
            return
        } else {
            // Matches are found with isEqual, so an existing entry is moved to the front rather
            // than added twice.
            val index = favoriteList!!.indexOfFirst { it.isEqual(place) }
            // Already the most recent favorite, so only the filter needs updating
            if (index == 0) {
                updateDestinationFilter(place)
                return
            } else if (index != -1) {
                favoriteList!!.removeAt(index)
            }
        }
        // Example: with ten favorites and a new place, adding makes eleven and take(10) drops the
        // last one; with the place at index 4, it is removed and re-added at 0, keeping ten.
        favoriteList!!.add(0, place)
        // Keep only the ten most recent favorites
        favoriteList = favoriteList!!.take(10).toMutableList()
        // The filter is set only after the list is saved; a save failure clears loading and leaves
        // the filter unchanged.
        safeSubscribe(driverRepository.setFavoritePlaces(favoriteList!!).subscribe({ updateDestinationFilter(place) }) {
            loading.postValue(false)
        })
    }

    fun setTo(placeSelection: PlaceSelection) {
        if (placeSelection is PlaceSelection.Favorite) {
            val favoritePlace = FavoritePlace(
                placeSelection.alias,
                Place(
                    placeSelection.address,
                    Location.fromLatLng(placeSelection.latLng)
                )
            )
            setDestinationFilter(favoritePlace)
        } else if (placeSelection is PlaceSelection.Place) {
            val placesTask = places.fetchPlace(getFetchRequest(placeSelection.placeId))
            // The fetched location gives the coordinates, the row subtitle becomes the place name
            // and the row address becomes the label.
            placesTask.addOnSuccessListener {
                token = AutocompleteSessionToken.newInstance()
                val place = Place(placeSelection.subtitle, Location.fromLatLng(it.place.location!!))
                val favoritePlace = FavoritePlace(placeSelection.address, place)
                setDestinationFilter(favoritePlace)
            }
        } else if (placeSelection is PlaceSelection.SelectedPin) {
            // A dropped pin uses its own name as both the label and the place name.
            val favoritePlace = FavoritePlace(
                placeSelection.place.name,
                Place(placeSelection.place.name, Location.fromLatLng(placeSelection.place.latLng))
            )
            setDestinationFilter(favoritePlace)
        }
    }
}
