/*
 * Shows the driver's profile and routes edits from it. Placeholder text is set first. Each profile
 * the view model posts then fills the name, phone, photo, personal and vehicle details and rating
 * counts, and re-binds the click handlers. A fetch runs on every resume, and the observer is tied
 * to the view lifecycle so it stops along with the binding. Photo, phone and vehicle edits only
 * open a dialog with a linked support message, while personal info and experience open their own
 * activities.
 */
package com.quaretia.empower.driver.feature.profile

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.databinding.FragmentProfileBinding
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceActivity
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.linkify
import com.quaretia.empower.shared.setMovementMethod
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class ProfileFragment : DriverFragment() {

	private val model : ProfileViewModel by viewModel()

	private var _binding : FragmentProfileBinding? = null
	/**
	 * This is a non-null view of _binding, so reading it before onCreateView or after
	 * onDestroyView throws; use it only while the view exists.
	 */
	private val binding get() = _binding!!

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
		_binding = FragmentProfileBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		setText()
		// The observer runs for each posted profile, including repeat posts from later resumes.
		// Each run overwrites the text and replaces the click listeners set by the previous run.
		model.driverProfile.observe(viewLifecycleOwner) { driverProfile ->

			binding.profileTextWelcome.text = string(R.string.welcome_name, driverProfile.firstName!!)
			binding.profileName.text = "${driverProfile.firstName} ${driverProfile.lastName}"
			// formatNumber returns null for a number it cannot format for the US region, and then
			// the raw string is shown instead; a null phone number sets null text, leaving the
			// field empty.
			binding.profilePhone.text = driverProfile.phoneNumber?.let { PhoneNumberUtils.formatNumber(it, "US") ?: it }

			Glide
				.with(requireContext())
				.load(driverProfile.driverPhoto?.imageUrl)
				.transition(DrawableTransitionOptions.withCrossFade())
				.circleCrop()
				.into(binding.profileImage)
			binding.profileImage.setOnClickListener {
				MaterialAlertDialogBuilder(requireContext())
					.setMessage(string(R.string.edit_profile_photo, "info@company.example").linkify())
					.setPositiveButton(R.string.ok, null)
					.show()
					.setMovementMethod()
			}
			binding.profileExperience.setOnClickListener {
				ExperienceActivity.start(activity, false)
			}
			binding.profilePhone.setOnClickListener {
				MaterialAlertDialogBuilder(requireContext())
					.setMessage(string(R.string.edit_phone_number, "info@company.example").linkify())
					.setPositiveButton(R.string.ok, null)
					.show()
					.setMovementMethod()
			}
			binding.profilePersonalInfoEmail.text = driverProfile.email
			binding.profilePersonalInfoAddress.text = driverProfile.address?.streetAddress
			binding.profilePersonalInfoCityState.text = "${driverProfile.address?.city}, ${driverProfile.address?.state}"
			binding.profilePersonalInfoZip.text = driverProfile.address?.zip
			binding.profilePersonalInfoGender.text = model.getFormattedGender(driverProfile.gender)
			binding.profilePersonalInfoBirthdate.text = model.serverDateToDisplayDate(driverProfile.birthday)
			
			driverProfile.vehicleInfo?.let {
				binding.profileVehicleInfoYearMakeModel.text = "${it.year} ${it.make} ${it.model}"
				// The color's first character is title-cased, so a color of red with plate ABC123
				// reads Red - ABC123.
				binding.profileVehicleInfoColorPlate.text = "${it.color?.replaceFirstChar {
					if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
				}} - ${it.plate}"
				binding.profileVehicleInfoSeatbelts.text = string(R.string.x_seatbelts, it.numSeatBelts!!)
				if (it.premium == true) {
					binding.profileVehicleInfoPremium.visibility = View.VISIBLE
				}
				if (it.forHire == true) {
					binding.profileVehicleInfoForHire.visibility = View.VISIBLE
				}
			}
			// Onboarding info is cleared in the repository before PersonalActivity starts, and the
			// two calls run in that order.
			binding.profilePersonalInfoEdit.setOnClickListener {
				model.onPersonalSelected()
				PersonalActivity.start(activity, false)
			}
			binding.profileVehicleInfoEdit.setOnClickListener {
				MaterialAlertDialogBuilder(requireContext())
					.setMessage(string(R.string.edit_vehicle_email_support, "info@company.example").linkify())
					.setPositiveButton(R.string.ok, null)
					.show()
					.setMovementMethod()
			}
			binding.profileThumbsupCount.text = driverProfile.thumbsUp.toString()
			binding.profileThumbsdownCount.text = driverProfile.thumbsDown.toString()
			binding.profileFavoriteCount.text = driverProfile.favoritesCount.toString()
			// A count above zero swaps in the filled favorite icon; a count of zero leaves the
			// layout's default image.
			if (driverProfile.favoritesCount > 0) {
				binding.profileFavoriteImage.setImageResource(R.drawable.ic_favorite)
			}
		}
	}
	
	override fun onResume() {
		super.onResume()
		// Fetching on resume, rather than once, reloads the profile whenever the screen returns to
		// the foreground, such as after coming back from the personal or experience screens.
		model.getDriverProfile()
	}
	
	/**
	 * Fills the static labels and puts the ellipsis string into the name and phone fields until
	 * the first profile arrives.
	 */
	private fun setText() {
		binding.profileName.text = string(R.string.ellipsize)
		binding.profilePhone.text = string(R.string.ellipsize)
		binding.profileExperience.text = string(R.string.experience)
		binding.profilePersonalInfoTitle.text = string(R.string.personal_info)
		binding.profileVehicleInfoTitle.text = string(R.string.vehicle_info)
		binding.profileVehicleInfoPremium.text = string(R.string.premium)
		binding.profileVehicleInfoForHire.text = string(R.string.for_hire)
	}
}
