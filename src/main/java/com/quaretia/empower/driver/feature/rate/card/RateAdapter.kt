/*
 * Renders a header row followed by one editable row per rate item, where each row changes the
 * item's actual value with plus/minus repeater buttons or by typing. Values in item.actual, min
 * and max are held in hundredths and shown divided by 100 with two decimals. Button clicks, a
 * per-row text watcher and a focus listener write into item.actual. Changes are reported through
 * the dataChange, focusChange and emptyClick LiveData, and header taps through the two callbacks.
 * useSuggested and warning are adapter-wide state read on every bind, and changing either through
 * its update method rebinds all rows.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.rate.data.Rates.RateWarnLevel
import com.quaretia.empower.driver.feature.rate.data.Rates.WarningInfo
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.round
import com.quaretia.empower.shared.ui.RepeaterButton
import com.quaretia.empower.shared.util.setRelativeHeight
import com.quaretia.empower.shared.util.swapColors
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The header occupies adapter position 0, so rates is indexed one below the adapter position.
 * isPremium picks the row layout, and rateWarningEnabled chooses between warning colors and plain
 * red for high rates.
 */
class RateAdapter(private val rates: List<RateCardItem>,
                  private var useSuggested: Boolean,
                  private val isPremium: Boolean,
                  private val rateWarningEnabled: Boolean,
                  internal val context: Context) : RecyclerView.Adapter<RateAdapter.ItemViewHolder>() {

    /**
     * Invoked when the header's title layout is tapped.
     */
    var callbackClearFocus: (() -> Unit)? = null
    /**
     * Invoked with true when the suggested column title is tapped and with false when the actual
     * column title is tapped.
     */
    var callbackRateSuggested: ((value: Boolean) -> Unit)? = null

    /**
     * The last edit field that gained focus. It is not reset on focus loss, only by dispose.
     */
    var focus: View? = null

    var warning: WarningInfo? = null

    /**
     * Posted true on each plus/minus step that changes actual, and again when a press ends with
     * actual different from its start. Typing and focus loss change actual without posting here.
     */
    val dataChange = MutableLiveData<Boolean>()
    val focusChange = MutableLiveData<Boolean>()

    val emptyClick = MutableLiveData<View>()

    /**
     * The US locale guarantees '.' as the separator, which the parsing code removes to get back to
     * hundredths.
     */
    private val numberFormatter = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return if (viewType == 0) {
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rate_table_header, parent, false))
        } else {
            val item = LayoutInflater.from(parent.context).inflate(if (isPremium) R.layout.item_rate_premium else R.layout.item_rate_everyday, parent, false)

            item.setRelativeHeight(50, 55)
            RateViewHolder(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        // One extra position for the header.
        return rates.size + 1
    }

    override fun onBindViewHolder(baseHolder: ItemViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val holder = baseHolder as HeaderViewHolder
                holder.enableCardColumns(useSuggested)

            }
            // Shifts the adapter position down by one to index rates.
            1 -> bindRateViewHolder(baseHolder as RateViewHolder, position - 1)
        }
    }

    private fun bindRateViewHolder(holder: RateViewHolder, position: Int) {
        val item = rates[position]

        // The colors set here are posted to the main looper, so they are applied after this bind,
        // including after updateActualAmount below, and they win over it.
        updateColumnColors(holder, item)

        holder.title.text = item.title
        // suggestedDisplay, when present, replaces the currency formatting of the suggested value.
        holder.suggested.text = item.suggestedDisplay ?: item.suggested.asCurrency()

        holder.plus.setOnClickListener {
            val rate = holder.plus.getRate()
            if (holder.userSet.hasFocus()) { // handle incrementing the value in the edit text
                // While editing, the text is read with its dot removed, so "12.34" gives 1234.
                // Unparsable text falls back to min, and empty text falls back to actual. The step
                // is clamped to max, and at max the field wobbles instead.
                var num = if (holder.userSet.text?.isNotEmpty() == true) getIntValue(holder.userSet) ?: item.min.toInt() else item.actual.toInt()
                if (num < item.max) {
                    num = Math.min(num + rate.toInt(), item.max.toInt())
                } else {
                    wiggleUserSet(holder)
                }

                // Clearing initial first keeps the still-attached watcher from treating this
                // setText as a first keystroke. The watcher then reformats the number, so 1250
                // becomes "12.50", and stores it in actual.
                holder.clearInitial(context)
                holder.userSet.setText(num.toString())

            } else { // handle sending up to the full text datachange listener
                // Records actual at the first click of a press so the touch-end listener can tell
                // whether the whole press changed anything.
                if (holder.startvalue == null) {
                    holder.startvalue = item.actual
                }
                if (item.actual < item.max) {
                    item.actual = Math.min(item.actual + rate, item.max)
                    dataChange.postValue(true)
                } else {
                    wiggleUserSet(holder)
                }
                // The field is not focused here, so the watcher returns early and the rewritten
                // text does not feed back into actual.
                updateActualAmount(holder, item)
            }

        }

        holder.minus.setOnClickListener {
            val rate = holder.minus.getRate()

            if (holder.userSet.hasFocus()) { // handle decrementing edit text value
                // Mirrors the plus path, clamping at min instead of max.
                var num = if (holder.userSet.text?.isNotEmpty() == true) getIntValue(holder.userSet) ?: item.min.toInt() else item.actual.toInt()
                if (num > item.min) {
                    num = Math.max(num - rate.toInt(), item.min.toInt())
                } else {
                    wiggleUserSet(holder)
                }

                holder.clearInitial(context)
                holder.userSet.setText(num.toString())

            } else { // if edit text is not in focus, decrement directly as there is no edit text value
                if (holder.startvalue == null) {
                    holder.startvalue = item.actual
                }
                if (item.actual > item.min) {
                    item.actual = Math.max(item.actual - rate, item.min)
                    dataChange.postValue(true)
                } else {
                    wiggleUserSet(holder)
                }

                updateActualAmount(holder, item)
            }


        }

        holder.plus.setOnTouchEndListener {
            // A press that changed nothing, for example at a bound, posts nothing. startvalue is
            // cleared so the next press records a fresh start.
            if (holder.startvalue != item.actual)
                dataChange.postValue(true)
            holder.startvalue = null
        }

        holder.minus.setOnTouchEndListener {
            if (holder.startvalue != item.actual)
                dataChange.postValue(true)
            holder.startvalue = null
        }


        updateActualAmount(holder, item)

        // Turns typed digits into a fixed two-decimal amount, with digits entering from the right.
        val textWatcher: TextWatcher = object : TextWatcher {
            // A snapshot of the text before each edit, used to revert rejected input and to detect
            // whether characters were added.
            var beforeText: String = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                // Programmatic text changes made while the field is unfocused are ignored.
                if (!holder.userSet.hasFocus()) {
                    return
                }

                // Detached while this method calls setText so the call doesn't re-enter the
                // watcher. It is reattached at the end.
                holder.userSet.removeTextChangedListener(this)
                val text = s.toString()

                // Typing 5 after "12.34" gives "12.345", which becomes "12345".
                var value = text.replace(".", "")


                // A trailing '-' toggles the sign. "12.34-" becomes "-1234" if the previous text
                // was positive and min is below zero. Otherwise every minus is stripped, so a
                // negative value turns positive, and a minus is ignored when min is not negative.
                if (text.lastOrNull() == '-') {

                    if (!beforeText.startsWith("-") && item.min < 0) {
                        value = "-" + value.replace("-", "")
                    } else {
                        value = value.replace("-", "")
                    }
                }

                // The first keystroke after gaining focus replaces the old amount with just that
                // digit, so typing 5 into "12.34" gives "5", shown as 0.05. Deletions and a sign
                // toggle keep the normal path.
                if (holder.initial) {
                    holder.clearInitial(context)

                    if (text.length > beforeText.length) {
                        if (text.lastOrNull() != '-') {
                            value = value.lastOrNull()?.toString() ?: ""
                        }
                    }
                }

                // Empty text or a lone minus leaves actual and the text untouched.
                if (value.isNotEmpty() && value != "-") {

                    item.actual = value.toDouble()

                    val cents = BigDecimal(value)
                    // "12345" becomes 12345.00 at scale 2, and dividing by 100 keeps scale 2,
                    // giving 123.45.
                    val final = cents.setScale(2, RoundingMode.FLOOR).divide(BigDecimal(100), RoundingMode.FLOOR)

                    // dont let the entered value go outside the min max bounds
                    if (final.toDouble() < item.min / 100 || final.toDouble() > item.max / 100) {
                        // Out-of-range input is reverted to the previous text with the cursor at
                        // the end, and the field wobbles.
                        holder.userSet.setText(beforeText)
                        holder.userSet.setSelection(beforeText.length)
                        wiggleUserSet(holder)
                    } else {
                        val result = numberFormatter.format(final)
                        holder.userSet.setText(result)
                        // The cursor is kept at the end because digits are always appended on the
                        // right.
                        holder.userSet.setSelection(result.length)

                        // if rate warnings are not used high rates should show in red
                        if (!rateWarningEnabled && item.isRateHigh(final.toDouble() * 100)) {
                            // The amount is passed back in hundredths, so 123.45 is checked as
                            // 12345.
                            holder.userSet.setTextColor(ContextCompat.getColor(context, R.color.red))
                            holder.rateCurrency.setTextColor(ContextCompat.getColor(context, R.color.red))
                        } else {
                            holder.userSet.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
                            holder.rateCurrency.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
                        }
                    }
                }

                holder.userSet.addTextChangedListener(this)
            }
        }
        // Called before adding so a recycled row doesn't keep a watcher bound to a previous item.
        holder.userSet.removeTextChangedListeners()
        holder.userSet.addTextChangedListener(textWatcher)

        // The watcher is detached during this listener's own text edits and restored at the end.
        holder.userSet.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            holder.userSet.removeTextChangedListener(textWatcher)

            if (hasFocus) {
                focus = holder.userSet
                // Marks the next keystroke as replacing the whole amount.
                holder.initial = true

                val value = holder.userSet.text
                // Clearing and then appending the same text leaves the cursor at its end.
                holder.userSet.setText("")
                holder.userSet.append(value)

                showKeyboard(holder.userSet)

                holder.userSet.setBackgroundColor(ContextCompat.getColor(context, R.color.rate_selected_background))
                holder.rateCurrency.setBackgroundColor(ContextCompat.getColor(context, R.color.rate_selected_background))

                focusChange.postValue(true)
            } else {
                holder.userSet.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                holder.rateCurrency.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

                if (holder.userSet.text!!.isNotEmpty()) {

                    // On focus loss the digits are read as hundredths, rounded, and clamped to
                    // min..max. Unparsable text becomes min, so "12.34" gives 1234.
                    var final = (getIntValue(holder.userSet)?.toDouble() ?: item.min).round(0)

                    if (final > item.max) {
                        final = item.max
                    } else if (final < item.min) {
                        final = item.min
                    }
                    item.actual = final
                }

                // Reformats the field from actual whether or not the text was empty.
                updateActualAmount(holder, item)
            }
            holder.userSet.addTextChangedListener(textWatcher)
        }

        // disable copy paste
        holder.userSet.isLongClickable = false

        holder.leftLayout.setOnClickListener {
            // Posts the currently focused field, which may be null.
            emptyClick.postValue(focus)
        }

    }

    private fun wiggleUserSet(holder: RateViewHolder) {
        holder.userSet.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble))
        holder.rateCurrency.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble))
    }

    /**
     * Color priority: suggested mode greys the user-set column. Otherwise the warning color is
     * used when warnings are enabled and the level is not NONE, then red when warnings are
     * disabled and isSetRateHigh is true, then the normal enabled color.
     */
    private fun updateColumnColors(holder: RateViewHolder, rate: RateCardItem) {
        Handler(Looper.getMainLooper()).post {
            if (useSuggested) {
                swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.user_set_disabled_color))
                swapColors(holder.userSet, ContextCompat.getColor(context, R.color.user_set_disabled_color))
                swapColors(holder.title, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
                swapColors(holder.suggested, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
            } else {
                val warningLevel = warning?.level ?: RateWarnLevel.NONE
                if (rateWarningEnabled && warningLevel != RateWarnLevel.NONE) {
                    swapColors(holder.userSet, ContextCompat.getColor(context, warning!!.color))
                    swapColors(holder.rateCurrency, ContextCompat.getColor(context, warning!!.color))
                } else if (!rateWarningEnabled && rate.isSetRateHigh) {
                    swapColors(holder.userSet, ContextCompat.getColor(context, R.color.red))
                    swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.red))
                } else {
                    swapColors(holder.userSet, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
                    swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
                }

                swapColors(holder.title, ContextCompat.getColor(context, R.color.suggested_disabled_color))
                swapColors(holder.suggested, ContextCompat.getColor(context, R.color.suggested_disabled_color))
            }

        }
    }

    private fun updateActualAmount(holder: RateViewHolder, rate: RateCardItem) {
        // An actual of 1250 is shown as "12.50". The hint is set too, so an emptied field still
        // shows the amount.
        val value = numberFormatter.format(rate.actual / 100)

        holder.userSet.hint = value
        holder.userSet.setText(value)

        if (useSuggested) {
            swapColors(holder.userSet, ContextCompat.getColor(context, R.color.user_set_disabled_color))
            swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.user_set_disabled_color))
            // In suggested mode the field cannot be edited, and its colors skip the warning
            // checks.
            holder.userSet.isEnabled = false

        } else {
            holder.userSet.isEnabled = true

            val warningLevel = warning?.level ?: RateWarnLevel.NONE
            if (rateWarningEnabled && warningLevel != RateWarnLevel.NONE) {
                swapColors(holder.userSet, ContextCompat.getColor(context, warning!!.color))
                swapColors(holder.rateCurrency, ContextCompat.getColor(context, warning!!.color))
            } else if (!rateWarningEnabled && rate.isSetRateHigh) {
                swapColors(holder.userSet, ContextCompat.getColor(context, R.color.red))
                swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.red))
            } else {
                swapColors(holder.userSet, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
                swapColors(holder.rateCurrency, ContextCompat.getColor(context, R.color.user_set_enabled_color_everyday))
            }
        }

    }

    fun updateUseSuggested(use: Boolean) {
        useSuggested = use
        // Rebinds the header and every row so both columns pick up the new mode.
        notifyDataSetChanged()
    }

    fun updateWarningInfo(warning: WarningInfo?) {
        // Rebinds only when the level changes. A new WarningInfo with the same level is stored but
        // takes effect only on the next bind.
        val change = (warning?.level ?: RateWarnLevel.NONE) != (this.warning?.level ?: RateWarnLevel.NONE)
        this.warning = warning

        if (change) {
            notifyDataSetChanged()
        }
    }

    fun clearFocus() {
        // Clears focus from the last focused field and hides the keyboard for it. A null focus
        // does nothing.
        focus?.apply {
            clearFocus()
            hideKeyboard(this)
        }
    }

    fun dispose() {
        // Drops the view reference held by focus.
        focus = null
    }

    private fun getIntValue(textView: TextView): Int? {
        return try {
            // "12.34" gives 1234. Text that isn't an integer after removing the dot, including a
            // lone "-", returns null.
            textView.text.toString().replace(".", "").toInt()
        } catch (e: Exception) {
            null
        }
    }

    private fun showKeyboard(v: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks the input method to show the soft keyboard for the field.
        imm.showSoftInput(v, 0)

    }

    private fun hideKeyboard(v: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard using the field's window token.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Declared inner so it can read warning, rateWarningEnabled, context and the callbacks.
     */
    inner class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val rateTitleLayout = itemView.findViewById<LinearLayout>(R.id.rate_title_layout)
        private val rateTitleSuggested = itemView.findViewById<TextView>(R.id.rate_title_suggested)
        private val rateTitleActual = itemView.findViewById<TextView>(R.id.rate_title_actual)
        private val rateHeaderExtra = itemView.findViewById<View>(R.id.rate_header_extra)

        init {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // make the root header focusable on versions before Android 9
                rateTitleLayout.isFocusable = true
                rateTitleLayout.isFocusableInTouchMode = true
            }

            rateTitleLayout.setOnClickListener {
                callbackClearFocus?.invoke()
            }
            rateTitleSuggested.setOnClickListener {
                callbackRateSuggested?.invoke(true)
            }
            rateTitleActual.setOnClickListener {
                callbackRateSuggested?.invoke(false)
            }
            // An empty listener makes this area clickable with no action.
            rateHeaderExtra.setOnClickListener { }
            rateTitleLayout.setOnClickListener {
                callbackClearFocus?.invoke()
            }

            rateTitleLayout.setRelativeHeight(50, 60)
        }

        fun enableCardColumns(useSuggested: Boolean) {
            // The actual column title takes the warning color only when warnings are enabled and a
            // non-NONE level is set.
            val actualBarLevel = if (rateWarningEnabled) {
                (warning?.level ?: RateWarnLevel.NONE).let {
                    if (it != RateWarnLevel.NONE) {
                        warning!!.color
                    } else {
                        R.color.card_column_title_enabled_everyday_color
                    }
                }
            } else {
                R.color.card_column_title_enabled_everyday_color
            }

            if (useSuggested) {
                swapColors(rateTitleSuggested, ContextCompat.getColor(context, R.color.card_column_title_enabled_everyday_color))
                swapColors(rateTitleActual, ContextCompat.getColor(context, R.color.user_set_disabled_color))
            } else {
                swapColors(rateTitleSuggested, ContextCompat.getColor(context, R.color.suggested_disabled_color))
                swapColors(rateTitleActual, ContextCompat.getColor(context, actualBarLevel))
            }
        }
    }

    class RateViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.rate_title)
        val suggested = itemView.findViewById<TextView>(R.id.rate_suggested)
        /**
         * Asserted non-null because every row handler uses this field.
         */
        val userSet = itemView.findViewById<RateCardEditText>(R.id.rate_actual)!!
        val plus = itemView.findViewById<RepeaterButton>(R.id.plus)
        val minus = itemView.findViewById<RepeaterButton>(R.id.minus)
        val leftLayout = itemView.findViewById<ViewGroup>(R.id.rate_left_layout)
        val rateCurrency = itemView.findViewById<TextView>(R.id.rate_currency)

        /**
         * The actual value at the start of the current plus/minus press, or null between presses.
         */
        var startvalue: Double? = null
        /**
         * True from focus gain until the first edit or button step, during which typing replaces
         * the whole amount.
         */
        var initial = false

        /**
         * Ends the replace-on-first-keystroke mode and removes the selected-field background.
         */
        fun clearInitial(context: Context) {
            initial = false
            userSet.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            rateCurrency.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }

}
