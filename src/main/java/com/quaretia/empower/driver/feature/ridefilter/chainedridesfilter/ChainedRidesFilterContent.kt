/*
 * Lets the driver allow or block chained rides and save the choice. ChainedRidesFilterContent gets
 * the activity's view model, hands ChainedRidesFilterScreen a save callback and reacts to the
 * saving state, while the screen keeps the unsaved choice as local state. A save travels from the
 * screen through onSave to saveChainedRidesFilter. The result comes back as state.saving: Success
 * finishes the activity and Error raises a dialog, and each clears the state through
 * resetSavingState.
 */
package com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.ui.components.DriverAlertDialog
import com.quaretia.empower.driver.core.ui.components.DriverButton
import com.quaretia.empower.driver.core.ui.components.DriverTopBar
import com.quaretia.empower.driver.core.ui.components.EmpowerRadioButton
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.alertRed
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.LoadingState
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Connects the chained rides screen to its activity: save goes to the activity's view model, a
 * saved filter finishes the activity and a failed save shows an error.
 */
@Composable
fun ChainedRidesFilterContent(activity: ChainedRidesFilterActivity, state: ChainedRidesFilterUiState) {
    // Keyed on the activity, so the lookup runs once per activity and the view model the activity
    // holds is reused across recompositions.
    val model = remember(activity) { activity.getViewModel<ChainedRidesFilterViewModel>() }

    ChainedRidesFilterScreen(
        state = state,
        onSave = { model.saveChainedRidesFilter(it) },
        onGoBack = { activity.finish() }
    )

    // Success runs a one-off effect that resets first, so the state leaves Success, and then
    // closes the activity. Error shows a dialog whose two buttons only reset the state, so the
    // driver stays on the screen and can save again.
    when (state.saving) {
        LoadingState.Success -> LaunchedEffect(Unit) {
            model.resetSavingState()
            activity.finish()
        }
        is LoadingState.Error -> DriverAlertDialog(
            message = string(R.string.error_occurred_retry),
            onDismiss = { model.resetSavingState() },
            onConfirm = { model.resetSavingState() }
        )
        else -> Unit
    }
}

/**
 * Allow or block chained rides; the choice starts from the stored filter (allowed when none was
 * sent) and is sent only on save. An enabled filter blocks chained rides.
 */
@Composable
fun ChainedRidesFilterScreen(
    state: ChainedRidesFilterUiState,
    onSave: (ChainedRidesFilter) -> Unit,
    onGoBack: () -> Unit,
) {
    // Keyed on the stored filter, so when a new stored filter arrives the local choice restarts
    // from it; until then, taps change only this local value.
    var blocked by remember(state.originalChainedRidesFilter) {
        mutableStateOf(state.originalChainedRidesFilter?.enabled ?: false)
    }
    // Only Loading locks the controls; Success and Error leave them enabled.
    val saving = state.saving == LoadingState.Loading

    Scaffold(
        topBar = {
            DriverTopBar(
                title = string(R.string.chained_ride_filter_title),
                onNavigationClick = onGoBack
            )
        }
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The two radios are the two values of one Boolean, so exactly one of them is
                // selected at any time.
                EmpowerRadioButton(
                    modifier = Modifier.fillMaxWidth(),
                    selected = !blocked,
                    enabled = !saving,
                    onThrottledClick = { blocked = false }
                ) {
                    Text(text = string(R.string.chained_rides_allowed))
                }
                EmpowerRadioButton(
                    modifier = Modifier.fillMaxWidth(),
                    selected = blocked,
                    enabled = !saving,
                    onThrottledClick = { blocked = true }
                ) {
                    Text(text = string(R.string.chained_rides_blocked))
                }
                if (blocked) {
                    Text(
                        text = string(R.string.chained_rides_filter_enabled_warning),
                        color = DriverTheme.colorScheme.alertRed,
                        style = DriverTheme.typography.bodySmall
                    )
                }
                // Builds a new filter from the local choice, where blocked true gives enabled
                // true; only enabled is passed to the constructor.
                DriverButton(
                    modifier = Modifier.padding(top = 16.dp),
                    text = string(R.string.save),
                    enabled = !saving,
                    onThrottledClick = { onSave(ChainedRidesFilter(enabled = blocked)) }
                )
            }

            // Drawn last in the Box, so the indicator sits over the centre of the form while the
            // save runs.
            if (saving) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
