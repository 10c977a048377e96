/*
 * Acts as a routing screen for onboarding. It asks the view model to load the driver's onboarding
 * info, then either opens the screen for the next step it reports or quits with a toast when
 * loading fails. Each routed step is logged as an Onboarding event before navigation, and this
 * activity finishes once the next screen is started. A locked account or the BADREGION step
 * instead shows a dialog, and this activity stays open until the dialog's OK button finishes it.
 */
package com.quaretia.empower.driver.feature.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingStep
import com.quaretia.empower.driver.databinding.ActivityOnboardBinding
import com.quaretia.empower.driver.feature.onboarding.accounterror.AccountErrorActivity
import com.quaretia.empower.driver.feature.onboarding.checkr.CheckrActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.driver.feature.onboarding.experience.ExperienceActivity
import com.quaretia.empower.driver.feature.onboarding.nyctlc.NycTlcActivity
import com.quaretia.empower.driver.feature.onboarding.personal.PersonalActivity
import com.quaretia.empower.driver.feature.onboarding.saas.SaasActivity
import com.quaretia.empower.driver.feature.onboarding.vehicle.VehicleActivity
import com.quaretia.empower.driver.feature.promocode.PromoCodeActivity
import com.quaretia.empower.driver.feature.stripe.onboard.StripeActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.linkify
import com.quaretia.empower.shared.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingActivity : DriverActivity() {

  private val model by viewModel<OnboardingViewModel>()
  val appLogger by inject<AppLogger>()
  private lateinit var binding: ActivityOnboardBinding
  val driverRepository: DriverRepository by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityOnboardBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Loading starts before the observers are attached, but LiveData keeps the last posted value,
    // so a result that arrives first is still delivered once observed.
    model.getDriverOnboardingInfo()
    model.nextStep.observe(this) { step -> route(step) }
    // The ErrorType value is ignored, so every posted error ends the screen the same way.
    model.error.observe(this) {
      toast(this, string(R.string.unexpected_error_quit))
      finish()
    }
  }

  /** Log and route to destination */
  private fun route(step: OnboardingStep) {
    // Lock state is read when the step arrives, after the load has finished, not when the screen
    // opens.
    if (model.isNotLocked()) {
      logStep(step)
      when (step) {
        OnboardingStep.PERSONAL -> PersonalActivity.start(this)
        OnboardingStep.VEHICLE -> VehicleActivity.start(this)
        OnboardingStep.EXPERIENCE -> ExperienceActivity.start(this)
        OnboardingStep.DUPLICATEID -> AccountErrorActivity.start(this)
        // No screen is started, but the activity still finishes below.
        OnboardingStep.NONE -> {}
        OnboardingStep.SAAS -> SaasActivity.start(this)
        OnboardingStep.TLC -> NycTlcActivity.start(this)
        OnboardingStep.DOCUMENTS -> startDocumentsActivity()
        OnboardingStep.PROMOCODE -> PromoCodeActivity.start(this, true)
        OnboardingStep.BADREGION -> {
          // The dialog closes the activity itself
          showInvalidRegion()
          // Returning skips the finish() below, so the dialog stays visible until OK is pressed.
          return
        }
        OnboardingStep.STRIPE -> StripeActivity.start(this)
        OnboardingStep.CHECKR -> CheckrActivity.start(this)
      }
      this.finish()
    } else {
      // log account is locked
      appLogger.event(AppLogger.LogEvent.Onboarding, mutableMapOf(Pair("step", "locked")))
      showLocked()
    }
  }

  private fun logStep(step: OnboardingStep) {
    // These strings are the values sent as the "step" field of Onboarding events; a locked account
    // is logged separately as "locked".
    val stepValue =
        when (step) {
          OnboardingStep.PERSONAL -> "personalInfo"
          OnboardingStep.VEHICLE -> "vehicleInfo"
          OnboardingStep.DUPLICATEID -> "duplicateLicense"
          OnboardingStep.EXPERIENCE -> "experience"
          OnboardingStep.NONE -> "none"
          OnboardingStep.DOCUMENTS -> "documents"
          OnboardingStep.SAAS -> "saas"
          OnboardingStep.TLC -> "tlc"
          OnboardingStep.PROMOCODE -> "promocode"
          OnboardingStep.BADREGION -> "invalidRegion"
          OnboardingStep.STRIPE -> "stripe"
          OnboardingStep.CHECKR -> "checkr"
        }
    appLogger.event(AppLogger.LogEvent.Onboarding, mutableMapOf(Pair("step", stepValue)))
  }

  private fun showLocked() {
    MaterialAlertDialogBuilder(this)
        .setMessage(string(R.string.account_locked_onboarding).linkify())
        .setPositiveButton(R.string.ok) { _, _ -> this.finish() }
        .show()
  }

  private fun showInvalidRegion() {
    MaterialAlertDialogBuilder(this)
        .setMessage(string(R.string.state_forbidden).linkify())
        .setPositiveButton(R.string.ok) { _, _ -> finish() }
        .show()
  }

  /**
   * The empty body makes any call to this method on this activity do nothing, so requested
   * transition animations are not applied.
   */
  @Deprecated("Deprecated in Java")
  override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {}

  private fun startDocumentsActivity() {
    DocumentsActivity.start(this)
  }

  companion object {
    /**
     * With a null activity nothing is started and the call returns null.
     */
    fun start(activity: Activity?) =
        activity?.startActivity(
            Intent(
                activity,
                OnboardingActivity::class.java,
            ),
        )
  }
}
