/*
 * Menu row with the same structure as Cell: it inflates its own layout and applies text, hint,
 * divider and an optional trailing icon from XML attributes. Unlike Cell there is no caret option
 * or custom tint; a supplied icon is tinted with the primary text color. Clicks on the inner
 * layout are forwarded to the MenuCell's own click listener.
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
import com.quaretia.empower.shared.databinding.MenucellBinding

class MenuCell @JvmOverloads constructor(context: Context,
                                     attrs: AttributeSet,
                                     defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = MenucellBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MenuCell)
        val text = array.getText(R.styleable.Cell_android_text)
        val hint = array.getText(R.styleable.Cell_android_hint)
        val divider = array.getBoolean(R.styleable.Cell_show_divider, true)
        val icon = array.getDrawable(R.styleable.Cell_android_icon)
        array.recycle()

        binding.cellText.text = text
        binding.cellText.hint = hint
        binding.cellDivider.isVisible = divider

        // Without an icon attribute the trailing image keeps its layout visibility.
        if (icon != null) {
            binding.cellCaret.setImageDrawable(icon)
            binding.cellCaret.isVisible = true
            ImageViewCompat.setImageTintList(
                binding.cellCaret,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.textPrimary))
            )
        }

        // Lets callers attach an ordinary click listener to the MenuCell for taps anywhere on the
        // row.
        binding.cellLayout.setOnClickListener {
            callOnClick()
        }
    }

    /**
     * Reads the label view directly, so the result is never null even when nothing was set.
     */
    var text: String? = null
        get() = binding.cellText.text.toString()
        set(value) {
            field = value
            binding.cellText.text = value
        }

    /**
     * The status image is visible exactly when a drawable is set.
     */
    var statusicon: Drawable? = null
        set(value) {
            field = value
            binding.cellStatus.setImageDrawable(value)
            binding.cellStatus.isVisible = value != null
        }
}
