/*
 * Shows a round ride-filter button with a red badge counting active filters, embeddable in a
 * classic Android view layout. RideFiltersButtonView keeps rideFilters and onClick in Compose
 * state, so assigning either from view code recomposes Content. Content derives the active count
 * and hands it to RideFiltersButton, which draws the icon and adds the badge only for counts above
 * zero.
 */
package com.quaretia.empower.driver.feature.home

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverComponentPreview
import com.quaretia.empower.driver.core.ui.components.throttledClickable
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.alertRed

/**
 * The JvmOverloads constructor yields the one-, two- and three-argument View constructors, so the
 * view can be inflated from XML or built in code.
 */
@Suppress("unused")
class RideFiltersButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Null counts as zero active filters, so no badge is drawn.
     */
    var rideFilters: RideFilters? by mutableStateOf(null)
    /**
     * Defaults to a no-op; Content reads it, so assigning a new lambda recomposes with it.
     */
    var onClick: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        DriverTheme {
            // The local copy of the delegated property lets the null check smart-cast; it is still
            // a state read.
            val rideFilters = rideFilters
            // A destination counts whenever it is set, while the ETA and chained filters count
            // only when present and enabled; for example, destination set, ETA disabled and
            // chained enabled gives 2.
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

/**
 * Round filter button with a badge showing the number of active ride filters
 */
@Composable
internal fun RideFiltersButton(
    numEnabledFilters: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // requiredSize keeps the button at 40dp whatever the parent's constraints, and the badge is
    // offset past its top-end corner.
    Box(
        modifier = modifier
            .requiredSize(40.dp)
            .throttledClickable { onClick() }
    ) {
        // Background, filled by the filter icon
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = CircleShape,
            color = colorResource(R.color.mapButtonBackground),
            shadowElevation = 10.dp
        ) {
            Image(
                painter = painterResource(R.drawable.ic_filter),
                contentDescription = stringResource(R.string.ride_filters),
                modifier = Modifier.padding(8.dp),
            )
        }

        // Active filter count
        numEnabledFilters.takeIf { it > 0 }?.let {
            // Badge size and offset scale with the font scale so larger count text still fits; at
            // 1.3 the badge is 26dp and shifted 6.5dp up and right.
            val fontScale = LocalConfiguration.current.fontScale
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(20.dp * fontScale)
                    .align(Alignment.TopEnd)
                    .offset(x = 5.dp * fontScale, y = -5.dp * fontScale)
                    .clip(CircleShape)
                    .background(DriverTheme.colorScheme.alertRed)
            ) {
                Text(
                    text = it.toString(),
                    style = DriverTheme.typography.labelLarge,
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Renders the zero state, where no badge appears.
 */
@DriverComponentPreview
@Composable
private fun RideFiltersButtonPreview() {
    DriverTheme {
        RideFiltersButton(numEnabledFilters = 0, onClick = {})
    }
}
