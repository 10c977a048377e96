/*
 * Shows the driver's navigation header and starts navigation when the layout is tapped. When the
 * view model reports that auto-navigation applies, it schedules a 3-second delayed start as a
 * coroutine job and hands that job to the view model. Any pending job is cancelled on pause, on a
 * manual tap, and before a new one is scheduled.
 */
package com.quaretia.empower.driver.feature.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentNavigationWidgetBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationWidgetFragment : DriverBindingFragment<FragmentNavigationWidgetBinding>() {

    // region Properties

    private val model: NavigationWidgetViewModel by viewModel()

    // endregion

    // region Lifecycle

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNavigationWidgetBinding {
        return FragmentNavigationWidgetBinding.inflate(inflater, container, false)
    }

    /**
     * Cancelling before the superclass pause keeps a pending delayed start from opening navigation
     * after the fragment has left the foreground.
     */
    override fun onPause() {
        model.cancelAutoNavigation()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationHeader.text = string(R.string.navigation_to_destination)
        binding.navigationLayout.setOnClickListener {
            // Cancel first so the delayed job cannot start a second navigation after this manual
            // one.
            model.cancelAutoNavigation()
            model.onNavigationSelected()
        }

        model.data.observe(viewLifecycleOwner) { data ->
            checkBinding {
                // A null title keeps whatever the header already shows, such as the default set
                // above.
                data.title?.let { binding.navigationHeader.text = it }
                if (data.autoNav) {
                    restartDelayedAutoNavigation()
                }
            }
        }
    }

    private fun restartDelayedAutoNavigation() {
        // Each autoNav emission restarts the countdown, so only the latest job can fire, 3 seconds
        // after the last emission.
        model.cancelAutoNavigation()
        // This scope is not tied to the fragment's lifecycle, so the job must be cancelled
        // explicitly, and the binding and context are checked again once the delay ends.
        model.setAutoNavigationJob(CoroutineScope(Dispatchers.Main).launch {
            delay(3_000)
            checkBinding {
                if (context != null) {
                    toast(string(R.string.starting_navigation))
                    model.onNavigationSelected(true)
                }
            }
        })
    }

    // endregion

}
