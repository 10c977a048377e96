/*
 * Button that fires one click on touch-down and then repeats clicks while held, reporting a step
 * size through getRate that grows the longer the press lasts. onTouchEvent resets the rate and
 * schedules the repeating runnable; the runnable clicks and reschedules itself until release or
 * cancel removes it. Listeners read getRate inside their click handling to learn the current step.
 */
package com.quaretia.empower.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.button.MaterialButton

/**
 * Gap in milliseconds between repeated clicks once repeating has started.
 */
private const val DELAY = 100L
/**
 * Wait in milliseconds after touch-down before the first repeat.
 */
private const val INITIAL_DELAY = 500L

class RepeaterButton : MaterialButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Index into changeRates; each press starts it at the last entry, rate 1.
     */
    var rateIndex = 0
    val changeRates = listOf<Long>(100, 50, 20, 10, 5, 2, 1)
    /**
     * Repeats left before rateIndex moves down by one.
     */
    var changeCount = 10

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rateIndex = changeRates.size - 1
                changeCount = 10
                // Removing first keeps a single repeat chain even if a second down arrives without
                // an up.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, INITIAL_DELAY)
                isPressed = true
                // The first click happens at once, with rate 1.
                performClick()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Notified before repeating stops, on both release and cancel.
                touchEndListener.invoke()
                handler.removeCallbacks(runnable)
                isPressed = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    // Repeats the click while held, moving to a larger rate every 10 repeats
    private val runnable = object : Runnable {
        // Example: rate 1 for the first click and nine repeats, then 2 from the tenth repeat;
        // rateIndex reaches 0 on the sixtieth repeat and the rate stays 100.
        override fun run() {
            if (rateIndex > 0) {
                changeCount --
                if (changeCount == 0) {
                    changeCount = 10
                    rateIndex --
                }
            }
            performClick()
            handler.postDelayed(this, DELAY)
        }
    }

    /**
     * Only meaningful during or right after a press; between presses it keeps the last value.
     */
    fun getRate(): Long {
        return changeRates[rateIndex]
    }

    /**
     * Defaults to a no-op so releases work before a listener is set.
     */
    private var touchEndListener: () -> Unit = {}
    fun setOnTouchEndListener(listener: () -> Unit) {
        touchEndListener = listener
    }
}
