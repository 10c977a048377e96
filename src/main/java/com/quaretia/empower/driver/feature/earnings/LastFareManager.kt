/*
 * Holds a LiveData flag that is set true when a trip completes and false on exit. postValue lets
 * either call come from any thread, and observers receive the value on the main thread.
 */
package com.quaretia.empower.driver.feature.earnings

import android.util.Log
import androidx.lifecycle.MutableLiveData

class LastFareManager {

    val showLastFare = MutableLiveData<Boolean>()

    init {
        Log.d("LASTFARE", "LastFareManager init")
    }

    fun onTripCompleted() {
        Log.d("LASTFARE", "LastFareManager onTripCompleted")
        showLastFare.postValue(true)
    }

    fun exitLastFare() {
        Log.d("LASTFARE", "LastFareManager exitLastFare")
        showLastFare.postValue(false)
    }

}
