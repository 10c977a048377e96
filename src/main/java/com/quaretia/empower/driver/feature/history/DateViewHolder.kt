/*
 * Holds the date text view of a date header row in the ride history list, looked up once when the
 * holder is created.
 */
package com.quaretia.empower.driver.feature.history

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaretia.empower.driver.R

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val date: TextView = itemView.findViewById(R.id.history_item_date)
}
