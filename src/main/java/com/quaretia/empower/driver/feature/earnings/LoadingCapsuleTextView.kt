/*
 * Text view that paints an opaque capsule over its own text as a loading placeholder, in
 * capsuleColor, which defaults to the text color. fadeCapsule runs a coroutine flow that lowers
 * the capsule paint's alpha step by step until the text shows through. solidCapsule cancels that
 * job and restores full opacity, and fadejob holds the running fade so that either call stops the
 * previous one.
 */
package com.quaretia.empower.driver.feature.earnings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.quaretia.empower.driver.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LoadingCapsuleTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    val capsulePaint = Paint()
    var capsuleColor: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    init {
        val defaultColor = textColors.defaultColor
        // Without attributes the paint keeps Paint's default color.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingCapsuleView)
            capsuleColor = typedArray.getColor(R.styleable.LoadingCapsuleView_capsuleColor, defaultColor)
            capsulePaint.color = capsuleColor
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isInEditMode) {
            canvas.let {
                // Two end circles of radius height/2 and the rect between their centers form the
                // pill; for a 200x40 view the circles sit at x=20 and x=180 and the rect spans 20
                // to 180.
                val capRadius = it.height.div(2f)
                it.drawCircle(capRadius, capRadius, capRadius, capsulePaint)
                it.drawCircle(it.width - capRadius, capRadius, capRadius, capsulePaint)
                it.drawRect(capRadius, 0f, it.width - capRadius, it.height.toFloat(), capsulePaint)
            }
        }
    }

    private fun fadeFlow(start: Long, step: Long, initialDelay: Long, delayMs: Long): Flow<Long> = flow {
        delay(initialDelay)
        // With fadeCapsule's arguments: wait 200 ms, then emit 250, 200, 150, 100, 50 and 0, 50 ms
        // apart, ending fully transparent.
        for (i in start downTo 0 step step) {
            emit(i)
            delay(delayMs)
        }
    }

    private var fadejob: Job? = null
    fun fadeCapsule() {
        fadejob?.cancel()
        fadejob = CoroutineScope(Dispatchers.Main).launch {
            fadeFlow(250, 50, 200, 50).collect {
                capsulePaint.alpha = it.toInt()
                invalidate()
            }
        }
    }

    fun solidCapsule() {
        fadejob?.cancel()
        fadejob = null
        capsulePaint.alpha = 255
        invalidate()
    }

}
