/*
 * Pairs a plus and a minus button and turns their clicks into increment and decrement calls on one
 * Listener. Each click passes the pressing button's current getRate value, so a held button can
 * report growing amounts. Releasing either button reports onTouchUp, and enableTouchEvents can
 * mute all callbacks without removing the listener.
 */
package com.quaretia.empower.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quaretia.empower.shared.databinding.RateControlsBinding

class RateControls @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet,
                                             defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = RateControlsBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: Listener? = null
    /**
     * When false, clicks and releases still reach the buttons but no Listener method is called.
     */
    private var touchEnabled = true

    fun enableTouchEvents(enabled: Boolean) {
        touchEnabled = enabled
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, not a packed color value.
     */
    fun setControlColor(color: Int) {
        binding.run {
            plus.setTextColor(ContextCompat.getColor(context, color))
            minus.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    init {
        binding.run {
            plus.setOnClickListener {
                if (touchEnabled) {
                    // The amount is read at click time, so each repeated click during a hold may
                    // carry a larger step.
                    listener?.increment(plus.getRate())
                }
            }
            minus.setOnClickListener {
                if (touchEnabled) {
                    listener?.decrement(minus.getRate())
                }
            }
            // Fired on release or cancel, letting the listener act once after a run of changes.
            plus.setOnTouchEndListener {
                if (touchEnabled) {
                    listener?.onTouchUp()
                }
            }
            minus.setOnTouchEndListener {
                if (touchEnabled) {
                    listener?.onTouchUp()
                }
            }
        }
    }

    /**
     * increment and decrement receive a positive step; the sign comes from which method is called.
     */
    interface Listener {
        fun increment(amount: Long)
        fun decrement(amount: Long)
        fun onTouchUp()
    }
}
