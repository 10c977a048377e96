/*
 * Combines driver state and the current ride into a Data snapshot (title, destination location,
 * state and autoNav flag) and publishes it through LiveData. Each state emission is stored in a
 * shared builder and then switched to the ride stream, so every ride update is built together with
 * the last known state. Navigation requests read the last published snapshot and pass its location
 * to the navigation provider. Bookkeeping for the auto-navigation job is delegated to the
 * coordinator.
 */
package com.quaretia.empower.driver.feature.navigation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.isBeforePickup
import com.quaretia.empower.driver.core.model.isWithPassenger
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.Ride
import kotlinx.coroutines.Job

class NavigationWidgetViewModel(
    driverRepository: DriverRepository,
    private val navigationProvider: NavigationProvider,
    context: Context,
    private val autoNavCoordinator: AutoNavCoordinator
) : DriverViewModel() {

    // region Properties

    val data = MutableLiveData<Data>()

    // endregion

    // region Initialization

    init {
        // One builder is reused for every emission, so fields that are not reassigned keep their
        // previous values. For example, the title stays the same when the ride is missing.
        val dataBuilder = Data.Builder()
        val disposable = driverRepository.state
            .flatMap { state ->
                dataBuilder.state = state
                driverRepository.ride
            }
            .subscribe(
                { updateData(dataBuilder, context, it) },
                { log(it) }
            )
        safeSubscribe(disposable)
    }

    private fun updateData(dataBuilder: Data.Builder, context: Context, rideOptional: Optional<Ride>) {
        // Before pickup, the target is the pickup location, and the title shows the passenger's
        // name. With a passenger, the target is the next stop. In any other state, or when the
        // ride is absent, the target is null.
        val destination = if (dataBuilder.state?.isBeforePickup() == true) {
            rideOptional.data?.let { ride ->
                val pickupLocation = ride.pickup.place.location
                dataBuilder.title = string(context, R.string.navigation_to_pickup, ride.passengerInfo.name)
                pickupLocation
            }
        } else if (dataBuilder.state?.isWithPassenger() == true) {
            rideOptional.data?.let { ride ->
                val nextStop = ride.nextStopInfo()
                // With no next stop, for example on a ride without intermediate stops, this falls
                // back to the ride's final destination.
                val stopLocation = nextStop?.place?.location ?: ride.destination.place.location
                dataBuilder.title = string(context, R.string.navigation_to_destination)
                stopLocation
            }
        } else null

        dataBuilder.location = destination
        // State is assigned in flatMap before the ride stream is subscribed, so the non-null
        // assertion relies on that order.
        dataBuilder.autoNav = autoNavCoordinator.shouldAutoNav(dataBuilder.state!!, destination)
        // postValue delivers on the main thread later, so the value read by observers is not
        // updated synchronously here.
        data.postValue(dataBuilder.build())
    }

    // endregion

    // region Navigation

    fun cancelAutoNavigation() = autoNavCoordinator.cancelAutoNavigation()

    fun setAutoNavigationJob(job: Job) = autoNavCoordinator.setAutoNavigationJob(job)

    fun onNavigationSelected(autoNav: Boolean = false) {
        // Both manual and automatic requests stop here when there is no destination, and the error
        // is logged instead.
        if (data.value?.location == null) {
            log(MissingDestinationError())
            return
        }
        val model = data.value!!

        // After the coordinator records the start, the same snapshot is republished with autoNav
        // false, so the fragment's observer does not schedule another delayed start.
        if (autoNav) {
            autoNavCoordinator.autoNavStarted(data.value!!.location, data.value!!.state)
            val nextState = Data.Builder(model.location, model.title, model.state, false).build()
            data.postValue(nextState)
        }

        // The value posted above has not been applied yet, so this still reads the location
        // checked at the start.
        navigationProvider.navigate(data.value!!.location!!)
    }

    // endregion

}
