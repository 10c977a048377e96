/*
 * Gives the cancel screen the current ride and runs the cancel request, reporting back only
 * through LiveData. The init block follows the repository's ride stream for as long as the view
 * model lives. onCancel posts loading, sends the request on the io scheduler and posts success or
 * error on the main thread.
 */
package com.quaretia.empower.driver.feature.home.trip.cancel

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.CancelReason
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.model.Ride
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DriverCancelViewModel(
    private val driverRepository: DriverRepository
) : DriverViewModel() {

    val ride = MutableLiveData<Ride?>()
    val success = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    init {
        // Events whose data is null are skipped, so ride keeps its last posted value.
        safeSubscribe {
            driverRepository.ride
                .subscribe { event ->
                    event.data?.let {
                        ride.postValue(it)
                    }
                }
        }
    }

    fun onCancel(reason: CancelReason) {
        // Both result branches below reset loading to false before posting success or error.
        loading.postValue(true)
        val disposable = driverRepository.cancel(reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.postValue(false)
                // A response with isSuccessful false is reported through error, the same way as a
                // thrown failure.
                if (it.isSuccessful) {
                    success.postValue(true)
                } else {
                    error.postValue(true)
                }
            }, {
                loading.postValue(false)
                error.postValue(true)
            })
        safeSubscribe(disposable)
    }
}
