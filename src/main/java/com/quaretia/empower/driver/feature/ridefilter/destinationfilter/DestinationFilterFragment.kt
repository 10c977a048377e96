/*
 * Runs the destination filter screen as a view-based fragment over DestinationFilterViewModel.
 * User input goes one way: text changes, row picks, the disable button and the set-pin result all
 * call the view model. Data comes back the other way through the view model's LiveData, which the
 * observers turn into list contents and section visibility. DestinationFilterAdapter renders the
 * places and reports a tapped row through its own onSelected LiveData.
 */
package com.quaretia.empower.driver.feature.ridefilter.destinationfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.PlaceSelection
import com.quaretia.empower.driver.databinding.FragmentDestinationfilterBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Place
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the current destination filter with a button to turn it off, and a search field: under two
 * characters the list holds the saved places, from two on the Places suggestions. Picking a row
 * makes it the destination filter.
 */
class DestinationFilterFragment : DriverBindingFragment<FragmentDestinationfilterBinding>() {
    private val model by viewModel<DestinationFilterViewModel>()
    /**
     * Created in onViewCreated, so it must not be used before the view exists.
     */
    private lateinit var adapter: DestinationFilterAdapter

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDestinationfilterBinding {
        return FragmentDestinationfilterBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()

        // The adapter is set up before any observer below is registered, because the toPlaces and
        // onSelected observers use it.
        adapter = DestinationFilterAdapter(requireContext())
        binding.itineraryList.layoutManager = LinearLayoutManager(requireContext())
        binding.itineraryList.adapter = adapter

        // Every edit sends the whole current text, or an empty string when the text is null, and
        // the list then shows whatever toPlaces delivers.
        binding.itineraryToInput.doAfterTextChanged { text ->
            model.getToPlaces(text?.toString().orEmpty())
        }
        binding.disableButton.setOnClickListener {
            model.setDestinationFilter(null)
        }

        // These observers use viewLifecycleOwner, so they stop with the view and are added again
        // when a new view is created.
        adapter.onSelected.observe(viewLifecycleOwner) { placeSelection ->
            hideKeyboard(binding.itineraryToInput)
            model.setTo(placeSelection)
        }
        model.toPlaces.observe(viewLifecycleOwner) { places ->
            adapter.updatePlaces(places)
        }
        model.showingFavorites.observe(viewLifecycleOwner) { showingFavorites ->
            binding.destinationRecents.isVisible = showingFavorites
        }
        // A null filter shows the disabled header and section and hides the disable button and the
        // place text; a set filter does the opposite and fills in its label and place name.
        model.destinationFilter.observe(viewLifecycleOwner) { destinationFilter ->
            val enabled = destinationFilter != null
            binding.filterEnabledHeader.isVisible = enabled
            binding.filterEnabledSection.isVisible = enabled
            binding.disableButton.isVisible = enabled
            binding.filterDisabledHeader.isVisible = !enabled
            binding.filterDisabledSection.isVisible = !enabled
            binding.placeTextTitle.text = destinationFilter?.label.orEmpty()
            binding.placeTextSubtitle.text = destinationFilter?.place?.name.orEmpty()
            binding.placeTextTitle.isVisible = enabled
            binding.placeTextSubtitle.isVisible = enabled
        }
        model.loading.observe(viewLifecycleOwner) { loading ->
            // While a request runs the toolbar, the search field and the disable button are
            // locked, so a second choice cannot overtake the first.
            (activity as? DestinationFilterActivity)?.setToolbarEnabled(!loading)
            binding.itineraryToInput.isEnabled = !loading
            binding.disableButton.isEnabled = !loading
            showProgressDialog(loading)
        }
    }

    /**
     * Dismissing before super closes any progress dialog left open by a request that is still
     * running when the view goes away.
     */
    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }

    private fun setText() {
        binding.filterEnabledHeader.text = string(R.string.destination_filter_on)
        binding.filterDisabledHeader.text = string(R.string.set_destination_filter)
        binding.disableButton.text = string(R.string.destination_filter_disable)
        binding.destinationRecents.text = string(R.string.destination_filter_recents)
    }

    /**
     * The place chosen on the set-pin map (request 13579) becomes the destination filter.
     */
    fun onSetPinResult(place: Place) {
        model.setTo(PlaceSelection.SelectedPin(place))
    }
}
