/*
 * Frame layout that overlays its children with a translucent dim layer and an 800 px gradient band
 * that sweeps down the layout in an endless loop. init builds both views, adds them and starts the
 * sweep after 50 ms on the main looper. onViewAdded then keeps them as the last-drawn children
 * whenever anything else is added, including children inflated from XML.
 */
package com.quaretia.empower.driver.feature.earnings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

class LoadingScannerLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    val dimView: View
    val loadingScanner: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    init {
        // set up the gradient
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#0FFFFFFF"),
                Color.parseColor("#6FFFFFFF"),
                Color.parseColor("#8FFFFFFF"),
                Color.parseColor("#6FFFFFFF"),
                Color.parseColor("#0FFFFFFF")
            )
        )

        // create and add dim background view
        dimView = View(context)
        dimView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        dimView.setBackgroundColor(Color.parseColor("#6FFFFFFF"))

        // create loading scanner view
        loadingScanner = View(context)
        loadingScanner.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 800)
        // Places the 800 px band fully above the top, so it stays hidden until the animation
        // starts.
        loadingScanner.translationY = -800f
        loadingScanner.background = gradient

        addView(dimView)
        addView(loadingScanner)

        // set up scan animation
        val scanAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1.8f
        )

        // The offsets are fractions of the parent's height: for a 1000 px parent, each 2 s cycle
        // moves the band from 1000 px above to 1800 px below where translationY puts it.
        scanAnimation.duration = 2000
        scanAnimation.repeatCount = Animation.INFINITE

        // start the scan after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ loadingScanner.startAnimation(scanAnimation) }, 50)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Moving dimView forward first and loadingScanner second keeps the band above the dim
        // layer; this also runs for the two addView calls in init, after both fields are set.
        bringChildToFront(dimView)
        bringChildToFront(loadingScanner)
    }
}
