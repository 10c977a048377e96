/*
 * Plain view that fills its bounds with a pill-shaped capsule, drawn the same way as in
 * LoadingCapsuleTextView but with no text and no fading.
 */
package com.quaretia.empower.driver.feature.earnings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.quaretia.empower.driver.R

class LoadingCapsuleView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    val capsulePaint = Paint()
    var capsuleColor: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingCapsuleView)
            // Falls back to colorPrimary when capsuleColor is unset; with no attributes at all,
            // the paint keeps Paint's default color.
            capsuleColor = typedArray.getColor(R.styleable.LoadingCapsuleView_capsuleColor, ContextCompat.getColor(context, R.color.colorPrimary))
            capsulePaint.color = capsuleColor
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.let {
            // The radius is half the height, so the end circles touch the top and bottom edges and
            // the rect joins their centers.
            val capRadius = it.height.div(2f)
            it.drawCircle(capRadius, capRadius, capRadius, capsulePaint)
            it.drawCircle(it.width - capRadius, capRadius, capRadius, capsulePaint)
            it.drawRect(capRadius, 0f, it.width - capRadius, it.height.toFloat(), capsulePaint)
        }
    }
}
