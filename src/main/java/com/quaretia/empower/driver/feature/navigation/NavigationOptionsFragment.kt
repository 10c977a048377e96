/*
 * Shows the navigation app choices as a list. On every resume it asks the view model to reload the
 * options, and each list the view model publishes replaces the list's adapter with a new one built
 * from that list and the view model.
 */
package com.quaretia.empower.driver.feature.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentNavigationOptionsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationOptionsFragment : DriverBindingFragment<FragmentNavigationOptionsBinding>() {
    private val model by viewModel<NavigationOptionsViewModel>()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentNavigationOptionsBinding {
        return FragmentNavigationOptionsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view's lifecycle, so it stops once the view is destroyed.
        // Each new list builds a fresh adapter instead of updating the old one.
        model.options.observe(viewLifecycleOwner) { options ->
            binding.navigationOptionsList.adapter = NavigationOptionsAdapter(options, model)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume picks up apps installed or removed while the screen was hidden, such
        // as after returning from an app store.
        model.refreshNavigationOptions()
    }
}
