/*
 * Row view that inflates its own layout and fills a label, hint, divider and trailing image from
 * XML attributes when constructed. The trailing image slot shows either a gray caret or a custom
 * icon, while a separate status image is set at runtime through statusicon. Taps on the inner
 * layout are passed on as clicks of the Cell itself, so callers attach an ordinary click listener
 * to it.
 */
package com.quaretia.empower.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.quaretia.empower.shared.R
import com.quaretia.empower.shared.databinding.CellBinding

class Cell @JvmOverloads constructor(context: Context,
                                     attrs: AttributeSet,
                                     defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = CellBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // All attributes are read into locals before recycle; the typed array must not be used
        // after that.
        val array = context.obtainStyledAttributes(attrs, R.styleable.Cell)
        val text = array.getText(R.styleable.Cell_android_text)
        val hint = array.getText(R.styleable.Cell_android_hint)
        // The divider shows unless the attribute turns it off; the caret stays hidden unless
        // turned on.
        val divider = array.getBoolean(R.styleable.Cell_show_divider, true)
        val caret = array.getBoolean(R.styleable.Cell_show_caret, false)
        val icon = array.getDrawable(R.styleable.Cell_android_icon)
        val tint = array.getColor(R.styleable.Cell_icon_tint, -1)
        array.recycle()

        binding.cellText.text = text
        binding.cellText.hint = hint
        binding.cellDivider.isVisible = divider

        // The caret wins over any icon: both use the cellCaret view, so an icon attribute is
        // ignored when show_caret is true.
        if (caret) {
            binding.cellCaret.isVisible = true
            ImageViewCompat.setImageTintList(
                binding.cellCaret,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.taupeGray))
            )
        } else if (icon != null) {
            binding.cellCaret.setImageDrawable(icon)
            binding.cellCaret.isVisible = true
            // -1 is the default returned when icon_tint is absent, so in that case the icon keeps
            // its own colors.
            if (tint != -1) {
                ImageViewCompat.setImageTintList(binding.cellCaret, ColorStateList.valueOf(tint))
            }
        }

        // callOnClick runs the listener set on this Cell, so clicks anywhere on the inner layout
        // reach it.
        binding.cellLayout.setOnClickListener {
            callOnClick()
        }
    }

    /**
     * The getter reads the label view, so it reflects text from XML and never returns null; the
     * backing field is only written.
     */
    var text: String? = null
        get() = binding.cellText.text.toString()
        set(value) {
            field = value
            binding.cellText.text = value
        }

    /**
     * Setting null clears and hides the status image; any drawable shows it.
     */
    var statusicon: Drawable? = null
        set(value) {
            field = value
            binding.cellStatus.setImageDrawable(value)
            binding.cellStatus.isVisible = value != null
        }
}
