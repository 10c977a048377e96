/*
 * Binds a list of EarningsRange objects to RecyclerView rows, drawing position 0 with a larger
 * header layout and every other row with the standard layout. update replaces the whole list and
 * redraws all rows. Each bound row shows the title, the earnings as currency, the ride count, the
 * distance and the duration. When the row's layout has a compare link, tapping it passes that
 * row's range to the onCompare callback.
 */
package com.quaretia.empower.driver.feature.earnings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import java.text.DecimalFormat

private const val VIEW_TYPE_HEADER = 0

private const val VIEW_TYPE_EARNING = 1

class EarningsHistoryAdapter(
    private val context: Context,
    val onCompare: (EarningsRange) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays null until update is called, and until then the adapter reports zero items and
     * binds nothing.
     */
    private var earningsRanges: List<EarningsRange>? = null

    fun update(ranges: List<EarningsRange>) {
        earningsRanges = ranges
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId =
            if (viewType == VIEW_TYPE_HEADER) R.layout.item_earnings_range_large
            else R.layout.item_earnings_range
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return EarningsRangeViewHolder(view)
    }

    override fun getItemCount(): Int = earningsRanges?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        earningsRanges?.get(position)?.let { range ->
            val viewHolder = holder as EarningsRangeViewHolder
            viewHolder.title.text = range.title
            viewHolder.amount.text = range.earnings().asCurrency()
            // The singular string is used only for exactly one ride, so zero and larger counts
            // both use the plural form.
            viewHolder.rides.text = context.string(
                if (range.rides == 1) R.string.earnings_ride else R.string.earnings_rides,
                range.rides
            )
            viewHolder.distance.text = range.distanceMiles().distanceTenthsOfMiles()
            viewHolder.time.text = range.durationMinutes().minutesToTimeString()
            // The link view is nullable, so a layout without it simply has no compare action.
            viewHolder.compareLink?.setOnClickListener {
                onCompare(range)
            }
        }
    }

    /**
     * Formats with at most one fractional digit and drops the separator for whole numbers, so 12.0
     * becomes 12 and 3.5 stays 3.5, then puts the result into the distance string.
     */
    private fun Double.distanceTenthsOfMiles(): String =
        context.string(R.string.earnings_distance, DecimalFormat().apply {
            isDecimalSeparatorAlwaysShown = false
            maximumFractionDigits = 1
        }.format(this))

    /**
     * Splits a number of minutes into days, hours and minutes. Days appear only when nonzero, but
     * hours always appear, so 1500 becomes 1d 1h 0m and 45 becomes 0h 45m.
     */
    private fun Long.minutesToTimeString() = buildString {
        val days = this@minutesToTimeString / 1440
        if (days > 0) append("${days}d ")
        val hours = this@minutesToTimeString % 1440L / 60L
        append("${hours}h ")
        val minutes = this@minutesToTimeString % 60L
        append("${minutes}m")
    }.trim()

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_EARNING
    }

    class EarningsRangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.earnings_range_title)
        val amount: TextView = itemView.findViewById(R.id.earnings_item_amount)
        val rides: TextView = itemView.findViewById(R.id.earnings_range_rides)
        val distance: TextView = itemView.findViewById(R.id.earnings_range_miles)
        val time: TextView = itemView.findViewById(R.id.earnings_range_time)
        val compareLink: TextView? = itemView.findViewById(R.id.compare_earnings_link)
    }
}
