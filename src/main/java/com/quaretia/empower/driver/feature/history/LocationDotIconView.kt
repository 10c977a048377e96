/*
 * Custom view that draws a filled circle in the icon color with a smaller centered dot on top.
 * Both sizes come from the canvas height and the dotRadius attribute. Colors are read once from
 * XML attributes at construction. setIconColor later swaps the outer color at runtime and redraws.
 */
package com.quaretia.empower.driver.feature.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

import com.quaretia.empower.driver.R

class LocationDotIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val iconPaint: Paint
    private val dotPaint: Paint

    private var dotRadius: Float = 0f
    @ColorInt
    private var iconColor: Int = 0
    @ColorInt
    private var dotColor: Int = 0

    init {
        dotRadius = 4f
        iconPaint = Paint()
        dotPaint = Paint()

        // Without XML attributes the dot radius stays 4 and both paints keep their default color.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LocationDotIconView)
            // getDimension returns pixels, so the fallback 4f is taken as 4 pixels rather than 4
            // dp.
            dotRadius = a.getDimension(R.styleable.LocationDotIconView_dotRadius, 4f)

            iconColor = a.getColor(R.styleable.LocationDotIconView_iconColor, ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null))

            dotColor = a.getColor(R.styleable.LocationDotIconView_dotColor, ResourcesCompat.getColor(context.resources, R.color.white, null))

            iconPaint.color = iconColor
            dotPaint.color = dotColor
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Only the height is used, so the circle fills a square view; for a 24 px tall view both
        // centre and radius are 12.
        val radius = canvas.height.toFloat() / 2

        canvas.drawCircle(radius, radius, radius, iconPaint)
        // Drawn after the outer circle so the dot stays visible on top of it.
        canvas.drawCircle(radius, radius, dotRadius, dotPaint)
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the current theme-less
     * resources.
     */
    fun setIconColor(@ColorRes resId: Int) {
        iconColor = ResourcesCompat.getColor(resources, resId, null)
        iconPaint.color = iconColor
        invalidate()
    }
}
