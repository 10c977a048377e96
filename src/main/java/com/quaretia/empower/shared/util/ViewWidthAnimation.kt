package com.quaretia.empower.shared.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ViewWidthAnimation(private val view: View, private val width: Int) : Animation() {
    /**
     * Captured once at construction; a non-pixel value such as MATCH_PARENT (-1) is used as a
     * number.
     */
    private val startWidth: Int = view.layoutParams.width

    override fun willChangeBounds(): Boolean {
        return true
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Calculate the new width based on the interpolated time
        val newWidth = startWidth + ((width - startWidth) * interpolatedTime).toInt()

        // Update the width of the view
        view.layoutParams.apply {
            this.width = newWidth
        }.let {
            view.layoutParams = it
            view.requestLayout()
        }
    }
}
