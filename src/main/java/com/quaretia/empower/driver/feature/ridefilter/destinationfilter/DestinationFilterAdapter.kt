/*
 * Lists PlaceSelection entries in a RecyclerView. Each row gets an icon and subtitle chosen by its
 * variant, a tinted icon and a capitalized title. A tap posts the row's item to onSelected for
 * observers. updatePlaces swaps in a copy of a new list and redraws every row; clear empties the
 * list with a removal notification.
 */
package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.PlaceSelection
import com.quaretia.empower.shared.setTint

class DestinationFilterAdapter(private val context: Context) : RecyclerView.Adapter<ItineraryViewHolder>() {

    /**
     * Holds a copy made by toMutableList, so later changes to the caller's list do not reach the
     * adapter.
     */
    private var places = mutableListOf<PlaceSelection>()
    /**
     * Filled with postValue, which delivers on the main thread; if several taps post before it
     * runs, observers get only the last.
     */
    val onSelected = MutableLiveData<PlaceSelection>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItineraryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_itinerary_place, parent, false))

    override fun getItemCount() = places.size

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ItineraryViewHolder, position: Int) {
        val item = places[position]
        // A resource id, not a colour value; all four branches tint with it.
        val color = R.color.colorPrimary
        when (item) {
            is PlaceSelection.Place -> {
                holder.icon.setImageResource(R.drawable.ic_place)
                holder.icon.setTint(color)
                holder.subtitle.text = item.subtitle
                holder.subtitle.visibility = View.VISIBLE
            }
            is PlaceSelection.Favorite -> {
                holder.icon.setImageResource(R.drawable.ic_place)
                holder.icon.setTint(color)
                holder.subtitle.text = item.address
                holder.subtitle.visibility = View.VISIBLE
            }
            // Current and SetPin clear and hide the subtitle so a recycled holder keeps no text
            // from an earlier Place or Favorite row.
            PlaceSelection.Current -> {
                holder.icon.setImageResource(R.drawable.ic_current_location)
                holder.icon.setTint(color)
                holder.subtitle.text = ""
                holder.subtitle.visibility = View.GONE
            }
            PlaceSelection.SetPin -> {
                holder.icon.setImageResource(R.drawable.ic_pin_drop)
                holder.icon.setTint(color)
                holder.subtitle.text = ""
                holder.subtitle.visibility = View.GONE
            }
            else -> {}
        }

        // capitalize upper-cases only the first character, e.g. "home" becomes "Home"; the
        // DefaultLocale suppression covers this call, which takes no locale.
        holder.title.text = item.getTitle(context).capitalize()

        // The listener is replaced on every bind, so it always captures the item now shown in this
        // holder.
        holder.layout.setOnClickListener { onSelected.postValue(item) }
    }

    fun updatePlaces(newPlaces: List<PlaceSelection>) {
        this.places = newPlaces.toMutableList()
        // Redraws all rows, since no item-level differences are computed.
        notifyDataSetChanged()
    }

    fun clear() {
        // An empty list sends no notification. The size is read before clearing, because it is 0
        // afterwards; 5 items give notifyItemRangeRemoved(0, 5).
        if (places.isNotEmpty()) {
            val size = places.size
            places.clear()
            notifyItemRangeRemoved(0, size)
        }
    }
}
