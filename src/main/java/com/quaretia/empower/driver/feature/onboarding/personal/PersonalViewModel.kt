/*
 * Handles the personal step of driver onboarding. It validates the form fields, geocodes the
 * address, checks it against a geofence, submits the merged onboarding record and then waits for a
 * region to be assigned. Results reach the view only through LiveData fields for loading, success,
 * per-field flags and general errors. submitPersonal runs geocoding, the geofence check, a fresh
 * fetch of stored info and the submit in sequence, passing coordinates and the geofence result
 * along through local variables. Helpers convert genders and birthdays between their display and
 * server forms.
 */
package com.quaretia.empower.driver.feature.onboarding.personal

import android.content.Context
import android.location.Address
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.core.util.Geocoder
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.isEmailValid
import com.quaretia.empower.shared.isZipcodeValid
import com.quaretia.empower.shared.model.Location
import com.quaretia.empower.shared.parseApiError
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PersonalViewModel(private val onboardingRepository: OnboardingRepository,
                        private val geocoder: Geocoder,
                        context: Context
) : DriverViewModel() {

    val onboardData = MutableLiveData<OnboardInfo>()
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()
    /**
     * Each validationError flag is only ever posted true, once for each failing check, so every
     * failed submit gives observers a new event.
     */
    val validationErrorEmail = MutableLiveData<Boolean>()
    val validationErrorStreet = MutableLiveData<Boolean>()
    val validationErrorCity = MutableLiveData<Boolean>()
    val validationErrorState = MutableLiveData<Boolean>()
    val validationErrorZip = MutableLiveData<Boolean>()
    val validationErrorGender = MutableLiveData<Boolean>()
    val validationErrorDob = MutableLiveData<Boolean>()
    val validationErrorInvalidAddress = MutableLiveData<Boolean>()
    val validationErrorUnauthorizedAddress = MutableLiveData<Boolean>()

    /**
     * The device locale drives the display date format, so its digits follow the user's
     * settings; server dates use a fixed locale.
     */
    private val locale: Locale = context.resources.configuration.locale
    /**
     * Parsing and formatting in GMT maps a typed date to midnight GMT, so 3/05/90 becomes
     * 1990-03-05T00:00 GMT. Two-digit years follow SimpleDateFormat's window around the current
     * date.
     */
    private val displayDateFormat = SimpleDateFormat("M/dd/yy", locale).apply { this.timeZone = TimeZone.getTimeZone("GMT") }
    /**
     * Server dates carry their own offset (ISO "Z" for UTC, or "+0000"), so this formatter keeps
     * the device default time zone.
     */
    private val serverDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXX", Locale.US)

    /**
     * Parallel to paramGenders: the label at each index stands for the server value at the same
     * index, so both arrays must keep the same order.
     */
    val displayGenders = arrayOf(
            context.string(R.string.male),
            context.string(R.string.female),
            context.string(R.string.notListed),
            context.string(R.string.preferNotToSay)
    )

    private val paramGenders = arrayOf("male", "female", "notListed", "preferNotToSay")

    /**
     * Loads the stored onboarding info on the IO scheduler so the view can prefill the form.
     * Errors are dropped, which leaves onboardData unset.
     */
    init {
        safeSubscribe(
            onboardingRepository.getOnboardingInfo()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            onboardData::postValue,
                            {}
                    )
        )
    }

    fun submitPersonal(email: String,
                       street: String,
                       city: String,
                       state: String,
                       zip: String,
                       displayGender: String,
                       displayBirthday: String) {

        // Each failing field raises its own flag, so the view can mark every bad input at once and
        // not just the first.
        if (email.isEmailValid().not()) validationErrorEmail.postValue(true)
        if (street.isEmpty()) validationErrorStreet.postValue(true)
        if (city.isEmpty()) validationErrorCity.postValue(true)
        if (zip.isZipcodeValid().not()) validationErrorZip.postValue(true)
        if (state.isEmpty()) validationErrorState.postValue(true)
        if (displayGender.isEmpty()) validationErrorGender.postValue(true)
        if (displayBirthday.isEmpty()) validationErrorDob.postValue(true)

        // The same checks run again, and Kotlin's infix and evaluates every operand. Any failure
        // stops here, before loading starts or any network call is made.
        if ((street.isNotEmpty()
                and email.isEmailValid()
                and city.isNotEmpty()
                and state.isNotEmpty()
                and zip.isZipcodeValid()
                and displayGender.isNotEmpty()
                and displayBirthday.isNotEmpty())
                .not()) {
            onError.postValue(ErrorType.VALIDATION())
            return
        }

        onLoading.postValue(true)

        // Expects displayGender to be one of displayGenders and displayBirthday to be in M/dd/yy
        // form.
        val paramGender = getGenderParam(displayGender)
        val serverBirthday = displayDateToServerDate(displayBirthday)

        // The geocode step sets location and the geofence step sets isAddressWithinGeofence. Later
        // steps and the result handler read both, so the steps must keep their order.
        var location: Location? = null
        var isAddressWithinGeofence = false

        // The geocoder query joins street, zip and state; city is not part of it.
        val addressLookup = "$street $zip $state"

        safeSubscribe(
            geocoder
                    .fromAddress(addressLookup)
                    .flatMap {
                        // Throwing inside flatMap ends the chain and sends InvalidAddress to the
                        // error consumer, which raises the invalid-address flag.
                        if (it.isValid().not()) throw InvalidAddress()
                        location = Location(it.latitude, it.longitude)
                        onboardingRepository.validateGeofence(it.latitude, it.longitude)
                    }
                    .flatMap { isValid ->
                        isAddressWithinGeofence = isValid
                        // Fetches the stored record again, so the submit copies its latest fields
                        // and overrides only those from this form.
                        onboardingRepository.getOnboardingInfo()
                    }
                    .flatMap {
                        // An address outside the geofence is rejected before submitting only when
                        // the stored record already has a location. Otherwise the submit still
                        // goes out, and the result handler reports the unauthorized address
                        // afterwards.
                        if (it.location != null && isAddressWithinGeofence.not()) throw UnauthorizedAddress()
                        onboardingRepository.submitOnboardingInfo(OnboardInfo.Builder().copy(it)
                          .email(email)
                          .address(street)
                          .city(city)
                          .state(state)
                          .zip(zip)
                          .gender(paramGender)
                          .birthday(serverBirthday)
                          .location(location)
                          .build()
                          )
                    }
                    .subscribe(
                            { response ->
                                when (isAddressWithinGeofence) {
                                    // A successful submit inside the geofence keeps loading on and
                                    // hands off to updateRegion, which posts success.
                                    true -> when (response.isSuccessful) {
                                                true -> updateRegion()
                                                false -> {
                                                            onLoading.postValue(false)
                                                            // Only a 422 is decoded. The underage and Checkr
                                                            // codes get their own errors, and the Checkr error
                                                            // carries the server's message. Any other code or
                                                            // status is treated as a network error.
                                                            when (response.code() == 422) {
                                                                true -> {
                                                                            val apiErrorResponse = response.parseApiError()
                                                                            when (apiErrorResponse?.errorCode) {
                                                                                "PersonalInfoUnderage" -> onError.postValue(ErrorType.UNDERAGE)
                                                                                "CheckrError" -> onError.postValue(ErrorType.VALIDATION(apiErrorResponse.error))
                                                                                else -> onError.postValue(ErrorType.NETWORK)
                                                                            }
                                                                        }
                                                                false -> onError.postValue(ErrorType.NETWORK)
                                                            }
                                                        }
                                             }
                                    // Outside the geofence the submit has already completed, yet
                                    // the view is still told the address is unauthorized.
                                    false -> {
                                                onLoading.postValue(false)
                                                validationErrorUnauthorizedAddress.postValue(true)
                                             }
                                }
                            },
                            { ex ->
                                onLoading.postValue(false)
                                // Every error path turns loading off, and only errors that are
                                // neither address type are logged.
                                when (ex) {
                                    is InvalidAddress      -> validationErrorInvalidAddress.postValue(true)
                                    is UnauthorizedAddress -> validationErrorUnauthorizedAddress.postValue(true)
                                    else -> {
                                                onError.postValue(ErrorType.NETWORK)
                                                ex.log()
                                            }
                                }
                            }
                    )
        )
    }

    /**
     * Fetches the region and calls itself again while the server reports "undefined". Loading
     * stays on through the repeats and ends on the first defined value or any error.
     */
    private fun updateRegion() {
        safeSubscribe(
            onboardingRepository
                    .getOnboardingRegion()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                when (it == "undefined") {
                                    true -> updateRegion()
                                    false -> {
                                                onLoading.postValue(false)
                                                onSubmitSuccess.postValue(true)
                                             }
                                }
                            },
                            {
                                onLoading.postValue(false)
                                onError.postValue(ErrorType.NETWORK)
                            }
                    )
        )
    }

    /**
     * A null region counts as undefined, giving false.
     */
    fun isOnboardRegionDefined() = onboardingRepository.onboardRegion?.let { it != "undefined" } ?: false

    /**
     * Requires formattedGender to match a displayGenders entry; its index picks the server value,
     * so the second label maps to "female".
     */
    @VisibleForTesting
    fun getGenderParam(formattedGender: String): String = paramGenders[displayGenders.indexOfFirst { it == formattedGender }]

    /**
     * An unknown server value gives an empty text, as in ProfileViewModel.
     */
    fun getFormattedGender(paramGender: String): String = displayGenders.getOrElse(paramGenders.indexOfFirst { it == paramGender }) { "" }

    /**
     * Parses in GMT and formats in the device zone with its offset. For example, 3/05/90 on a
     * device at UTC-5 gives 1990-03-04T19:00:00.000-0500.
     */
    private fun displayDateToServerDate(displayDate: String): String = serverDateFormatter.format(displayDateFormat.parse(displayDate))

    /**
     * The offset in the server string fixes the instant, which is then shown as a GMT calendar
     * date.
     */
    fun serverDateToDisplayDate(serverBirthday: String): String = displayDateFormat.format(serverDateFormatter.parse(serverBirthday)!!)

    @Throws(ParseException::class)
    fun serverDateToEpoch(serverBirthday: String): Long = serverDateFormatter.parse(serverBirthday)!!.time

    /**
     * Formats in GMT, so an epoch at midnight GMT keeps its calendar day on any device.
     */
    fun epochToDisplayDate(epoch: Long): String = displayDateFormat.format(Date(epoch))
}

/**
 * An Address counts as valid only when both latitude and longitude are set.
 */
private fun Address.isValid() = hasLatitude() && hasLongitude()
