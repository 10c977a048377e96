/*
 * Switches the driver out of driving mode when stop is chosen, and exposes the driver's cached
 * region. onStopSelected calls driverMode(false) off the main thread and clears operationLoading
 * on every outcome. A successful response shows the rest timer's done-driving dialog, an
 * unsuccessful one posts error, and a thrown error only clears loading.
 */
package com.quaretia.empower.driver.feature.home.trip.waiting

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.resttimer.RestTimerManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WaitingForRideViewModel(
    private val driverRepository: DriverRepository,
    private val restTimerManager: RestTimerManager
) :
    DriverViewModel() {

    val operationLoading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    fun onStopSelected() {
        operationLoading.postValue(true)
        val disposable = driverRepository.driverMode(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                operationLoading.postValue(false)
                if (response.isSuccessful) {
                    restTimerManager.showDoneDrivingDialog()
                } else {
                    error.postValue(true)
                }
            }, {
                operationLoading.postValue(false)
            })
        safeSubscribe(disposable)
    }

    /**
     * Reads the repository's last state response; the result is null when none has arrived or it
     * has no region.
     */
    fun driverRegion() = driverRepository.stateResponse.value?.region

}
