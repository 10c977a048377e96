// Stand-in for android-maps-utils' IconGenerator: draws its content view (or a text) over its
// background into a Bitmap, at the view's natural size.
package com.google.maps.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * The background starts null here, so no frame is drawn, unlike the library, whose default style
 * draws a bubble.
 */
class IconGenerator(private val context: Context?) {
    private var contentView: View? = null

    /** Drawn behind the content, stretched to the icon's size; null draws nothing. */
    var background: Drawable? = null

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    /** A picture of the content view. */
    fun makeIcon(): Bitmap {
        val view = contentView
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view?.measure(unspecified, unspecified)
        val width = maxOf(1, view?.measuredWidth ?: 0, background?.intrinsicWidth ?: 0)
        val height = maxOf(1, view?.measuredHeight ?: 0, background?.intrinsicHeight ?: 0)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        background?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
        view?.let {
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            canvas.translate((width - it.measuredWidth) / 2f, (height - it.measuredHeight) / 2f)
            it.draw(canvas)
        }
        return bitmap
    }

    /** A picture of [text] in a plain TextView (which becomes the content view). */
    fun makeIcon(text: CharSequence?): Bitmap {
        val ctx = requireNotNull(context) { "IconGenerator needs a context to draw text" }
        setContentView(TextView(ctx).apply { this.text = text })
        return makeIcon()
    }
}
