/*
 * Edits the driver's maximum ETA filter and optional minimum fare, then saves them.
 * EtaFilterActivityContent gets the activity's view model, passes EtaFilterScreen a save callback,
 * and turns state.saving into either closing the activity or an error dialog. EtaFilterScreen
 * keeps a local copy of the stored MaxEtaRideFilter and replaces it with copy() on every tap, so
 * the stored filter in the state is never changed here. Save hands that copy to saveMaxEtaSetting.
 */
package com.quaretia.empower.driver.feature.ridefilter.etafilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.driver.core.ui.components.DriverAlertDialog
import com.quaretia.empower.driver.core.ui.components.DriverButton
import com.quaretia.empower.driver.core.ui.components.DriverTopBar
import com.quaretia.empower.driver.core.ui.components.EmpowerCheckbox
import com.quaretia.empower.driver.core.ui.components.EmpowerRadioButton
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.components.NumberInputField
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.LoadingState
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Connects the ETA filter screen to its activity: save goes to the activity's view model, a saved
 * filter finishes the activity, and a failed save shows the validation message when there is one.
 */
@Composable
internal fun EtaFilterActivityContent(activity: EtaFilterActivity, state: EtaFilterUiState) {
    // Keyed on the activity, so the view model the activity holds is looked up once and reused
    // across recompositions.
    val model = remember(activity) { activity.getViewModel<EtaFilterViewModel>() }

    EtaFilterScreen(
        state = state,
        onSave = { model.saveMaxEtaSetting(it) },
        onGoBack = { activity.finish() }
    )

    // Binding saving lets the Error branch read its message. Success runs a one-off effect that
    // clears the state before finishing; both dialog buttons only clear it, which leaves the edits
    // on screen for another try.
    when (val saving = state.saving) {
        LoadingState.Success -> LaunchedEffect(Unit) {
            model.resetSavingState()
            activity.finish()
        }
        is LoadingState.Error -> DriverAlertDialog(
            message = saving.message ?: string(R.string.error_occurred_retry),
            onDismiss = { model.resetSavingState() },
            onConfirm = { model.resetSavingState() }
        )
        else -> Unit
    }
}

/**
 * Edits a copy of the stored filter: suggested or custom max ETA, and the optional fare
 * threshold. Fares are in cents and move in whole dollars. Nothing is editable until the stored
 * filter has arrived.
 */
@Composable
internal fun EtaFilterScreen(
    state: EtaFilterUiState,
    onSave: (MaxEtaRideFilter) -> Unit,
    onGoBack: () -> Unit,
) {
    // Keyed on the stored filter: a newly arrived stored filter replaces any local edits. The copy
    // stays null, and the form stays hidden, until a stored filter arrives.
    var filter by remember(state.originalMaxEtaFilter) { mutableStateOf(state.originalMaxEtaFilter) }
    val saving = state.saving == LoadingState.Loading

    Scaffold(
        topBar = {
            DriverTopBar(
                title = string(R.string.eta_filter_title),
                onNavigationClick = onGoBack
            )
        }
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            filter?.let { current ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Either radio only flips enabled, so maxEta and the fare fields keep their
                    // values and reappear when custom is picked again.
                    EmpowerRadioButton(
                        modifier = Modifier.fillMaxWidth(),
                        selected = !current.enabled,
                        enabled = !saving,
                        onThrottledClick = { filter = current.copy(enabled = false) }
                    ) {
                        Text(text = string(R.string.eta_filter_use_suggested_, current.suggestedMaxEta))
                    }
                    EmpowerRadioButton(
                        modifier = Modifier.fillMaxWidth(),
                        selected = current.enabled,
                        enabled = !saving,
                        onThrottledClick = { filter = current.copy(enabled = true) }
                    ) {
                        Text(text = string(R.string.custom))
                    }

                    // All custom controls, the fare threshold included, are shown only for a
                    // custom limit. Their values stay in the copy and are sent on save either way.
                    if (current.enabled) {
                        NumberInputField(
                            value = current.maxEta,
                            onIncrement = { filter = current.copy(maxEta = current.maxEta + 1) },
                            onDecrement = { filter = current.copy(maxEta = current.maxEta - 1) },
                            enabled = !saving,
                            min = 0,
                            trailingIcon = {
                                Text(text = pluralStringResource(R.plurals.min_eta, current.maxEta, current.maxEta))
                            }
                        )
                        // warningTextFor may return nothing for the current values; when it
                        // returns a warning, both the text and the colour are taken from it as
                        // resources.
                        state.warningThresholds.warningTextFor(current)?.let { warning ->
                            Text(
                                text = string(warning.string),
                                color = colorResource(warning.color),
                                style = DriverTheme.typography.bodySmall
                            )
                        }

                        EmpowerCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            checked = current.fareThresholdEnabled,
                            enabled = !saving,
                            onCheckedChange = { checked ->
                                // A threshold never set starts at the default one.
                                filter = current.copy(
                                    fareThresholdEnabled = checked,
                                    fareThreshold = if (checked && current.fareThreshold == 0) {
                                        // Only a checked box with a zero threshold takes the
                                        // default. Unchecking keeps the amount, so checking again
                                        // restores it, and a non-zero amount is never replaced.
                                        current.getDefaultFareThreshold()
                                    } else {
                                        current.fareThreshold
                                    }
                                )
                            }
                        ) {
                            Text(text = string(R.string.minimum_fare), fontWeight = FontWeight.Medium)
                        }
                        if (current.fareThresholdEnabled) {
                            // The field shows whole dollars by integer division of the cents, and
                            // each step moves 100 cents: 2500 shows as 25, and one increment makes
                            // it 2600, shown as 26.
                            NumberInputField(
                                value = current.fareThreshold / 100,
                                onIncrement = { filter = current.copy(fareThreshold = current.fareThreshold + 100) },
                                onDecrement = { filter = current.copy(fareThreshold = current.fareThreshold - 100) },
                                enabled = !saving,
                                min = 0,
                                leadingIcon = { Text(text = "$") }
                            )
                        }
                    }

                    // Sends the edited copy as it stands, with the enabled flag, maxEta and the
                    // fare fields exactly as last set.
                    DriverButton(
                        modifier = Modifier.padding(top = 16.dp),
                        text = string(R.string.save),
                        enabled = !saving,
                        onThrottledClick = { onSave(current) }
                    )
                }
            }

            // The indicator sits over the centre of the form during a save, while the controls
            // above are disabled.
            if (saving) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
