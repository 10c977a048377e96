package com.quaretia.empower.shared.util

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Resizes the view depending on the screen height. The values for `height`, `largeHeight`
 * and `smallHeight` are in dp: [height] is used when the screen height is close to the
 * reference height, [largeHeight] on tall screens and [smallHeight] otherwise.
 */
@JvmName("setHeightForDeviceOf")
fun setHeightForDevice(view: View, height: Int, largeHeight: Int, smallHeight: Int) =
    view.setHeightForDevice(height, largeHeight, smallHeight)

fun View.setHeightForDevice(height: Int, largeHeight: Int, smallHeight: Int) {
    layoutParams = layoutParams.apply {
        this.height = when {
            // Within 20 px of 2028 counts as the reference screen, e.g. 2040 px uses height.
            abs(screenHeightPx - REFERENCE_HEIGHT) < 20.0 -> height.dp2px
            // Heights between 2048 and 2200, and all below 2008, fall to smallHeight.
            screenHeightPx > REFERENCE_LARGE_HEIGHT -> largeHeight.dp2px
            else -> smallHeight.dp2px
        }
    }
    requestLayout()
}

const val REFERENCE_HEIGHT = 2028.0
const val REFERENCE_LARGE_HEIGHT = 2200.0

/**
 * Uses system density, not the context's, so per-app display overrides are ignored.
 */
val Number.px2dp: Float get() = this.toFloat() / displayMetrics.density

val Number.dp2px: Int get() = (toFloat() * displayMetrics.density).roundToInt()

/**
 * Scales a dp value by screen height over 2028, e.g. 100 on a 1521 px screen gives 75.
 */
val Number.relativeHeight: Int get() = ((screenHeightPx / REFERENCE_HEIGHT) * toFloat()).roundToInt()

/**
 * Method to calculate the relative height of a view based on the screen height.
 *
 * @param height: The height of the view in dp
 * @param largeHeight: The height of the view on a large screen
 */
fun Number.calcRelativeHeight(height: Int, largeHeight: Int): Int = when {
    // The receiver number is never used; only height and largeHeight matter.
    screenHeightPx < REFERENCE_HEIGHT -> height.relativeHeight.dp2px
    screenHeightPx > REFERENCE_LARGE_HEIGHT -> largeHeight.dp2px
    else -> height.dp2px
}

fun View.setRelativeHeight(height: Int, largeHeight: Int) {
    layoutParams = layoutParams.apply {
        this.height = when {
            screenHeightPx < REFERENCE_HEIGHT -> height.relativeHeight.dp2px
            screenHeightPx > REFERENCE_LARGE_HEIGHT -> largeHeight.dp2px
            else -> height.dp2px
        }
    }
    requestLayout()
}

fun View.setHeight(height: Int, largeHeight: Int) {
    layoutParams = layoutParams.apply {
        this.height = when {
            screenHeightPx > REFERENCE_LARGE_HEIGHT -> largeHeight.dp2px
            else -> height.dp2px
        }
    }
    requestLayout()
}

fun View.shrinkView(shrink: Boolean, duration: Long = 300L) {
    animate().scaleY(if (shrink) 0f else 1f).setDuration(duration).start()
}

/**
 * Cached once; later values come from the same metrics object.
 */
private val displayMetrics: DisplayMetrics by lazy { Resources.getSystem().displayMetrics }

val screenHeightPx: Int
    get() = displayMetrics.heightPixels

val screenIsTall: Boolean
    get() = screenHeightPx > REFERENCE_LARGE_HEIGHT

/**
 * Sets space to the left and right of the current view.
 * If the height of the device is larger than the reference large height, [largemargin] space will
 * be added. Otherwise, [margin] space will be added.
 */
fun View.setStartEndMargin(margin: Int, largemargin: Int)  {
    layoutParams = layoutParams.apply {
        val newMargin = when {
            screenHeightPx > REFERENCE_LARGE_HEIGHT -> largemargin.dp2px
            else -> margin.dp2px
        }
        (this as ViewGroup.MarginLayoutParams).setMargins(
            newMargin, (this@setStartEndMargin.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            newMargin, (this@setStartEndMargin.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )
    }
    requestLayout()
}

fun View.fadeView(fadein: Boolean, duration: Long = 300L, finalVisibility: Int? = null) {
    val initialAlpha = if (fadein) 0f else 1f
    val finalAlpha = if (fadein) 1f else 0f

    val finalVisibility = finalVisibility ?: if (fadein) View.VISIBLE else View.GONE

    // Skips when already in the target state (for a fade-in, also fully opaque, so a running
    // fade-out is turned back) or while a view Animation is running.
    if ((visibility == finalVisibility && (!fadein || alpha == finalAlpha)) || animation != null) {
        return
    }

    animate()
        .alpha(finalAlpha)
        .setDuration(duration)
        .withStartAction {
            this.alpha = initialAlpha
            // Made visible first so fading in from GONE is shown.
            visibility = View.VISIBLE
        }
        .withEndAction {
            visibility = finalVisibility
        }
    .start()
}
@JvmName("swapColorsOf")
fun swapColors(view: TextView, toColor: Int, duration: Long = 300L) = view.swapColors(toColor, duration)

fun TextView.swapColors(toColor: Int, duration: Long = 300L) {
    // Use ObjectAnimator to animate the text color change
    val colorAnimator = ObjectAnimator.ofInt(this, "textColor", currentTextColor, toColor).apply {
        this.duration = duration
        // ArgbEvaluator blends channels separately; plain int interpolation would pass through
        // wrong colours.
        this.setEvaluator(ArgbEvaluator())
    }

    // Start the animation
    colorAnimator.start()
}
fun View.animateViewHeight(heightPx: Int, duration: Long = 200L) {
    val anim = ViewHeightAnimation(this, heightPx).apply {
        this.duration = duration
    }

    this.startAnimation(anim)
}
fun View.animateViewWidth(widthPx: Int, duration: Long = 200L) {
    val anim = ViewWidthAnimation(this, widthPx).apply {
        this.duration = duration
    }

    this.startAnimation(anim)
}
