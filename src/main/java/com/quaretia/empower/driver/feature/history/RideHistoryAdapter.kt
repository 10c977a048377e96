/*
 * Binds a flat list of ride history rows to a RecyclerView, mixing date headers with ride rows.
 * getItemViewType picks the row kind from whether the item carries a ride. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Ride rows show a status or duration
 * and distance line, the earnings, a date, and a time range. Completed rides get a click handler
 * that passes the ride to itemClicked. Pending rides show a pending label, hide the arrow, and
 * stay unclickable.
 */
package com.quaretia.empower.driver.feature.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.metersToMiles
import com.quaretia.empower.shared.model.RideHistory

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Row order is taken as given; headers are expected to precede the rides they group.
 */
class RideHistoryAdapter(
    private val history: List<RideHistoryItem>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With TIME_FULL a time prints like "3:05 PM".
     */
    private val longTimeFormatter = SimpleDateFormat(TIME_FULL)
    private val shortDateFormatter = SimpleDateFormat("MMM dd, yyyy")

    /**
     * Set by the owner of the adapter; only completed ride rows call it.
     */
    var itemClicked: ((rideHistory: RideHistory) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_RIDE gets a date header holder.
        if (viewType == VIEW_TYPE_RIDE) {
            return RideViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ride_history, parent, false)
            )
        } else {
            return DateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_ride_history_date, parent, false)
            )
        }
    }

    override fun getItemCount() = history.size

    override fun getItemViewType(position: Int): Int {
        val isRide = history[position].isRide()
        return if (isRide) VIEW_TYPE_RIDE else VIEW_TYPE_HEADER
    }

    /**
     * Cancelled rides show their recorded start and end times. Other rides derive the start by
     * going back etaDestinationSeconds from etaDestination; for an arrival at 3:30 PM and 900
     * seconds the result is "3:15 PM - 3:30 PM".
     */
    private fun getFormattedTime(ride: RideHistory): String {
        return if (ride.isRideCancelled) {
            "${longTimeFormatter.format(ride.startTime)} - ${longTimeFormatter.format(ride.endTime)}"
        } else {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
            calendar.time = ride.etaDestination
            val etaDestinationSeconds = ride.etaDestinationSeconds
            calendar.add(Calendar.SECOND, -etaDestinationSeconds)
            val startTime =
                longTimeFormatter.format(calendar.time)
            "$startTime - ${longTimeFormatter.format(ride.etaDestination)}"
        }
    }

    private fun getFormattedDate(ride: RideHistory): String {
        // The header-style date of each ride row comes from the arrival estimate, not the start
        // time.
        return shortDateFormatter.format(ride.etaDestination)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Relies on header items always carrying a date and ride items a ride; a missing value
            // throws here.
            VIEW_TYPE_HEADER -> bind(holder as DateViewHolder, history[position].date!!)
            VIEW_TYPE_RIDE -> bind(holder as RideViewHolder, history[position].ride!!)
        }
    }

    private fun bind(holder: DateViewHolder, date: String) {
        holder.date.text = date
    }

    private fun bind(holder: RideViewHolder, ride: RideHistory) {
        val rideCost = ride.rideCost()
        val etaPrice = rideCost.rideHistoryEarnings()
        // Cancelled is checked before refunded, so a ride that is both shows as cancelled.
        if (rideCost.isRideCompleted) {
            if (rideCost.isRideCancelled()) {
                holder.distance.text = string(context, R.string.cancelled)
                holder.distance.setTextColor(ContextCompat.getColor(context, R.color.red))
            } else if (rideCost.isRideRefunded()) {
                holder.distance.text = string(context, R.string.refunded)
                holder.distance.setTextColor(ContextCompat.getColor(context, R.color.alert_green))
            } else {
                holder.distance.text = String.format(
                    "%d min - %.1f mi",
                    ride.etaDestinationSeconds / 60,
                    ride.actualDistance.metersToMiles()
                )
                holder.distance.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            }
            holder.total.text = etaPrice.asCurrency()

            // Any non-null fareUnderSuggested marks the ride: the total turns blue and the caret
            // becomes an info icon.
            val isRideUnderSuggestedFare = ride.fareUnderSuggested != null
            holder.total.setTextColor(ContextCompat.getColor(context, if (isRideUnderSuggestedFare) R.color.colorAlertBlue else R.color.textPrimary))
            // The listener is set here and cleared in the pending branch because holders are
            // recycled; otherwise a pending row could keep a previous ride's handler.
            holder.itemView.setOnClickListener { itemClicked?.invoke(ride) }
            holder.arrow.setImageResource(if (isRideUnderSuggestedFare) R.drawable.ic_info else R.drawable.ic_caret)
            holder.arrow.visibility = View.VISIBLE
        } else {
            holder.distance.text = ""
            holder.total.text = string(context, R.string.pending)
            holder.total.setTextColor(ContextCompat.getColor(context, R.color.colorSecondary))
            // INVISIBLE rather than GONE keeps the arrow's space, so totals stay aligned across
            // rows.
            holder.arrow.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener(null)
        }

        // Date and time are filled for every ride row, completed or pending.
        holder.date.text = getFormattedDate(ride)
        holder.time.text = getFormattedTime(ride)
    }

}
