/*
 * Shows and edits one rate card, chosen by setCardId, against a RateCardViewModel shared at
 * activity scope. onViewCreated reads feature flags, builds a RateAdapter over the card's items,
 * wires the adapter's events and the model's LiveData, and then restores the switch and
 * everyday-enable state. Each change to "use suggested" goes through switchListener or
 * switchSilently, which push the flag into the model and adapter and then refresh the submit
 * button and rate warning. Leaving the card goes through canLeaveCard, and submitting may first
 * show a warning dialog.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.featureflag.FeatureFlagManager
import com.quaretia.empower.driver.databinding.FragmentRateCardBinding
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Rate
import com.quaretia.empower.shared.util.animateViewHeight
import com.quaretia.empower.shared.util.calcRelativeHeight
import com.quaretia.empower.shared.util.fadeView
import com.quaretia.empower.shared.util.dp2px
import com.quaretia.empower.shared.util.setHeight
import com.quaretia.empower.shared.util.setRelativeHeight
import com.quaretia.empower.shared.util.setStartEndMargin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RateCardFragment : DriverFragment() {
  val model by activityViewModel<RateCardViewModel>()
  private val featureFlagManager by inject<FeatureFlagManager>()
  /**
   * Read only when the view is created, so setCardId has to run before onViewCreated to take
   * effect.
   */
  private var cardId: RateId = RateId.everyday
  /**
   * Set only in onViewCreated for premium cards, and chooses which everyday-enable message branch
   * is shown.
   */
  private var isPremium = false
  private var rateWarningEnabled = false
  private var hasUserSelectedSuggested = false

  private var _binding: FragmentRateCardBinding? = null
  private var adapter: RateAdapter? = null
  /**
   * Throws outside the onCreateView to onDestroyView window, which is why
   * keyboardVisibilityChanged checks _binding before using it.
   */
  private val binding get() = _binding!!
  /**
   * Stays null for premium cards; when null, the not-in-use and turn-on texts fall through to
   * empty strings.
   */
  private var premiumCardId: RateId? = null

  private var rateCardSampleRides: List<SampleRide>? = null

  /**
   * Runs only while attached to the switch, so it fires on user toggles and on direct isChecked
   * assignments, but not inside switchSilently. Checking the switch clears focus before the model
   * and adapter take the new flag.
   */
  private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    hasUserSelectedSuggested = true
    if (isChecked) {
      clearFocus()
    }
    model.useSuggestedValues(cardId, isChecked)
    adapter?.updateUseSuggested(isChecked)
    updateSubmitButton()
  }
  /**
   * Setting the same value inside showEverydayEverydayMessage does not call this again, so there
   * is no loop.
   */
  private val everydayEnableSwitchListener =
    CompoundButton.OnCheckedChangeListener { _, isChecked ->
      setEverydayEnable(isChecked, true)
    }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentRateCardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing feature counts as off.
    rateWarningEnabled = featureFlagManager.getFeature(RateWarningFeature::class)?.isOn() ?: false
    val driverRegion = model.driverRegion()
    // May be null; it is passed as is to warningForRates.
    rateCardSampleRides = featureFlagManager.getFeature(RateCardSampleRidesFeature::class)?.sampleRides(driverRegion)
    binding.ratesList.addItemDecoration(
      DividerItemDecoration(
        context,
        LinearLayoutManager.VERTICAL
      )
    )
    binding.ratesList.isNestedScrollingEnabled = false
    binding.rateSuggestedSwitch.isEnabled = true

    with(binding) {
      // These relative sizes must match the ones keyboardVisibilityChanged restores when the
      // keyboard hides.
      everydayEnableContainer.setRelativeHeight(65, 65)
      cardTypeTitle.setRelativeHeight(50, 50)
      everydayCardDisabled.setHeight(400, 475)
      everydayCardDisabled.setStartEndMargin(0, 24)
    }
    setText()
    binding.ratesProgress.visibility = View.GONE

    // If no card matches cardId, there is no adapter and rates stays uninitialized, and
    // onPressSubmit then returns early.
    model.cardById(cardId)?.let { card ->
      if (card.isPremium()) {
        isPremium = true
        binding.rateTableContainer.visibility = View.VISIBLE
        binding.cardTypeTitle.visibility = View.VISIBLE
      } else {
        // An everyday card remembers its paired premium card, so the disabled-card texts can name
        // it.
        premiumCardId = model.premiumCardForEverydayCardId(cardId)?.id
      }
      // This list is the same one the adapter is built from. It is later read for scoring and sent
      // on submit.
      rates = card.items
      adapter = RateAdapter(
        rates,
        card.useSuggested,
        card.isPremium(),
        rateWarningEnabled,
        requireContext()
      )
      binding.ratesList.adapter = adapter
      if (rateWarningEnabled) {
        // Needs rates to be assigned first, because it looks up items by id.
        initScoreRates()
      }

      // Runs before any listener is attached, so the initial state does not count as a user
      // choice.
      switchSilently(card.useSuggested)
      setEverydayEnable(model.isEverydayEnabled(), false)
      setCardTypeTitle()
      updateSubmitButton()

      adapter!!.apply {
        emptyClick.observe(viewLifecycleOwner) {
          this@RateCardFragment.clearFocus()
        }

        // Any edited value unchecks use suggested without triggering switchListener, and, when
        // warnings are on, rescores the rates.
        dataChange.observe(viewLifecycleOwner) {
          switchSilently(false)
          if (this@RateCardFragment.rateWarningEnabled) updateScoreRates()
        }

        focusChange.observe(viewLifecycleOwner) {
          switchSilently(false)
        }

        // Assigns isChecked directly, so once switchListener is attached it does the model and
        // adapter update.
        callbackRateSuggested = { isChecked ->
          binding.rateSuggestedSwitch.isChecked = isChecked
        }

        callbackClearFocus = {
          this@RateCardFragment.clearFocus()
        }
      }
    }
    model.error.observe(viewLifecycleOwner) {
      binding.ratesProgress.visibility = View.GONE
      // The toast is offset 85 dp from its anchor, the same as the success toast.
      showToast(R.string.error_occurred_retry, 85.dp2px)
    }
    model.forbidden.observe(viewLifecycleOwner) {
      binding.ratesProgress.visibility = View.GONE
      okAlert(R.string.stop_driving_to_change_rate_card)
    }
    model.success.observe(viewLifecycleOwner) {
      // A false emission is ignored.
      if (!it) return@observe

      showToast(
        R.string.rate_card_submitted,
        85.dp2px,
        ContextCompat.getColor(requireContext(), R.color.rate_card_highlight_blue)
      )
      // After the model accepts the values, the button is disabled. updateSubmitButton then
      // re-enables it only if the card still reports modification.
      model.acceptNewCardValues(cardId)
      binding.submitButton.isEnabled = false
      updateSubmitButton()
    }
    model.loading.observe(viewLifecycleOwner) {
      if (it) {
        showProgressDialog(R.string.submitting)
      } else {
        dismissProgressDialog()
      }
    }

    // Attached only after the initial state is set, so the assignments earlier in this method do
    // not fire it. The everyday switch gets the same treatment.
    binding.rateSuggestedSwitch.setOnCheckedChangeListener(switchListener)
    binding.everydayEnableSwitch.setOnCheckedChangeListener(everydayEnableSwitchListener)
    binding.enableEverydayButton.setOnClickListener {
      setPendingEverydayEnable()
    }
    binding.turnOnButton.setOnClickListener {
      setEverydayEnable(true, true)
    }
    binding.submitButton.setOnClickListener {
      onPressSubmit()
    }
    binding.doneButton.setOnClickListener {
      clearFocus()
      if (rateWarningEnabled) {
        updateScoreRates()
        updateRateWarning()
      }
    }
    binding.rateSuggestedLayout.setOnClickListener {
      clearFocus()
    }

    // Because of short-circuiting, the pending flag is read and cleared only while everyday is
    // disabled. Posting runs the animated enable after view setup finishes.
    if (!model.isEverydayEnabled() && model.getAndClearPendingEnableEverydayCard()) {
      Handler(Looper.getMainLooper()).post {
        setEverydayEnable(true, true)
      }
    }
  }

  fun setCardId(id: RateId) {
    cardId = id
  }

  private fun setText() {
    binding.rateSuggestedLayout.text = string(R.string.use_suggested)
    binding.ratesFareMultiplier.text = string(R.string.fare_multiplier)
    binding.rateCardNotInUseMessage.text = string(R.string.rate_card_not_in_use_full_text_premium)
  }

  private fun setPendingEverydayEnable() {
    model.setPendingEnableEverydayCard()
  }

  /**
   * The model is updated first, because the message and title code reads
   * model.isEverydayEnabled().
   */
  private fun setEverydayEnable(enabled: Boolean, animate: Boolean = false) {
    model.setEverydayEnable(enabled)
    setEverydayEnabledMessage(animate)
    setCardTypeTitle()
    updateSubmitButton()
  }

  private fun setCardTypeTitle() {
    // Everyday and any other id get the everyday title.
    binding.cardTypeTitle.text = when (cardId) {
      RateId.premiumxl -> string(R.string.premiumxl_card_title)
      RateId.premium -> string(R.string.premium_card_title)
      RateId.everydayxl -> string(R.string.xl_card_title)
      else -> string(R.string.everyday_card_title)
    }
  }

  // Everyday/Premium/PremiumXL/EverydayXL
  private fun setEverydayEnabledMessage(animate: Boolean = false) {
    // Without a premium card, the enable controls are hidden and the rate table is always shown.
    if (!model.hasPremium()) {
      binding.everydayEnableContainer.visibility = View.GONE
      binding.everydayCardDisabled.visibility = View.GONE
      binding.rateTableContainer.visibility = View.VISIBLE
      return
    } else {
      binding.everydayEnableContainer.visibility = View.VISIBLE
    }

    // premium/premiumXL
    if (isPremium) {
      showPremiumEverydayMessage(model.isEverydayEnabled())
    }
    // everyday/everydayXL
    else {
      showEverydayEverydayMessage(model.isEverydayEnabled(), animate)
    }
  }

  // premium/premiumXL
  private fun showPremiumEverydayMessage(everydayEnabled: Boolean) {
    // Ids other than premiumxl, premium and everydayxl get empty texts here.
    binding.everydayEnabledPremium.text = when (cardId) {
      RateId.premiumxl -> string(R.string.everyday_rate_enabled_xl)
      RateId.premium, RateId.everydayxl -> string(R.string.everyday_rate_enabled_premium)
      else -> ""
    }
    binding.enableEverydayButton.text = when (cardId) {
      RateId.premiumxl -> string(R.string.enable_xl)
      RateId.premium, RateId.everydayxl -> string(R.string.enable_everyday)
      else -> ""
    }
    binding.everydayEnabledPremium.visibility =
      if (everydayEnabled) View.VISIBLE else View.GONE
    binding.everydayDisabledPremium.visibility =
      if (everydayEnabled) View.GONE else View.VISIBLE
    binding.everydayEnabledEveryday.visibility = View.GONE
    binding.everydayCardDisabled.visibility = View.GONE
  }

  // everyday/everydayXL
  private fun showEverydayEverydayMessage(everydayEnabled: Boolean, animate: Boolean) {
    binding.everydayEnabledPremium.visibility = View.GONE
    binding.everydayDisabledPremium.visibility = View.GONE
    binding.everydayEnabledEveryday.visibility = View.VISIBLE

    binding.everydayEnableText.text = string(
      when (cardId) {
        RateId.everydayxl -> {
          if (everydayEnabled) R.string.xl_rate_enabled_everyday else R.string.everyday_rate_disabled_xl
        }

        else -> {
          if (everydayEnabled) R.string.everyday_rate_enabled_everyday else R.string.everyday_rate_disabled_everyday
        }
      }
    )
    // Keyed on the paired premium card, not on cardId. A null premiumCardId gives empty text.
    binding.rateCardNotInUseMessage.text = when (premiumCardId) {
      RateId.premiumxl -> string(R.string.rate_card_not_in_use_full_text_premiumxl)
      RateId.premium -> string(R.string.rate_card_not_in_use_full_text_premium)
      RateId.everydayxl -> string(R.string.rate_card_not_in_use_full_text_xl)
      else -> ""
    }
    binding.turnOnButton.text = when (premiumCardId) {
      RateId.premiumxl -> string(R.string.turn_on_everyday_xl)
      RateId.premium, RateId.everydayxl -> string(R.string.turn_on_everyday)
      else -> ""
    }
    binding.rateCardNotInUseTitle.text = when (cardId) {
      RateId.everydayxl -> string(R.string.rate_card_not_in_use_title_xl)
      RateId.everyday -> string(R.string.rate_card_not_in_use_title_everyday)
      else -> ""
    }
    binding.everydayEnableSwitch.isChecked = everydayEnabled
    // The animated path is posted to the main looper. The fades then run after the current message
    // and swap the disabled panel against the table and title.
    if (animate) {
      Handler(Looper.getMainLooper()).post {
        binding.everydayCardDisabled.fadeView(
          !everydayEnabled
        )
        binding.rateTableContainer.fadeView(everydayEnabled)
        binding.cardTypeTitle.fadeView(everydayEnabled)
      }
    } else {
      binding.everydayCardDisabled.visibility =
        if (everydayEnabled) View.GONE else View.VISIBLE
      binding.rateTableContainer.visibility =
        if (everydayEnabled) View.VISIBLE else View.GONE
      binding.cardTypeTitle.visibility =
        if (everydayEnabled) View.VISIBLE else View.GONE
    }
  }

  /**
   * Does nothing to the switch if it already matches. When it differs, the listener is detached so
   * focus is not cleared and the user flag is not set, and the model and adapter are updated here
   * directly. The submit button is refreshed in every case.
   */
  private fun switchSilently(switched: Boolean) {
    if (binding.rateSuggestedSwitch.isChecked != switched) {
      binding.rateSuggestedSwitch.setOnCheckedChangeListener(null)
      binding.rateSuggestedSwitch.isChecked = switched
      model.useSuggestedValues(cardId, switched)
      adapter?.updateUseSuggested(switched)
      binding.rateSuggestedSwitch.setOnCheckedChangeListener(switchListener)
    }
    updateSubmitButton()
  }

  private fun clearFocus() {
    adapter?.clearFocus()
    binding.rateSuggestedSwitch.requestFocus()
    hideKeyboard(binding.rateSuggestedSwitch)

    updateSubmitButton()
  }

  private fun updateSubmitButton() {
    // This can only turn the button from disabled to enabled. For example, if the user edits and
    // then reverts, it stays enabled until a successful submit disables it.
    if (!binding.submitButton.isEnabled) {
      binding.submitButton.isEnabled = isDataModified()
    }
    updateRateWarning()
  }

  private fun updateRateWarning() {
    var warningVisibility = View.GONE
    // With the flag on, the adapter's warning level and text decide visibility. With it off, only
    // the model's high-rate check does.
    if (rateWarningEnabled) {
      if (model.shouldCheckWarning(cardId)) {
        adapter?.warning?.let {
          if (it.level != Rates.RateWarnLevel.NONE) {
            binding.rateCardHighWarning.text = it.warning
            val color = ContextCompat.getColor(requireContext(), it.color)
            binding.rateCardHighWarning.setTextColor(color)
            warningVisibility = View.VISIBLE
          }
        }
      }
    } else {
      if (model.shouldShowHighRateWarning(cardId)) {
        warningVisibility = View.VISIBLE
      }
    }
    // Fades only when visibility actually changes, so repeated calls do not restart the animation.
    if (binding.rateCardHighWarning.visibility != warningVisibility) {
      binding.rateCardHighWarning.fadeView(warningVisibility == View.VISIBLE)
    }
  }

  private lateinit var rates: List<RateCardItem>

  private fun isDataModified(): Boolean {
    return model.cardById(cardId)?.isModified() ?: false
  }

  private lateinit var scoreRates: Rates

  private fun initScoreRates() {
    // The minimum, base, perMinute and perMile items must exist, because first throws when there
    // is no match. Surge is optional and becomes null when absent.
    val suggestedRate = Rate(
      rates.first { it.id == "minimum" }.suggested,
      rates.first { it.id == "base" }.suggested,
      rates.first { it.id == "perMinute" }.suggested,
      rates.first { it.id == "perMile" }.suggested,
      rates.find { it.id == "surge" }?.suggested
    )
    val driverRate = Rate(
      rates.first { it.id == "minimum" }.actual,
      rates.first { it.id == "base" }.actual,
      rates.first { it.id == "perMinute" }.actual,
      rates.first { it.id == "perMile" }.actual,
      rates.find { it.id == "surge" }?.actual
    )
    scoreRates = Rates(null, driverRate, suggestedRate, false, true)
    // The same Rates object is both the receiver and the first argument.
    val warnInfo =
      scoreRates.warningForRates(requireContext(), scoreRates, rateCardSampleRides)
    adapter?.updateWarningInfo(warnInfo)
  }

  private fun updateScoreRates() {
    // Only the driver's actual values are replaced. The suggested rate built in initScoreRates is
    // kept.
    scoreRates.driverRate = Rate(
      rates.first { it.id == "minimum" }.actual,
      rates.first { it.id == "base" }.actual,
      rates.first { it.id == "perMinute" }.actual,
      rates.first { it.id == "perMile" }.actual,
      rates.find { it.id == "surge" }?.actual
    )
    val warnInfo =
      scoreRates.warningForRates(requireContext(), scoreRates, rateCardSampleRides)
    adapter?.updateWarningInfo(warnInfo)
  }

  override fun onDetach() {
    super.onDetach()
    // The adapter is disposed at detach, not when the view is destroyed.
    adapter?.dispose()
  }

  private fun canLeaveCard(callback: () -> Unit) {
    model.canUpdateRateCard().apply {
      observe(viewLifecycleOwner) {
        // The observer removes itself on the first value, so later emissions cannot reopen the
        // dialog or run the callback again.
        removeObservers(viewLifecycleOwner)
        // If updating is not allowed or nothing changed, the callback runs at once. Choosing No
        // runs no callback and clears any pending everyday-enable request.
        if (it && isDataModified()) {
          MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.rate_card_are_you_sure)
            .setMessage(string(R.string.rate_card_to_save))
            .setPositiveButton(R.string.yes) { _, _ ->
              model.resetCardValues(cardId)
              // After the reset, the everyday UI and the suggested switch are resynced from the
              // model. The switch assignment goes through switchListener.
              setEverydayEnable(model.isEverydayEnabled(), false)
              binding.rateSuggestedSwitch.isChecked = model.cardById(cardId)!!.useSuggested
              // Posted so the callback runs after the dialog's click handling returns.
              Handler(Looper.getMainLooper()).post {
                callback()
              }
            }
            .setNegativeButton(R.string.no) { _, _ ->
              model.getAndClearPendingEnableEverydayCard()
            }
            .show()
        } else {
          callback()
        }
      }
    }
  }

  fun willChangeCard(callback: () -> Unit) {
    // Clears focus, hides the keyboard and refreshes the submit button before the leave check.
    clearFocus()
    canLeaveCard(callback)
  }

  fun onBackPressed() {
    canLeaveCard {
      activity?.finish()
    }
  }

  fun keyboardVisibilityChanged(visible: Boolean) {
    // Posted, so the view may already be destroyed when this runs, which the null check covers.
    Handler(Looper.getMainLooper()).post {
      if (_binding === null) {
        return@post
      }
      with(binding) {
        useSuggestedContainer.fadeView(!visible, 200L)
        // Collapses to zero while the keyboard shows and restores the 50,50 relative height set in
        // onViewCreated.
        cardTypeTitle.animateViewHeight(
          if (visible) 0 else 50.calcRelativeHeight(50, 50)
        )
        // The everyday container is only visible with a premium card, so it is only resized then.
        if (model.hasPremium()) {
          everydayEnableContainer.animateViewHeight(
            if (visible) 0 else 65.calcRelativeHeight(65, 65)
          )
        }
        if (visible) {
          submitButton.visibility = View.GONE
          doneButton.visibility = View.VISIBLE
        } else {
          submitButton.visibility = View.VISIBLE
          doneButton.visibility = View.GONE
          // Hiding the keyboard also clears focus, which refreshes the submit button and warning.
          clearFocus()
        }
      }
    }
  }

  private fun onPressSubmit() {
    // Guards against a card that was never found in onViewCreated.
    if (!::rates.isInitialized) return
    // The default high-rate message is used when the warning feature is off.
    var warnMsg = string(R.string.rate_card_high_message)
    var showWarning = false
    if (rateWarningEnabled) {
      if (model.shouldCheckWarning(cardId)) {
        adapter?.warning?.let {
          if (it.level !== Rates.RateWarnLevel.NONE) {
            warnMsg = it.submitAlert
            showWarning = true
          }
        }
      }
    } else {
      showWarning = model.shouldShowHighRateWarning(cardId)
    }

    if (showWarning) {
      // Submit sends the card to the model, while Cancel only closes the dialog.
      MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.are_you_sure)
        .setMessage(warnMsg)
        .setPositiveButton(R.string.submit) { _, _ -> model.submit(cardId, rates) }
        .setNegativeButton(R.string.emp_cancel, null)
        .show()
    } else {
      model.submit(cardId, rates)
    }
  }
}
