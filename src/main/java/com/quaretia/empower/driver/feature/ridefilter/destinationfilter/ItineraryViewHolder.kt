/*
 * Holds the views of one place row in a RecyclerView list, looking up its layout, icon, title and
 * subtitle by id once when the holder is created.
 */
package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R

class ItineraryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val layout: ViewGroup = itemView.findViewById(R.id.place_layout)
    val icon: ImageView = itemView.findViewById(R.id.place_icon)
    val title: TextView = itemView.findViewById(R.id.place_text_title)
    val subtitle: TextView = itemView.findViewById(R.id.place_text_subtitle)
}
