/*
 * Builds the Stripe Express OAuth authorize URL for the current driver as soon as the model is
 * created, then posts it to url for the fragment to load. The init block reads the onboarding info
 * once and splits the stored birthday into day, month and year. It appends these, together with
 * name, email, phone and fixed values, as stripe_user query parameters. A failure to read the info
 * goes to onError as ErrorType.UNKNOWN.
 */
package com.quaretia.empower.driver.feature.stripe.onboard

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private const val REDIRECT_URI = "https://redirect-service.example/api/RedirectTest"

class StripeWebviewViewModel(
    onboardingRepository: OnboardingRepository,
    context: Context,
    stripe_client_id: String
) : DriverViewModel() {
    /**
     * Set only by the init block, when the onboarding info arrives.
     */
    var url = MutableLiveData<String>()
    val onError = MutableLiveData<ErrorType>()
    /**
     * The device's locale, used only by the date parser below.
     */
    private val locale: Locale = context.resources.configuration.locale
    /**
     * Matches server timestamps such as 1990-04-07T00:00:00. No time zone is set, so parsing uses
     * the default one.
     */
    private val serverDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)

    init {
        // Builds the Stripe Express OAuth link, prefilled with the driver's onboarding details.
        val infoDispose = onboardingRepository.getOnboardingInfo()
            .subscribe(
                {
                    // The Calendar splits the parsed date into fields. MONTH is zero-based, hence
                    // the +1 below, so 1990-04-07T00:00:00 gives day 7, month 4 and year 1990.
                    val birthday = Calendar.getInstance()
                    birthday.time = serverDateFormatter.parse(it.birthday)
                    // Uri.Builder percent-encodes each key and value, so the bracketed keys and
                    // values such as names or the description can contain spaces and symbols.
                    url.postValue(
                        Uri.Builder()
                            .scheme("https")
                            .authority("connect.stripe.com")
                            .appendPath("express")
                            .appendPath("oauth")
                            .appendPath("authorize")
                            .appendQueryParameter("client_id", stripe_client_id)
                            .appendQueryParameter("response_type", "code")
                            .appendQueryParameter("redirect_uri", REDIRECT_URI)
                            .appendQueryParameter("scope", "read_write")
                            .appendQueryParameter("stripe_user[first_name]", it.firstName)
                            .appendQueryParameter("stripe_user[last_name]", it.lastName)
                            .appendQueryParameter("stripe_user[email]", it.email)
                            .appendQueryParameter("stripe_user[phone_number]", it.phoneNumber)
                            .appendQueryParameter(
                                "stripe_user[dob_day]",
                                birthday.get(Calendar.DAY_OF_MONTH).toString()
                            )
                            .appendQueryParameter(
                                "stripe_user[dob_month]",
                                (birthday.get(Calendar.MONTH) + 1).toString()
                            )
                            .appendQueryParameter(
                                "stripe_user[dob_year]",
                                birthday.get(Calendar.YEAR).toString()
                            )
                            .appendQueryParameter("stripe_user[business_type]", "individual")
                            .appendQueryParameter(
                                "stripe_user[product_description]",
                                string(context, R.string.private_driver_for_hire)
                            )
                            .appendQueryParameter("suggested_capabilities[]", "transfers")
                            .build()
                            .toString()
                    )
                },
                {
                    log(it)
                    // Failures of getOnboardingInfo reach here. The fragment observes onError and
                    // closes the screen.
                    onError.postValue(ErrorType.UNKNOWN)
                }
            )
        safeSubscribe(infoDispose)
    }
}
