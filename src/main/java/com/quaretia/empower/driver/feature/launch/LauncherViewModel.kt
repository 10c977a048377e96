/*
 * Supplies LauncherActivity with the stored authentication flag, the driver's state stream and the
 * onboarding status, and clears stored auth on logout.
 */
package com.quaretia.empower.driver.feature.launch

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LauncherViewModel(
    private val authPreferences: AuthPreferences,
    private val driverRepository: DriverRepository,
    private val onboardingRepository: OnboardingRepository
) : DriverViewModel() {

    val authentication = MutableLiveData<Boolean>()

    init {
        // postValue delivers the value asynchronously on the main thread; the activity's observer
        // receives it once its lifecycle is active.
        authentication.postValue(authPreferences.isAuthenticated())
    }

    /**
     * A getter, so each access builds a new stream: work runs on the io scheduler and results
     * arrive on the main thread, where the activity updates views.
     */
    val driverState: Observable<DriverState>
        get() = driverRepository.requireDriverState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun isOnboardingComplete(): Single<Boolean> {
        // Applies no schedulers itself; the activity flatMaps it inside driverState's chain.
        return onboardingRepository.getOnboardingInfo().map { onboardingInfo ->
            onboardingInfo.bgCompleted
        }
    }

    fun logout() {
        authPreferences.wipe()
    }

}
