/*
 * Base fragment for driver screens that shows a custom-layout toast near the bottom of the screen.
 * The string-resource overload resolves the text and delegates to the String overload.
 */
package com.quaretia.empower.driver.core.base

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.base.BaseFragment

open class DriverFragment : BaseFragment() {

    protected fun showToast(message: Int, bottomPx: Int, textColor: Int? = null) {
        showToast(message = string(this, message), bottomPx = bottomPx, textColor = textColor)
    }

    protected fun showToast(message: String, bottomPx: Int, textColor: Int? = null) {
        // The toast is built on the main looper, so callers may invoke this from any thread.
        Handler(Looper.getMainLooper()).post {
            val toast = Toast(context)
            val layout: View =
                LayoutInflater.from(requireContext()).inflate(R.layout.item_toast, null)
            layout.findViewById<TextView>(R.id.toast_message).text = message
            if (textColor != null) layout.findViewById<TextView>(R.id.toast_message)
                .setTextColor(textColor)
            toast.view = layout
            toast.duration = Toast.LENGTH_SHORT

            // bottomPx is the vertical offset from the bottom edge; the toast is centred
            // horizontally.
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomPx)
            toast.show()
        }
    }

}
