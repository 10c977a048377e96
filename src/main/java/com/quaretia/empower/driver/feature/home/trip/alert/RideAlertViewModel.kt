package com.quaretia.empower.driver.feature.home.trip.alert

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.RideAlert
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RideAlertViewModel(
   private val driverRepository: DriverRepository
) : DriverViewModel() {

   val loading = MutableLiveData(false)
   val state = MutableLiveData<RideAlertState?>()
   val rideAlert = MutableLiveData<RideAlert>()

   val timeout = MutableLiveData<Boolean>()
   val countdown = MutableLiveData<Int>()
   var isChainedRide = false

   private val countdownDisposable = CompositeDisposable()

   init {
      safeSubscribe(driverRepository.rideAlert.subscribe({ optional ->
         optional.data?.let {
            isChainedRide = driverRepository.hasChainedRideAlert()
            rideAlert.postValue(it)
         }
      }, {
         log(it)
      }))

      countdownDisposable.add(driverRepository.rideAlertCountDown.subscribe({
         countdown.postValue(it)
         if (it > 0) updateState(RideAlertState.INCOMING) else {
            if (loading.value == false) onTimeout()
         }
      }, {
         log(it)
      }))

      driverRepository.onRideAlertOnScreen()
   }

   override fun onCleared() {
      super.onCleared()
      countdownDisposable.clear()
   }

   private fun updateState(newState: RideAlertState) {
      if (state.value != newState) state.postValue(newState)
   }

   fun onAccept() {
      loading.postValue(true)
      safeSubscribe(driverRepository.rideAlertAccept()
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .retry(3)
         .subscribe({ res ->
            loading.postValue(false)
            if (res.isSuccessful) {
               countdownDisposable.clear()
            }
         }, {
            loading.postValue(false)
         }))
   }

   fun onDecline() {
      loading.postValue(true)
      safeSubscribe(driverRepository.rideAlertReject()
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe({ res ->
            loading.postValue(false)
            if (res.isSuccessful) {
               countdownDisposable.clear()
            }
         }, {
            loading.postValue(false)
         }))
   }

   private fun onTimeout() {
      loading.postValue(true)
      safeSubscribe(driverRepository.rideAlertTimeout()
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe({ res ->
            loading.postValue(false)
            if (res.isSuccessful) {
               timeout.postValue(true)
               countdownDisposable.clear()
            }
         }, {
            log(it)
         }))
   }
}
