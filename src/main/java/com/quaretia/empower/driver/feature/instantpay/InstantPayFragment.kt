/*
 * Lets the driver see their instant payout balance and request a transfer of a typed amount. The
 * fragment observes LiveData from InstantPayViewModel, which refetches payout info on every
 * resume: payoutInfo shows the balance and resets the entry to 0.00, payoutInfoUnavailableError
 * swaps the form for an error card, and payoutSuccess shows an alert and fetches again. A
 * TextWatcher and a focus listener on the amount field keep transferAmount in cents while the
 * field shows dollars with two decimals. The withdrawal button checks transferAmount against the
 * fetched minimum and maximum before asking the view model to post the payout.
 */
package com.quaretia.empower.driver.feature.instantpay

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.model.InstantPayoutError
import com.quaretia.empower.driver.core.model.InstantPayoutErrorCode
import com.quaretia.empower.driver.core.model.InstantPayoutInfo
import com.quaretia.empower.driver.core.model.InstantPayoutUnavailableError
import com.quaretia.empower.driver.core.model.PayoutUnavailableErrorCode
import com.quaretia.empower.driver.databinding.FragmentInstantpayBinding
import com.quaretia.empower.driver.feature.stripe.dashboard.StripeDashboardActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.round
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import com.quaretia.empower.shared.util.swapColors
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats the next allowed payout day as the full month name and a two-digit day, in the device
 * locale picked in onViewCreated.
 */
private const val DATE_PATTERN = "MMMM dd"

private const val TIME_PATTERN = "h:mm a"

@Suppress("TooManyFunctions")
class InstantPayFragment : DriverFragment() {

    private val model by viewModel<InstantPayViewModel>()
    private var _binding: FragmentInstantpayBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * True from the moment the amount field gains focus until the first edit after it, which then
     * replaces the shown amount instead of extending it.
     */
    var initial: Boolean = false
    /**
     * Lower bound applied when focus leaves the field, and the fallback for text that does not
     * parse as a number.
     */
    private var minValue: Double = 0.0
    /**
     * Written by the TextWatcher, the focus listener and updatePayoutInfoUI, and read by the
     * withdrawal button.
     */
    var transferAmount: Double = 0.0
    private lateinit var locale: Locale
    /**
     * US symbols keep the decimal separator a dot, which the TextWatcher strips and Double parsing
     * expects. negativePrefix is cleared, so negative values show no minus sign.
     */
    private val numberFormatter = DecimalFormat(
        "0.00",
        DecimalFormatSymbols.getInstance(Locale.US)
    ).apply { negativePrefix = "" }
    private lateinit var dateFormatter: SimpleDateFormat
    private lateinit var timeFormatter: SimpleDateFormat

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive; observers registered with
        // viewLifecycleOwner stop at the same point.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInstantpayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        // The first locale of the device configuration formats the date and time. These formatters
        // are built before observeModel registers the handler that uses them.
        locale = requireContext().resources.configuration.locales[0]
        dateFormatter = SimpleDateFormat(DATE_PATTERN, locale)
        timeFormatter = SimpleDateFormat(TIME_PATTERN, locale)
        observeModel()
        observeUI()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so coming back from another screen shows a fresh balance and
        // availability.
        model.fetchInstantPayoutInfo()
    }

    /**
     * Blanks the amount and status views so nothing stale shows until payout info arrives.
     */
    private fun setText() {
        binding.apply {
            feeText.text = string(R.string.payout_fee)
            withdrawalButton.text = string(R.string.transfer)
            stripeDashboardButton.text = string(R.string.stripe_dashboard)
            balanceText.text = string(R.string.instant_payout_current_balance)
            balanceAmount.text = ""
            withdrawalAmount.text = ""
            nextPayoutTime.text = ""
            errorText.text = ""
        }
    }

    private fun observeModel() {
        model.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingView.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        model.error.observe(viewLifecycleOwner) { isError ->
            if (isError == true) {
                showNetworkError()
            }
        }
        model.payoutInfo.observe(viewLifecycleOwner) { data ->
            updatePayoutInfoUI(data)
        }
        model.payoutError.observe(viewLifecycleOwner) { error ->
            showPayoutError(error)
        }
        model.payoutSuccess.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                showPayoutSuccess()
                // This second fetch refreshes the balance. Its result passes through
                // updatePayoutInfoUI, which also resets the typed amount to zero.
                model.fetchInstantPayoutInfo()
            }
        }
        model.payoutInfoUnavailableError.observe(viewLifecycleOwner) { data ->
            updatePayoutUnavailableUI(data)
        }
    }

    private fun observeUI() {
        setupEditText()
        binding.stripeDashboardButton.setThrottledOnClickListener {
            StripeDashboardActivity.start(requireActivity())
            // The host activity finishes after the dashboard starts, so going back from the
            // dashboard skips this screen.
            requireActivity().finish()
        }

        binding.withdrawalButton.setThrottledOnClickListener {
            // Nothing happens until payout info has loaded, since the limits come from it.
            val data = model.payoutInfo.value
            if (data != null) {
                // transferAmount and the payout limits are both in cents. A zero amount is always
                // refused, even if the minimum is zero.
                if (transferAmount > data.maximum) {
                    showInvalidTransferAmountMax()
                } else if (transferAmount < data.minimum || transferAmount == 0.0) {
                    showInvalidTransferAmountMin()
                } else {
                    model.postInstantPayoutRequest(transferAmount)
                }
            }
        }
    }

    /**
     * A null info is ignored and the previous state stays on screen. Otherwise the error card is
     * hidden, the balance and maximum are shown, and the amount resets to 0.00.
     */
    private fun updatePayoutInfoUI(payoutinfo: InstantPayoutInfo?) {
        if (payoutinfo != null) {
            binding.errorCard.visibility = View.GONE
            binding.payoutLayout.visibility = View.VISIBLE
            binding.balanceAmount.text = asCurrency(payoutinfo.availableBalance)
            binding.withdrawalAmount.text =
                string(R.string.transfer_range_format, asCurrency(payoutinfo.maximum))

            // Reset together with the field, so the button cannot send an amount typed before the
            // refresh.
            transferAmount = 0.0
            updateActualAmount(0.0)
        }
    }

    private fun updatePayoutUnavailableUI(payoutUnavailableError: InstantPayoutUnavailableError?) {
        @Suppress("NON_EXHAUSTIVE_WHEN")
        if (payoutUnavailableError != null) {
            // The form is hidden and the next-payout text and dashboard button are reset to
            // hidden, so each branch below shows only what applies to its code.
            binding.errorCard.visibility = View.VISIBLE
            binding.payoutLayout.visibility = View.GONE
            binding.nextPayoutTime.visibility = View.GONE
            binding.stripeDashboardButton.visibility = View.GONE
            when (payoutUnavailableError.errorCode) {
                // This is the only case that offers the Stripe dashboard button.
                PayoutUnavailableErrorCode.instantPayoutUnavailable -> {
                    binding.errorText.text = string(R.string.invalid_stripe_account)
                    binding.stripeDashboardButton.visibility = View.VISIBLE
                }
                PayoutUnavailableErrorCode.timeRestricted -> {
                    binding.errorText.text =
                        string(R.string.error_instant_payout_time_restricted)
                    // Shows the next allowed payout moment, using the locale date and time
                    // patterns, only when the server sent one.
                    payoutUnavailableError.allowedInstantPayoutDate?.let {
                        binding.nextPayoutTime.visibility = View.VISIBLE
                        binding.nextPayoutTime.text =
                            string(
                                R.string.payout_date_time,
                                dateFormatter.format(it),
                                timeFormatter.format(it)
                            )
                    }
                }
                PayoutUnavailableErrorCode.payoutLimitReached -> {
                    binding.errorText.text =
                        string(R.string.error_instant_payout_max_amount_reached)
                    payoutUnavailableError.allowedInstantPayoutDate?.let {
                        binding.nextPayoutTime.visibility = View.VISIBLE
                        binding.nextPayoutTime.text =
                            string(
                                R.string.payout_date_time,
                                dateFormatter.format(it),
                                timeFormatter.format(it)
                            )
                    }
                }
                PayoutUnavailableErrorCode.userBlackListed -> {
                    binding.errorText.text =
                        string(R.string.error_instant_payout_blacklisted)
                }
                PayoutUnavailableErrorCode.genericError -> {
                    binding.errorText.text =
                        string(R.string.error_instant_payout_unavailable)
                }
            }
        }
    }

    private fun showInvalidTransferAmountMin() {
        model.payoutInfo.value?.let {
            showAlert(
                string(
                    R.string.error_instant_payout_min_transfer,
                    asCurrency(it.minimum),
                    asCurrency(it.minimum)
                )
            )
        }
        // swapColors turns both amount views red; afterTextChanged switches them back to the
        // secondary colour on the next edit.
        binding.transferAmount.swapColors(
            ContextCompat.getColor(requireContext(), R.color.red),
        )
        binding.transferCurrency.swapColors(
            ContextCompat.getColor(requireContext(), R.color.red),
        )
        negativeFeedback()
    }

    private fun showInvalidTransferAmountMax() {
        model.payoutInfo.value?.let {
            showAlert(
                string(
                    R.string.error_instant_payout_max_transfer,
                    asCurrency(it.maximum)
                )
            )
        }
        binding.transferAmount.swapColors(
            ContextCompat.getColor(requireContext(), R.color.red),
        )
        binding.transferCurrency.swapColors(
            ContextCompat.getColor(requireContext(), R.color.red),
        )
        negativeFeedback()
    }

    /**
     * A null error and an error with a null errorCode both reach the null branch and show the
     * network alert.
     */
    private fun showPayoutError(payoutError: InstantPayoutError?) {
        @Suppress("UNUSED_EXPRESSION")
        return when (payoutError?.errorCode) {
            InstantPayoutErrorCode.instantPayoutUnavailable ->
                showAlert(string(R.string.error_instant_payout_unavailable))
            null -> showNetworkError()
        }
    }

    private fun showPayoutSuccess() {
        showAlert(
            string(R.string.message_transfer_success),
            string(R.string.message_transfer_alert_title)
        )
    }

    private fun showNetworkError() = showAlert(string(R.string.error_occurred_retry))

    /**
     * The OK button has an empty handler, so it only dismisses the dialog. A title is set only
     * when one is given.
     */
    private fun showAlert(message: String, title: String? = null) {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> }

        title?.let {
            builder.setTitle(it)
        }

        builder.show()
    }

    /**
     * Ends the initial state and clears the highlight added when the field gained focus;
     * afterTextChanged calls it on the first edit.
     */
    fun clearInitial(context: Context) {
        initial = false
        binding.transferAmount.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        binding.transferCurrency.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    /**
     * Plays the wobble animation on both the amount and currency views, loading a separate
     * Animation instance for each.
     */
    private fun negativeFeedback() {
        with(binding) {
            transferAmount.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble))
            transferCurrency.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble))
        }
    }

    @Suppress("LongMethod")
    private fun setupEditText() {

        // Reformats each edit cash-register style: the digits are read as cents and shown again
        // with two decimals.
        val watcher = object : TextWatcher {
            // Text from before the current edit. It shows whether a character was added, and it
            // restores the field when a value is too large.
            var beforeText = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // Changes that code makes while the field is unfocused, such as
                // updateActualAmount, are left as set.
                if (!binding.transferAmount.hasFocus()) return
                // Detached while the field is rewritten below; otherwise setText would call
                // afterTextChanged again and loop. It is added back at the end.
                binding.transferAmount.removeTextChangedListener(this)

                val text = s.toString()
                var afterText = text.replace(".", "")
                // On the first edit after focus, a character typed at the end replaces the whole
                // amount: "12.34" plus 7 gives "7", shown as 0.07. A deletion keeps the remaining
                // digits.
                if (initial) {
                    clearInitial(requireContext())
                    if (text.length > beforeText.length) {
                        afterText = text.last().toString()
                    }
                }
                if (afterText.isNotEmpty()) {
                    // transferAmount holds whole cents while typing, e.g. "1234" gives 1234.0,
                    // which the withdrawal button compares with the payout minimum and maximum,
                    // also in cents.
                    transferAmount = afterText.toDouble()
                    // Trace: typing 5 after "12.34" gives "12345", and 12345.00 divided by 100 at
                    // scale 2 is 123.45, shown as "123.45". Deleting the 4 from "12.34" gives
                    // "123", shown as "1.23".
                    val amountNumberBigDecimal = BigDecimal(afterText).setScale(
                        2,
                        BigDecimal.ROUND_FLOOR
                    )
                        .divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
                    // A value above 9999.99 undoes the edit: beforeText is restored with the
                    // cursor at its end and the field wobbles.
                    if (amountNumberBigDecimal.toDouble() > 9999.99) {
                        binding.transferAmount.setText(beforeText)
                        binding.transferAmount.setSelection(beforeText.length)
                        negativeFeedback()
                    } else {
                        val stringValue: String =
                            numberFormatter.format(amountNumberBigDecimal)
                        binding.transferAmount.setText(stringValue)
                        binding.transferAmount.setSelection(stringValue.length)
                    }
                }
                // Every edit, accepted or not, returns both views to the normal colour after a red
                // limit warning.
                binding.transferAmount.swapColors(
                    ContextCompat.getColor(requireContext(), R.color.colorSecondary),
                )
                binding.transferCurrency.swapColors(
                    ContextCompat.getColor(requireContext(), R.color.colorSecondary),
                )
                binding.transferAmount.addTextChangedListener(this)
            }
        }

        binding.apply {
            transferAmount.removeTextChangedListeners()
            binding.transferAmount.addTextChangedListener(watcher)
            // On focus gain the watcher is detached while the text is cleared and appended again.
            // Then the field is marked initial, highlighted, and the keyboard is requested.
            binding.transferAmount.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean ->
                binding.transferAmount.removeTextChangedListener(watcher)
                if (hasFocus) {
                    initial = true
                    val text: Editable? = binding.transferAmount.text
                    binding.transferAmount.setText("")
                    binding.transferAmount.append(text)
                    showKeyboard(binding.transferAmount)
                    binding.transferAmount.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.rate_selected_background)
                    )
                    binding.transferCurrency.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.rate_selected_background)
                    )
                } else {
                    binding.transferAmount.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.transparent)
                    )
                    binding.transferCurrency.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.transparent)
                    )
                    // On focus loss the text is read as dollars and stored in cents. Above 9999.99
                    // it becomes 999999.0, below minValue it becomes minValue, and otherwise it is
                    // scaled by 100 and passed to round(0).
                    val text: Editable = binding.transferAmount.text!!
                    if (text.isNotEmpty()) {
                        val value: TextView = binding.transferAmount
                        val typedAmount: Double = value.getDoubleValue()
                        this@InstantPayFragment.transferAmount = if (typedAmount > 9999.99) {
                            999999.0
                        } else if (typedAmount < minValue) {
                            minValue
                        } else {
                            (typedAmount * 100).round(0)
                        }
                    }
                    // Rewrites the field from the stored cents, so a clamped value becomes
                    // visible. The watcher ignores this change because the field no longer has
                    // focus.
                    updateActualAmount(this@InstantPayFragment.transferAmount)
                }
                binding.transferAmount.addTextChangedListener(watcher)
            }
            // Turning off long click keeps the text selection menu from changing the amount
            // outside typed digits.
            binding.transferAmount.isLongClickable = false
        }
    }

    /**
     * Takes cents and shows dollars as both hint and text; for example, 1234.0 becomes "12.34".
     */
    private fun updateActualAmount(amount: Double) =
        numberFormatter.format(amount / 100).let {
            binding.transferAmount.hint = it
            binding.transferAmount.setText(it)
        }

    // Falls back to minValue when the text is not a number.
    private fun TextView.getDoubleValue(): Double = try {
        text.toString().toDouble()
    } catch (e: Exception) {
        minValue
    }

    /**
     * Asks the input method service to show the keyboard for the given view, with no extra flags.
     */
    private fun showKeyboard(v: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, 0)
    }
}
