package com.quaretia.empower.shared.util

import android.view.View

/**
 * Prevent [block] on doubleclick or frequent clicks.
 * By default, default [throttleTime] is set to 1 second.
 */
fun View.setThrottledOnClickListener(block: () -> Unit) {
    // Uses the listener's default throttle of 1000 ms.
    setOnClickListener(OnThrottledClickListener(block))
}

fun View.setThrottledOnClickListener(block: () -> Unit, throttleTime: Long) {
    // throttleTime is in milliseconds.
    setOnClickListener(OnThrottledClickListener(block, throttleTime))
}
