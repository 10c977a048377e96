/*
 * Shows Home's ride filters dialog and ties its buttons to HomeFragment's view models. The
 * state-aware RideFiltersDialog reads the current filters and disabling state, and passes them to
 * the stateless RideFiltersDialog. It also turns each row's button into either a disable call on
 * rideFiltersViewModel or the start of that filter's setup activity. The two effect handlers react
 * to changes from outside the dialog: one closes it through HomeViewModel's show flag, and the
 * other toasts a failed disable and then clears it. Both the state and the actions pass through
 * the fragment's model and rideFiltersViewModel.
 */
package com.quaretia.empower.driver.feature.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.driver.core.ui.components.DriverComponentPreview
import com.quaretia.empower.driver.core.ui.components.DriverDialog
import com.quaretia.empower.driver.core.ui.components.throttleClick
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.alertRed
import com.quaretia.empower.driver.core.ui.theme.button
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.feature.home.trip.SurgeInfoFragment
import com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter.ChainedRidesFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.destinationfilter.DestinationFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterActivity
import com.quaretia.empower.shared.model.LoadingState
import com.quaretia.empower.shared.model.RideChangeStatus
import com.quaretia.empower.shared.toast

/**
 * With every filter null, only the destination row renders; it reads the off text and shows the
 * set-destination button, with no subtitle.
 */
@DriverComponentPreview
@Composable
private fun RideFiltersDialogPreview() {
    DriverTheme {
        RideFiltersDialog(
            filters = RideFilters(
                destinationFilter = null,
                etaFilter = null,
                chainedRidesFilter = null,
            ),
            onDismiss = {},
            onToggleDestinationFilter = {},
            onToggleEtaFilter = {},
            onToggleChainedRidesFilter = {},
            disablingState = null,
        )
    }
}

/**
 * The ride filters dialog on Home. Each row's button turns its filter off when it is on, and
 * otherwise opens the screen that sets it: the destination picker, the ETA filter or the chained
 * rides filter. Closing the dialog clears HomeViewModel's flag that shows it.
 */
@Composable
fun RideFiltersDialog(
    rideFilters: RideFilters,
    fragment: HomeFragment,
    disablingState: State<RideFiltersDisablingState?>,
) {
    // One view model reference is captured here, and all three toggle lambdas below call disables
    // on it.
    val rideFiltersViewModel = fragment.rideFiltersViewModel
    RideFiltersDialog(
        filters = rideFilters,
        disablingState = disablingState.value,
        onDismiss = { fragment.model.showRideFiltersDialog(false) },
        onToggleDestinationFilter = {
            if (rideFilters.destinationFilter == null) {
                // The destination filter counts as on whenever it is non-null, so setting it opens
                // the picker only when it is null.
                DestinationFilterActivity.start(fragment.activity)
            } else {
                rideFiltersViewModel.disableDestinationFilter()
            }
        },
        onToggleEtaFilter = {
            if (rideFilters.etaFilter?.enabled == true) {
                // Unlike the destination branch, this checks enabled, so a null or disabled ETA
                // filter opens the ETA screen rather than calling disable.
                rideFiltersViewModel.disableEtaFilter()
            } else {
                EtaFilterActivity.start(fragment.activity)
            }
        },
        onToggleChainedRidesFilter = {
            if (rideFilters.chainedRidesFilter?.enabled == true) {
                // As with ETA, a chained rides filter that is null or has enabled false opens its
                // activity instead of being disabled.
                rideFiltersViewModel.disableChainedRidesFilter()
            } else {
                ChainedRidesFilterActivity.start(fragment.activity)
            }
        },
    )
}

/**
 * Closes the open ride filters dialog once Home no longer offers the filters button: outside the
 * ride states (to pickup, arrived, with passenger) and while a ride change alert is shown. An
 * unknown state leaves the dialog as it is.
 */
internal fun handleRideChangeEffect(
    fragment: HomeFragment,
    rideChangeIdAndStatus: State<RideChangeIdAndStatus?>,
    state: State<DriverState?>,
) {
    // A null driver state returns before anything is decided. As an example, in ARRIVED with
    // status RiderAccepted the comparison yields false, so the dialog is closed.
    val filtersOffered = when (state.value ?: return) {
        DriverState.RIDE_ACCEPTED,
        DriverState.RIDEACCEPTED_EARLYARRIVAL,
        DriverState.ARRIVED,
        DriverState.WITH_PASSENGER -> rideChangeIdAndStatus.value?.status != RideChangeStatus.RiderAccepted
        else -> false
    }
    // Any state outside the four ride states falls to the else branch, so the flag is cleared in
    // every such state.
    if (!filtersOffered) {
        fragment.model.showRideFiltersDialog(false)
    }
}

/**
 * Shows a failed filter disabling as a toast, then clears the error so it shows once. The idle and
 * waiting screens (the surge info fragments) show these errors themselves, so Home leaves them to
 * them.
 */
internal fun handleDisablingStateEffect(
    disablingState: State<RideFiltersDisablingState?>,
    fragment: HomeFragment,
) {
    // The handler returns early when there is no disabling state or no error.
    val error = disablingState.value?.anyDisablingError ?: return
    // This returns before clearing, so the error stays in the view model for the surge info
    // fragment to show.
    if (fragment.parentFragmentManager.findFragmentByTag(FRAG_BOTTOM) is SurgeInfoFragment<*>) return
    // An error with a null message falls back to the generic error_occurred string.
    fragment.toast(error.message ?: string(fragment.requireContext(), R.string.error_occurred))
    // Clearing after the toast means the next run of this effect stops at the null check instead
    // of showing the toast again.
    fragment.rideFiltersViewModel.clearDisablingError(error)
}

/**
 * Draws the dialog from plain values and callbacks only, which lets the preview pass no-op lambdas
 * and no disabling state.
 */
@Composable
fun RideFiltersDialog(
    filters: RideFilters,
    disablingState: RideFiltersDisablingState?,
    onDismiss: () -> Unit,
    onToggleDestinationFilter: () -> Unit,
    onToggleEtaFilter: () -> Unit,
    onToggleChainedRidesFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DriverDialog(onDismiss = onDismiss) {
        Surface(
            modifier = modifier,
            shape = DriverTheme.shapes.small,
            color = AlertDialogDefaults.containerColor,
            tonalElevation = AlertDialogDefaults.TonalElevation,
        ) {
            // The Box lets the close button overlap the list at the top end. The list's 32dp top
            // padding keeps the first row clear of it.
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    onClick = onDismiss,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = string(R.string.close),
                    )
                }
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp)
                        .padding(bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                ) {
                    item {
                        // The destination row is always present. Its red warning subtitle appears
                        // only while a destination filter is set, because the let on null gives a
                        // null subtitle.
                        RideFilterItem(
                            title = string(R.string.destination_filter_title),
                            value = filters.destinationFilter?.label ?: string(R.string.off),
                            subtitle = filters.destinationFilter?.let { string(R.string.destination_filter_warning) },
                            subtitleColor = DriverTheme.colorScheme.alertRed,
                            actionButtonLabel = if (filters.destinationFilter == null) {
                                string(R.string.set_destination_filter)
                            } else {
                                string(R.string.disable_destination_filter)
                            },
                            enabled = disablingState?.destinationFilter != LoadingState.Loading,
                            onClick = onToggleDestinationFilter,
                        )
                    }
                    // The ETA row is added only when an ETA filter object exists. The divider sits
                    // inside the item so that it separates this row from the one above.
                    filters.etaFilter?.let { etaFilter ->
                        item {
                            // Text and colour both come from this one warning state; when it is
                            // null, the subtitle and colour are null, and RideFilterItem then
                            // shows no subtitle.
                            val filterWarningState = filters.etaFilterWarningText
                            HorizontalDivider()
                            RideFilterItem(
                                title = string(R.string.eta_filter_title),
                                value = if (etaFilter.enabled) {
                                    // An enabled filter shows its custom maxEta, and its button
                                    // offers a return to the suggested value, which the wrapper
                                    // handles as a disable. A disabled filter shows the suggested
                                    // value and offers to customise.
                                    string(R.string.eta_filter_custom_, etaFilter.maxEta)
                                } else {
                                    string(
                                        R.string.eta_filter_suggested_,
                                        etaFilter.suggestedMaxEta,
                                    )
                                },
                                subtitle = filterWarningState?.string?.let { string(it) },
                                subtitleColor = filterWarningState?.color?.let { colorResource(it) },
                                actionButtonLabel = if (etaFilter.enabled) {
                                    string(
                                        R.string.eta_filter_use_suggested_,
                                        etaFilter.suggestedMaxEta,
                                    )
                                } else {
                                    string(R.string.eta_filter_customize)
                                },
                                enabled = disablingState?.etaFilter != LoadingState.Loading,
                                onClick = onToggleEtaFilter,
                            )
                        }
                    }
                    // For this row, enabled means chained rides are blocked. The value, the
                    // warning and the button label all flip on that flag, so the button offers
                    // allow when blocked and block when allowed.
                    filters.chainedRidesFilter?.let { chainedRidesFilter ->
                        item {
                            HorizontalDivider()
                            RideFilterItem(
                                title = string(R.string.chained_ride_filter_title),
                                value =
                                    string(
                                        if (chainedRidesFilter.enabled) {
                                            R.string.chained_rides_blocked
                                        } else {
                                            R.string.chained_rides_allowed
                                        },
                                    ),
                                subtitle =
                                    if (chainedRidesFilter.enabled) {
                                        string(R.string.chained_rides_filter_enabled_warning)
                                    } else {
                                        null
                                    },
                                subtitleColor = DriverTheme.colorScheme.alertRed,
                                actionButtonLabel =
                                    if (chainedRidesFilter.enabled) {
                                        string(R.string.chained_rides_allow)
                                    } else {
                                        string(R.string.chained_rides_block)
                                    },
                                enabled = disablingState?.chainedRidesFilter != LoadingState.Loading,
                                onClick = onToggleChainedRidesFilter,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one filter row: a bold title and a single-line ellipsized value, an optional subtitle,
 * then a full-width action button.
 */
@Composable
private fun RideFilterItem(
    title: String,
    value: String,
    actionButtonLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitleColor: Color? = DriverTheme.colorScheme.onSurface,
    enabled: Boolean = true,
) = Column(
    modifier = modifier.padding(vertical = 12.dp),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "$title: ",
            style = DriverTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = value,
            style = DriverTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // The animation is keyed on the subtitle string, so a subtitle that appears, changes or
    // disappears animates, and null renders nothing inside it.
    AnimatedContent(targetState = subtitle) { subtitleValue ->
        subtitleValue?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = subtitleColor ?: DriverTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                style = DriverTheme.typography.bodySmall,
            )
        }
    }
    // The button's enabled flag comes from the row's disabling state, and clicks go through
    // throttleClick rather than calling onClick directly.
    Button(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = throttleClick { onClick() },
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp),
    ) {
        Text(
            text = actionButtonLabel,
            fontSize = 13.sp,
            style = DriverTheme.typography.button,
        )
    }
}
