/*
 * Mirrors the repository's ride and countdown streams into LiveData for a ride-change alert and
 * submits the driver's accept or reject decision. Only rides carrying a change are posted, and a
 * decision is sent only after such a ride has arrived.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.Countdown
import com.quaretia.empower.shared.model.Ride
import com.quaretia.empower.shared.model.RideChangeStatus

class RideChangeAlertViewModel(private val driverRepository: DriverRepository) : DriverViewModel() {
  companion object {
    private const val TAG = "RideChangeAlertViewModel"
  }

  private val _loading = MutableLiveData(false)
  val loading: LiveData<Boolean> = _loading
  private val _ride = MutableLiveData<Ride?>(null)
  val ride: LiveData<Ride?> = _ride
  private val _countdown = MutableLiveData<Countdown>()
  val countdown: LiveData<Countdown> = _countdown

  init {
    // Rides without a change are dropped, so the last ride that had a change stays posted after
    // its change clears.
    safeSubscribe {
      driverRepository.ride
        .filter { it.data?.rideChange != null }
        .subscribe { _ride.postValue(it.data) }
    }
    safeSubscribe {
      driverRepository.rideChangeAlertCountdown
        .subscribe { _countdown.postValue(it) }
    }
  }

  fun onAccept() {
    submitRideChangeDecision(RideChangeStatus.DriverAccepted)
  }

  fun onDecline() {
    submitRideChangeDecision(RideChangeStatus.DriverRejected)
  }

  private fun submitRideChangeDecision(status: RideChangeStatus) {
    // With no ride or no change posted yet, nothing is sent and loading stays false.
    ride.value?.rideChange?.let { rideChange ->
      _loading.postValue(true)
      safeSubscribe {
        driverRepository.submitRideChangeDecision(rideChange.changeId, status)
          .subscribe(
            {
              _loading.postValue(false)
            },
            {
              // Errors are logged and loading is cleared on both paths, so it never stays true
              // after a failed submission.
              it.log(TAG)
              _loading.postValue(false)
            }
          )
      }
    }
  }
}
