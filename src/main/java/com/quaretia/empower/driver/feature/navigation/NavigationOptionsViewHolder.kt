/*
 * Holds the views of one navigation option row, looked up once by id when the holder is created.
 */
package com.quaretia.empower.driver.feature.navigation

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R

class NavigationOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is assigned to a non-null type, so a row layout missing one of these ids fails
     * when the holder is built.
     */
    val title: TextView = itemView.findViewById(R.id.navigation_option_title)
    val install: TextView = itemView.findViewById(R.id.navigation_option_install)
    val select: RadioButton = itemView.findViewById(R.id.navigation_option_select)
    val separator: View = itemView.findViewById(R.id.separator_line)
}
