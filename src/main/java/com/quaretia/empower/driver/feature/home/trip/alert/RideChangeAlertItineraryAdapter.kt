/*
 * Shows an itinerary change as rows that each pair an old stop with a new one. updateStops builds
 * these pairs by index and always pairs the two final stops as the last row. onBindViewHolder
 * compares the places in each pair to title the row as unchanged, new or removed, and changed
 * titles are bolded through getStyledTitle. ETAs are measured from the nearest earlier stop that
 * still exists, and removed stops get no ETA text.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.databinding.ItemRideAlertItineraryStopBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.meterToMileShortFormat
import com.quaretia.empower.shared.minutesFromNow
import com.quaretia.empower.shared.model.StopInfo
import kotlin.math.max

class RideChangeAlertItineraryAdapter(
   private val context: Context
) :
   RecyclerView.Adapter<RideChangeAlertItineraryAdapter.ViewHolder>() {

   /**
    * Each entry has at least one side non-null, and the last entry has both, as built by
    * updateStops.
    */
   private var stopDiffs = listOf<StopDiff>()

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

   override fun getItemCount(): Int = stopDiffs.size

   /**
    * When emphasized, bold and textPrimary color spans cover the whole title. The builder starts
    * empty, so the spans begin at 0. An immutable copy is returned.
    */
   private fun getStyledTitle(title: String, emphasized: Boolean = false): SpannedString {
      val spannedString = SpannableStringBuilder()

      if (emphasized) {
         val spans = arrayOf(
            StyleSpan(Typeface.BOLD),
            ForegroundColorSpan(context.getColor(R.color.textPrimary))
         )

         val lastIndex = spannedString.length
         spannedString.append(title)

         spans.forEach {
            spannedString.setSpan(it, lastIndex, spannedString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
         }
      } else {
         spannedString.append(title)
      }

      return SpannedString(spannedString)
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val stopDiff = stopDiffs[position]
      holder.binding.stopIcon.setIconColor(
         when {
            position == 0 -> R.color.ride_start_color
            position == stopDiffs.lastIndex -> R.color.ride_destination_color
            else -> R.color.ride_stop_color
         }
      )
      // A row whose old and new places are equal keeps its plain title. One with only an old stop
      // is "removed". Anything else counts as new, including an added stop or a changed place.
      holder.binding.stopTitle.text = when {
         position == 0 -> {
            if (stopDiff.old?.place == stopDiff.new?.place) {
               getStyledTitle(string(context, R.string.pickup))
            } else {
               getStyledTitle(string(context, R.string.new_pickup), true)
            }
         }
         else -> {
            if (stopDiff.old?.place == stopDiff.new?.place) {
               if (position == stopDiffs.lastIndex) {
                  getStyledTitle(string(context, R.string.drop_off))
               } else {
                  getStyledTitle(string(context, R.string.stop_, position))
               }
            } else if (stopDiff.old != null && stopDiff.new == null) {
               getStyledTitle(string(context, R.string.removed_stop_, position), true)
            } else {
               if (position == stopDiffs.lastIndex) {
                  getStyledTitle(string(context, R.string.new_drop_off), true)
               } else {
                  getStyledTitle(string(context, R.string.new_stop_, position), true)
               }
            }
         }
      }
      // Removed stops have no new side, so they fall back to the old place's name.
      holder.binding.stopSubtitle.text = (stopDiff.new ?: stopDiff.old)?.place?.name

      // Removed rows clear the ETA text and stop here, which is why the `new!!` calls below cannot
      // fail.
      if (stopDiff.new == null) {
         holder.binding.stopEtaAndDistance.text = ""
         return
      }
      // Produces a pair of minutes and a chained flag. The code searches backward past removed
      // rows: if row 1 is removed, row 2 has an ETA of 30 and row 0 has 12, the result is 18. If
      // no earlier stop has an ETA, the origin is 0 and the flag is false.
      val remainingMinutes =
         if (position > 0) {
            // ETA relative to the nearest earlier stop that still exists
            stopDiff.new!!.eta?.let { eta ->
               val stopBefore = (position - 1)
                  .downTo(0)
                  .firstOrNull { stopDiffs[it].new != null }
                  ?.let { stopDiffs[it].new }
               val originEta = stopBefore?.eta?.minutesFromNow() ?: 0
               val destinationEta = eta.minutesFromNow()
               val isChainedRide = stopBefore?.eta != null
               (destinationEta - originEta).coerceAtLeast(0) to isChainedRide
            }
         } else {
            // The pickup row counts minutes from now and always uses the plain format.
            stopDiff.new!!.eta?.let { eta -> eta.minutesFromNow() to false }
         }

      val meterToDestination = stopDiff.new!!.distance
      val mileToDestination: String? = meterToDestination?.meterToMileShortFormat()

      if (remainingMinutes != null && mileToDestination != null) {
         // The "plus" format is used only when the gap was measured from an earlier stop's ETA.
         val stringRes =
            if (remainingMinutes.second) R.string.ride_alerts_plus_min_mi
            else R.string.ride_alerts_min_mi

         val minutesString = if (remainingMinutes.first < 1) "< 1" else "${remainingMinutes.first}"
         holder.binding.stopEtaAndDistance.text =
            string(context, stringRes, minutesString, mileToDestination)
      }
   }

   /**
    * Both lists must be non-empty, because last() throws otherwise. Indices before each list's
    * final stop are paired, with null padding on the shorter side, and then the two final stops
    * are appended as one row. For example, 3 old and 4 new stops give rows (o0,n0), (o1,n1),
    * (null,n2), (o2,n3).
    */
   fun updateStops(oldStops: List<StopInfo>, newStops: List<StopInfo>) {
      stopDiffs = (0 until max(oldStops.lastIndex, newStops.lastIndex)).map {
         StopDiff(
            if (it < oldStops.lastIndex) oldStops[it] else null,
            if (it < newStops.lastIndex) newStops[it] else null
         )
      } + StopDiff(oldStops.last(), newStops.last())
      notifyDataSetChanged()
   }
}
