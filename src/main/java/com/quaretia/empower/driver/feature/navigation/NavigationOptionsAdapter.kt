/*
 * Binds each navigation option to a row whose title tap and switch report a selection to the view
 * model, while the install button reports an install request. Installed options show the switch
 * and hide the install button; uninstalled options show the install button and remove the switch.
 */
package com.quaretia.empower.driver.feature.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string

class NavigationOptionsAdapter(
    private val navigationOptions: List<NavigationOption>,
    private val model: NavigationOptionsViewModel
) :
    RecyclerView.Adapter<NavigationOptionsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationOptionsViewHolder {
        return NavigationOptionsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_navigation_option, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return navigationOptions.size
    }

    override fun onBindViewHolder(holder: NavigationOptionsViewHolder, position: Int) {
        val navigationOption = navigationOptions[position]
        // The title view's context supplies the install button's label string.
        val context = holder.title.context
        holder.run {
            title.text = navigationOption.name
            title.setOnClickListener {
                // A title tap on an uninstalled option does nothing, so only installed options can
                // be selected this way.
                if (navigationOption.isInstalled) {
                    model.onNavigationOptionSelected(navigationOption)
                }
            }
            // INVISIBLE keeps the install button's space in the layout, unlike the GONE used for
            // the switch below.
            install.visibility = if (navigationOption.isInstalled) View.INVISIBLE else View.VISIBLE
            install.text = context.string(R.string.install_caps)
            install.setOnClickListener {
                model.onInstallSelected(navigationOption)
            }
            select.visibility = if (navigationOption.isInstalled) View.VISIBLE else View.GONE
            // Setting isChecked here runs before the listener below is attached. A recycled holder
            // has its old listener cleared first, so it cannot fire for the previous option.
            select.setOnCheckedChangeListener(null)
            select.isChecked = navigationOption.isDefault
            // The new checked state is ignored, so unchecking a switch also reports that option as
            // selected.
            select.setOnCheckedChangeListener { _, _ ->
                model.onNavigationOptionSelected(navigationOption)
            }
            // With three items, positions 0 and 1 show a separator, while position 2, the last,
            // hides it.
            separator.visibility = if (position >= itemCount - 1) View.GONE else View.VISIBLE
        }
    }
}
