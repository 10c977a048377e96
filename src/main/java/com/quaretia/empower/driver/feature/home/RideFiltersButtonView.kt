package com.quaretia.empower.driver.feature.home

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.quaretia.empower.driver.core.ui.theme.DriverTheme

@Suppress("unused")
class RideFiltersButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state, so assigning a new value from view code recomposes the button.
     */
    var rideFilters: RideFilters? by mutableStateOf(null)
    /**
     * Held as state so swapping the handler recomposes; the default no-op keeps clicks harmless
     * before one is set.
     */
    var onClick: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        DriverTheme {
            // Local copy gives a stable value for the null check and smart cast.
            val rideFilters = rideFilters
            // Each active filter counts once, so the count is 0 to 3. A destination counts
            // whenever set, while ETA and chained rides count only when present and enabled. With
            // no filters object the count is 0.
            val numEnabledFilters = rideFilters?.run {
                listOf(
                    destinationFilter != null,
                    etaFilter?.enabled == true,
                    chainedRidesFilter?.enabled == true,
                ).count { it }
            } ?: 0

            RideFiltersButton(
                numEnabledFilters = numEnabledFilters,
                onClick = onClick
            )
        }
    }
}
