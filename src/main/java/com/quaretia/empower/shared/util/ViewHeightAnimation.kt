package com.quaretia.empower.shared.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ViewHeightAnimation(private val view: View, private val height: Int) : Animation() {
    /**
     * Captured once at construction; a non-pixel value such as MATCH_PARENT (-1) is used as a
     * number.
     */
    private val startHeight: Int = view.layoutParams.height

    override fun willChangeBounds(): Boolean {
        return true
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Calculate the new height based on the interpolated time
        val newHeight = startHeight + ((height - startHeight) * interpolatedTime).toInt()

        // Update the height of the view
        view.layoutParams.apply {
            this.height = newHeight
        }.let {
            view.layoutParams = it
            view.requestLayout()
        }
    }
}
