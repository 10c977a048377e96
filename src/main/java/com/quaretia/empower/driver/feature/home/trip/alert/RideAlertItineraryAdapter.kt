/*
 * Shows the stops of one ride alert as a list. Each row's icon color and title depend on its
 * position: the first row is the pickup, the last is the drop-off, and the rest are numbered. A
 * row also shows the stop's place name and, when both values exist, a minutes-and-miles line. Rows
 * come only from the alert passed to updateAlert, so the list is empty until that call.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.RideAlert
import com.quaretia.empower.driver.databinding.ItemRideAlertItineraryStopBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.meterToMileShortFormat
import com.quaretia.empower.shared.minutesFromNow

class RideAlertItineraryAdapter(
   private val context: Context
) :
   RecyclerView.Adapter<RideAlertItineraryAdapter.ViewHolder>() {

   private var rideAlert: RideAlert? = null
   private var isChainedRide = false

   class ViewHolder(val binding: ItemRideAlertItineraryStopBinding) :
      RecyclerView.ViewHolder(binding.root)

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder(
         ItemRideAlertItineraryStopBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
         )
      )
   }

   /**
    * A null alert or null stops list gives zero rows, so onBindViewHolder never reaches `stops!!`
    * in that case.
    */
   override fun getItemCount(): Int = rideAlert?.stops?.size ?: 0

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      rideAlert?.let { alert ->
         val stop = alert.stops!![position]
         holder.binding.stopIcon.setIconColor(
            when {
               position == 0 -> R.color.ride_start_color
               // With a single stop, position 0 matches the first branch, so that stop shows as
               // the pickup and not the destination.
               position == alert.stops.size - 1 -> R.color.ride_destination_color
               else -> R.color.ride_stop_color
            }
         )
         // Middle stops are titled by position, so the first stop after pickup reads "Stop 1".
         holder.binding.stopTitle.text = when {
            position == 0 -> string(context, R.string.pickup)
            position == alert.stops.size - 1 -> string(context, R.string.drop_off)
            else -> "Stop $position"
         }
         holder.binding.stopSubtitle.text = stop.place.name

         // After the pickup, minutes are measured from the previous stop and floored at 0. For
         // example, an ETA of 25 min with a previous ETA of 10 gives 15. A missing previous ETA
         // counts as 0, and a missing own ETA gives null.
         val remainingMinutes = if (position > 0) {
            // ETA relative to the previous stop
            stop.eta?.let { eta ->
               (eta.minutesFromNow() - (alert.stops[position - 1].eta
                  ?.minutesFromNow() ?: 0)).coerceAtLeast(0)
            }
         } else {
            stop.eta?.minutesFromNow()
         }
         val meterToDestination = stop.distance
         val mileToDestination: String? = meterToDestination?.meterToMileShortFormat()

         if (remainingMinutes != null && mileToDestination != null) {
            // Only the pickup of a non-chained ride uses the plain format; every other row uses
            // the "plus" variant.
            val stringRes = if (position == 0 && !isChainedRide) R.string.ride_alerts_min_mi
            else R.string.ride_alerts_plus_min_mi
            // Gaps under one minute, including those floored to 0, display as "< 1".
            val minutesString = if (remainingMinutes < 1) "< 1" else "$remainingMinutes"
            holder.binding.stopEtaAndDistance.text =
               string(context, stringRes, minutesString, mileToDestination)
         }
      }
   }

   /**
    * Replaces the alert and chain flag together, then redraws every row because no diff is
    * computed.
    */
   fun updateAlert(newAlert: RideAlert, isChainedRide: Boolean) {
      rideAlert = newAlert
      this.isChainedRide = isChainedRide
      notifyDataSetChanged()
   }
}
