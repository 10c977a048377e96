package com.quaretia.empower.driver.feature.home.drawer

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverProfile
import com.quaretia.empower.driver.core.model.isOnboardingComplete
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.core.repository.OnboardingStep
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.areFieldsEmpty

/**
 * State of the side drawer. The values load when the model is created and again on each
 * [refreshState], which the drawer calls every time it opens.
 */
class DrawerViewModel(
    private val driverRepository: DriverRepository,
    private val onboardingRepository: OnboardingRepository,
    context: Context,
) : DriverViewModel() {

    private val _driverRegion = MutableLiveData<String>()
    private val _driverProfile = MutableLiveData<DriverProfile>()
    private val _appVersion = MutableLiveData<String>()
    private val _onboardingCompleted = MutableLiveData<Boolean>()
    private val _saasCompleted = MutableLiveData<Boolean>()
    private val _hasVehicle = MutableLiveData<Boolean>()

    val driverRegion: LiveData<String> = _driverRegion
    val driverProfile: LiveData<DriverProfile> = _driverProfile
    val appVersion: LiveData<String> = _appVersion

    /**
     * True once the driver has left the ONBOARDING state, i.e. has been activated.
     */
    val onboardingCompleted: LiveData<Boolean> = _onboardingCompleted

    /**
     * Whether the driver has agreed to the SaaS terms, from the onboarding info.
     */
    val saasCompleted: LiveData<Boolean> = _saasCompleted

    /**
     * Whether the driver's profile holds a vehicle (make, model, plate or color).
     */
    val hasVehicle: LiveData<Boolean> = _hasVehicle

    init {
        // versionName can be null; the drawer then shows an empty string.
        _appVersion.postValue(
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        )

        // Profiles with no data are skipped, so the drawer keeps the last one shown.
        driverRepository.getDriverProfile(refresh = false)
            .subscribe({ profile ->
                profile.data?.let {
                    _driverProfile.postValue(it)
                    // A null vehicleInfo gives null == false, which is false, so it counts as no
                    // vehicle. The value is true only when some field is filled.
                    _hasVehicle.postValue(it.vehicleInfo?.areFieldsEmpty() == false)
                }
            }, { it.log() })
            .also { safeSubscribe(it) }

        // distinctUntilChanged drops repeated states, so refreshState posts the current value
        // itself to force a recompute.
        driverRepository.state
            .map { it.isOnboardingComplete() }
            .distinctUntilChanged()
            .subscribe({ _onboardingCompleted.postValue(it) }, { it.log() })
            .also { safeSubscribe(it) }

        refreshState()
    }

    /**
     * Reloads the region, the profile and the onboarding info, and emits the onboarding state
     * again so the sections that depend on it are recomputed.
     */
    fun refreshState() {
        // Posts nothing before the first state is known.
        driverRepository.state.value?.let { _onboardingCompleted.postValue(it.isOnboardingComplete()) }

        // The profile arrives through the subscription made in init.
        driverRepository.getDriverProfile(refresh = true)

        driverRepository.getDriverRegion()
            .subscribe({ _driverRegion.postValue(it) }, { it.log() })
            .also { safeSubscribe(it) }

        // Forced, so the document checks below read current onboarding info.
        onboardingRepository.getOnboardingInfo(forceRefresh = true)
            .subscribe({ _saasCompleted.postValue(it.agreedToSaas) }, { it.log() })
            .also { safeSubscribe(it) }
    }

    /**
     * Reads the repository's current state, not the LiveData; false while no state is known.
     */
    fun isOnboardingCompleted(): Boolean = driverRepository.state.value?.isOnboardingComplete() == true

    fun canEnterPromoCode(): Boolean = driverRepository.useEnterPromoFeature()

    fun isSubscriptionV3Available(): Boolean = driverRepository.isSubscriptionV3Available()

    fun isPoliticalEmailToolAvailable(): Boolean = driverRepository.isPoliticalEmailToolAvailable()

    fun isDriverDestinationFilterAvailable(): Boolean = driverRepository.isDriverDestinationFilterAvailable()

    fun isDocumentUploadComplete(): Boolean = onboardingRepository.documentsComplete()

    fun isNextOnboardingStepDocuments(): Boolean =
        onboardingRepository.nextIncompleteOnboardingStep() == OnboardingStep.DOCUMENTS

    fun hasDuplicateIdImage(): Boolean = onboardingRepository.hasDuplicateIdImage()
}
