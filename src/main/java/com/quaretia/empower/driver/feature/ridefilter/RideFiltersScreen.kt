/*
 * Builds the ride filters list from RideFiltersUiState. RideFiltersContent binds RideFiltersScreen
 * to the activity: each row tap starts that filter's own activity, and back calls finish.
 * RideFiltersScreen lays out one RideFilterRow for each filter that is present, and it draws a
 * loading indicator over the list while the state is Loading. RideFilterRow is the shared row
 * layout of title, value, arrow and optional red warning. The screen only reads state and reports
 * taps, so the values shown change only when a new uiState is passed in.
 */
package com.quaretia.empower.driver.feature.ridefilter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverTopBar
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.components.throttledClickable
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.alertRed
import com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter.ChainedRidesFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.destinationfilter.DestinationFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.LoadingState

/**
 * Each filter row opens the screen that edits it; back finishes the activity.
 */
@Composable
fun RideFiltersContent(rideFiltersActivity: RideFiltersActivity, uiState: RideFiltersUiState) {
    // Each lambda starts its screen from the activity and returns nothing, so a changed filter
    // shows up here only through a later uiState.
    RideFiltersScreen(
        uiState = uiState,
        onDestinationChanged = { DestinationFilterActivity.start(rideFiltersActivity) },
        onEtaFilterChanged = { EtaFilterActivity.start(rideFiltersActivity) },
        onChainedRidesFilterChanged = { ChainedRidesFilterActivity.start(rideFiltersActivity) },
        onGoBack = { rideFiltersActivity.finish() },
    )
}

/**
 * The destination row is always shown; the ETA and chained rides rows only when the server sent
 * that filter.
 */
@Composable
fun RideFiltersScreen(
    uiState: RideFiltersUiState,
    onDestinationChanged: () -> Unit,
    onEtaFilterChanged: () -> Unit = {},
    onChainedRidesFilterChanged: () -> Unit = {},
    onGoBack: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            DriverTopBar(
                title = string(R.string.ride_filters),
                onNavigationClick = onGoBack
            )
        }
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // With no destination filter the value reads as off and no warning is shown;
                    // with one, its label becomes the value and the destination warning appears
                    // under it.
                    RideFilterRow(
                        title = string(R.string.destination_filter_title),
                        value = uiState.destinationFilter?.label ?: string(R.string.off),
                        warning = uiState.destinationFilter?.let { string(R.string.destination_filter_warning) },
                        onClick = onDestinationChanged
                    )
                }
                // The row is added only when the state holds an ETA filter, and the divider sits
                // inside the same item, so no divider appears without the row below it.
                uiState.maxEtaFilter?.let { etaFilter ->
                    item {
                        HorizontalDivider()
                        RideFilterRow(
                            title = string(R.string.eta_filter_title),
                            value = if (etaFilter.enabled) {
                                // An enabled filter means a custom limit, so its own maxEta is
                                // shown; otherwise the suggested limit is shown, for example the
                                // suggested 15 while a stored custom 10 is ignored.
                                string(R.string.eta_filter_custom_, etaFilter.maxEta)
                            } else {
                                string(R.string.eta_filter_suggested_, etaFilter.suggestedMaxEta)
                            },
                            warning = null,
                            onClick = onEtaFilterChanged
                        )
                    }
                }
                // Same pattern as the ETA row: when this filter is absent from the state, neither
                // the row nor its divider is drawn.
                uiState.chainedRidesFilter?.let { chainedRidesFilter ->
                    item {
                        HorizontalDivider()
                        RideFilterRow(
                            title = string(R.string.chained_ride_filter_title),
                            value = string(
                                if (chainedRidesFilter.enabled) {
                                    R.string.chained_rides_blocked
                                } else {
                                    R.string.chained_rides_allowed
                                }
                            ),
                            warning = if (chainedRidesFilter.enabled) {
                                string(R.string.chained_rides_filter_enabled_warning)
                            } else {
                                null
                            },
                            onClick = onChainedRidesFilterChanged
                        )
                    }
                }
            }

            // The indicator is drawn after the list inside the same Box, so it sits centred on top
            // of the rows, and the rows themselves stay clickable.
            if (uiState.loading == LoadingState.Loading) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * The title takes all the width left over by the value and the arrow, the value stays on one line
 * and is cut with an ellipsis, and a warning, when given, goes on its own line below.
 */
@Composable
private fun RideFilterRow(
    title: String,
    value: String,
    warning: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // throttledClickable comes before padding in the modifier chain, so the whole padded row, not
    // just the text, takes the tap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(onThrottledClick = { onClick() })
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                text = title,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = value,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The arrow only marks the row as tappable, so it has no content description.
            Icon(
                modifier = Modifier.padding(start = 8.dp),
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = DriverTheme.colorScheme.onSurface
            )
        }
        warning?.let {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = it,
                color = DriverTheme.colorScheme.alertRed,
                style = DriverTheme.typography.bodySmall
            )
        }
    }
}
