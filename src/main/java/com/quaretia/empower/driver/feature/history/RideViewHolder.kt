package com.quaretia.empower.driver.feature.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaretia.empower.driver.R

/**
 * Ride row of the history list: date, time range, minutes and miles (or the ride's state), total
 * and the disclosure arrow.
 */
class RideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per row, so binding a recycled row needs no further findViewById
     * calls.
     */
    val date: TextView = itemView.findViewById(R.id.history_item_date)
    val time: TextView = itemView.findViewById(R.id.history_item_time_range)
    /**
     * Named for minutes and miles, but it also holds the ride's state in place of them.
     */
    val distance: TextView = itemView.findViewById(R.id.history_item_min_mile)
    val total: TextView = itemView.findViewById(R.id.history_item_total)
    val arrow: ImageView = itemView.findViewById(R.id.disclosure_arrow)
}
