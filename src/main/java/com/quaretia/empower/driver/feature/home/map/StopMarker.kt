/*
 * Draws one stop on the map as an inflated layout that shows an icon or a text label, plus an
 * optional ETA line. Each setData call sets the visibility of the icon, label and ETA views again,
 * so the same marker can be reused for another stop without stale content.
 */
package com.quaretia.empower.driver.feature.home.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaretia.empower.driver.R

/**
 * Represents a stop on a map.
 *
 * Allows drivers to see the next location.
 */
class StopMarker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates stop_marker into this view, so the findViewById lookups in setData search its
        // own children.
        inflate(context, R.layout.stop_marker, this)
    }

    /**
     * @param type is the stop type to show (e.g rider pickup)
     * @param etaMinutes is the expected time of arrival to the given stop, in minutes.
     */
    fun setData(type: MarkerType, etaMinutes: Int?, isEtaRelative: Boolean = false) {
        // Pickup and Dropoff differ only in the drawable, while a Stop hides the icon and shows
        // its text label instead.
        when (type) {
            MarkerType.Pickup -> {
                findViewById<TextView>(R.id.stop_marker_lable)?.visibility = View.GONE
                findViewById<ImageView>(R.id.stop_marker_icon)?.apply {
                    setImageResource(R.drawable.ic_pickup)
                    visibility = View.VISIBLE
                }
            }
            MarkerType.Dropoff -> {
                findViewById<TextView>(R.id.stop_marker_lable)?.visibility = View.GONE
                findViewById<ImageView>(R.id.stop_marker_icon)?.apply {
                    setImageResource(R.drawable.ic_dropoff)
                    visibility = View.VISIBLE
                }
            }
            is MarkerType.Stop -> {
                findViewById<ImageView>(R.id.stop_marker_icon).visibility = View.GONE
                findViewById<TextView>(R.id.stop_marker_lable)?.apply {
                    text = type.label
                    visibility = View.VISIBLE
                }
            }
        }

        // A null ETA hides the line, so text from an earlier call does not stay visible.
        if (etaMinutes == null) {
            findViewById<TextView>(R.id.stop_marker_eta)?.visibility = View.GONE
        } else {
            val etaText = when {
                // Zero or negative minutes use a fixed string instead of a plural. For example, 0
                // gives the less-than-a-minute text, while 5 goes to the plural resource with 5 as
                // both the quantity and the format argument; isEtaRelative picks the plus variant.
                etaMinutes < 1 -> resources.getString(R.string.less_than_1_min)
                else -> resources.getQuantityString(
                    if (isEtaRelative) R.plurals.plus_min_eta else R.plurals.min_eta, etaMinutes, etaMinutes
                )
            }
            findViewById<TextView>(R.id.stop_marker_eta)?.apply {
                text = etaText
                visibility = View.VISIBLE
            }
        }
    }
}
