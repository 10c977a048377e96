/*
 * Click listener that runs its block only when more than throttleTime milliseconds, 1000 by
 * default, have passed since the previous click.
 */
package com.quaretia.empower.shared.util

import android.os.SystemClock
import android.view.View

internal class OnThrottledClickListener(
    private val block: () -> Unit,
    private val throttleTime: Long = DEFAULT_BUTTON_THROTTLE_TIME,
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val proceed = SystemClock.elapsedRealtime() - lastClickTime > throttleTime
        // Updated on every click, even ignored ones, so steady tapping keeps extending the quiet
        // period.
        lastClickTime = SystemClock.elapsedRealtime()

        if (proceed) {
            block()
        }
    }

    companion object {
        private const val DEFAULT_BUTTON_THROTTLE_TIME = 1000L
    }
}
