/*
 * Loads the driver profile from the repository into LiveData and turns server values into display
 * text. Gender codes map to localized labels by array position. Server timestamps become short
 * dates, with both formatters set to GMT.
 */
package com.quaretia.empower.driver.feature.profile

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverProfile
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ProfileViewModel(

	private val driverRepository : DriverRepository,
	private val onboardingRepository : OnboardingRepository,
	context : Context
	
) : DriverViewModel() {
	
	val error = MutableLiveData<Boolean>()
	val driverProfile = MutableLiveData<DriverProfile>()

	private val locale : Locale = context.resources.configuration.locale
	private val displayDateFormat = SimpleDateFormat("M/dd/yy", locale).apply { timeZone = TimeZone.getTimeZone("GMT") }
	private val serverDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).apply { timeZone = TimeZone.getTimeZone("GMT") }

	// Gender array
	// Index corresponds to the entries of paramGenders
	private val displayGenders = arrayOf(
		string(context, R.string.male),
		string(context, R.string.female),
		string(context, R.string.notListed),
		string(context, R.string.preferNotToSay)
	)
	private val paramGenders = arrayOf("male", "female", "notListed", "preferNotToSay")

	fun onPersonalSelected() = onboardingRepository.clearOnboardInfo()

	@SuppressLint("CheckResult")
	fun getDriverProfile() {
		// The filter drops responses whose data is null, so observers only get non-null profiles.
		// Errors are only logged, and the subscription is handed to safeSubscribe.
		driverRepository.getDriverProfile()
			.filter { it.data != null }
			.subscribe ({
				driverProfile.postValue(it.data!!)
			}, {
				it.log()
			}).let { safeSubscribe(it) }
	}
	
	/**
	 * indexOf finds the code's slot in paramGenders. For example, female gives 1 and the second
	 * label, while null or an unknown code gives -1, and getOrElse then returns an empty string.
	 */
	fun getFormattedGender(paramGender : String?) = displayGenders.getOrElse(paramGenders.indexOf(paramGender)) { "" }

	/**
	 * Input like 1990-03-07T00:00:00 parses and formats as 3/07/90, and a null birthday yields an
	 * empty string.
	 */
	fun serverDateToDisplayDate(serverBirthday : String?) : String =
		serverBirthday?.let { serverDateFormatter.parse(it) }?.let { displayDateFormat.format(it) } ?: ""
}
