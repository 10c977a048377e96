/*
 * Loads the stored onboarding info and a bundled vehicle list for the vehicle screen, then
 * validates and submits the driver's vehicle details. At construction it subscribes once on an IO
 * thread and posts both through data. submitVehicle flags each empty field on its own LiveData. It
 * then either posts a validation error or merges the parsed fields into freshly fetched
 * OnboardInfo and submits it. Every outcome is sent with postValue, so it may come from a
 * background thread, and each subscription goes to safeSubscribe.
 */
package com.quaretia.empower.driver.feature.onboarding.vehicle

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.model.VehicleInfo
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class VehicleViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val context: Context,
    private val gson: Gson
) : DriverViewModel() {

    val data = MutableLiveData<Data>()
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()

    /**
     * These flags are only ever posted true, when their field is empty; nothing here sets them
     * back to false.
     */
    val validationErrorMake = MutableLiveData<Boolean>()
    val validationErrorModel = MutableLiveData<Boolean>()
    val validationErrorColor = MutableLiveData<Boolean>()
    val validationErrorYear = MutableLiveData<Boolean>()
    val validationErrorSeatbelts = MutableLiveData<Boolean>()
    val validationErrorLicensePlate = MutableLiveData<Boolean>()
    val validationErrorForHire = MutableLiveData<Boolean>()
    val validationErrorPremium = MutableLiveData<Boolean>()

    /**
     * vehicleInfo is whatever was stored before and may be null; vehicleList always comes from the
     * raw resource.
     */
    data class Data(val vehicleInfo: VehicleInfo?, val vehicleList: List<Vehicle>)

    init {
        onboardingRepository.getOnboardingInfo()
            .subscribeOn(Schedulers.io())
            .subscribe({
                val vehicleInfo = it.vehicleInfo
                // The resource is read inside the subscriber, so it runs on the IO thread chosen
                // above.
                val vehicleList: List<Vehicle> = readRawJson(R.raw.available_vehicles)
                data.postValue(Data(vehicleInfo = vehicleInfo, vehicleList = vehicleList))
            }, {
                // On failure the error is only logged, and data is never posted.
                it.log()
            }).also { safeSubscribe(it) }
    }

    fun submitVehicle(
        make: String,
        model: String,
        color: String,
        year: String,
        seatbelts: String,
        licensePlate: String,
        forHire: String,
        premium: String
    ) {
        // Every field is checked before returning, so all empty fields are flagged together, not
        // just the first one.
        if (make.isEmpty()) {
            validationErrorMake.postValue(true)
        }
        if (model.isEmpty()) {
            validationErrorModel.postValue(true)
        }
        if (color.isEmpty()) {
            validationErrorColor.postValue(true)
        }
        if (year.isEmpty()) {
            validationErrorYear.postValue(true)
        }
        if (seatbelts.isEmpty()) {
            validationErrorSeatbelts.postValue(true)
        }
        if (licensePlate.isEmpty()) {
            validationErrorLicensePlate.postValue(true)
        }
        if (forHire.isEmpty()) {
            validationErrorForHire.postValue(true)
        }
        if (premium.isEmpty()) {
            validationErrorPremium.postValue(true)
        }
        // Any number of empty fields gives one VALIDATION error, and nothing is submitted.
        if (make.isEmpty() || model.isEmpty() || color.isEmpty() || year.isEmpty()
            || seatbelts.isEmpty() || licensePlate.isEmpty() || forHire.isEmpty() || premium.isEmpty()
        ) {
            onError.postValue(ErrorType.VALIDATION())
            return
        }

        // Both the success and the error callbacks below reset this to false.
        onLoading.postValue(true)
        onboardingRepository.getOnboardingInfo()
            .flatMap {
                // Copying the fetched info keeps its other sections; only vehicleInfo is replaced.
                val onboardInfoBuilder = OnboardInfo.Builder().copy(it)
                val vehicleInfoBuilder = VehicleInfo.Builder()
                // year and seatbelts must be digit strings: "4" gives 4, while "four" throws
                // inside flatMap and ends in the error callback as NETWORK. forHire and premium
                // are lowercased and compared with "yes", so "Yes" gives true and any other text
                // gives false.
                val updatedVehicleInfo = vehicleInfoBuilder
                    .make(make)
                    .model(model)
                    .color(color)
                    .year(year.toInt())
                    .numSeatBelts(seatbelts.toInt())
                    .plate(licensePlate)
                    .forHire(forHire.lowercase(Locale.getDefault()) == "yes")
                    .premium(premium.lowercase(Locale.getDefault()) == "yes")
                val onboardInfo = onboardInfoBuilder
                    .vehicleInfo(updatedVehicleInfo.build())
                    .build()
                onboardingRepository.submitOnboardingInfo(onboardInfo)
            }
            .subscribe({
                onLoading.postValue(false)
                // A response that arrives but is unsuccessful is reported the same way as a thrown
                // error.
                if (it.isSuccessful) {
                    onSubmitSuccess.postValue(true)
                } else {
                    onError.postValue(ErrorType.NETWORK)
                }
            }, {
                // Errors from the fetch, the parsing above or the submission all end up here.
                onLoading.postValue(false)
                onError.postValue(ErrorType.NETWORK)
                it.log()
            }).also { safeSubscribe(it) }
    }

    // Parses a raw JSON resource into T, closing the stream afterwards
    private inline fun <reified T> readRawJson(rawResId: Int): T {
        // use closes the reader even when Gson throws.
        return context.resources.openRawResource(rawResId).bufferedReader().use { reader ->
            val token = object: TypeToken<T>() {}.type
            // The token captures the full generic type, such as List<Vehicle> with its element
            // type, which works only because T is reified in an inline function.
            gson.fromJson(reader, token)
        }
    }
}
