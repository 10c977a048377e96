/*
 * Shows the payout schedule as a dialog of radio rows and reports the result of a save. The dialog
 * reads PayoutScheduleUiState and sends a tapped interval out through onPayoutIntervalSelected. It
 * reacts to loadingState: Loading disables the rows and shows an indicator, Success closes the
 * dialog, and Error adds an alert. Saving and restoring the interval happen in the caller's view
 * model, and the dialog holds no state of its own.
 */
package com.quaretia.empower.driver.feature.settings.payoutschedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverAlertDialog
import com.quaretia.empower.driver.core.ui.components.DriverComponentPreview
import com.quaretia.empower.driver.core.ui.components.DriverDialog
import com.quaretia.empower.driver.core.ui.components.EmpowerRadioButton
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.capitalized
import com.quaretia.empower.shared.model.LoadingState

/**
 * Preview with three intervals and weekly as both the shown and the saved choice, with no save
 * under way.
 */
@DriverComponentPreview
@Composable
private fun PayoutScheduleDialogPreview() {
    DriverTheme {
        PayoutScheduleDialog(
            uiState = PayoutScheduleUiState(
                payoutInterval = "weekly",
                originalPayoutInterval = "weekly",
                availablePayoutIntervals = listOf("daily", "weekly", "monthly")
            ),
            onPayoutIntervalSelected = {},
            onResetSavingState = {},
            onDismiss = {}
        )
    }
}

/**
 * One radio row per available interval. A tap saves at once; a saved choice closes the dialog, a
 * failed one shows an error (the view model has already put the old interval back).
 */
@Composable
fun PayoutScheduleDialog(
    uiState: PayoutScheduleUiState,
    onPayoutIntervalSelected: (String) -> Unit,
    onResetSavingState: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only Loading counts as saving; the rows are disabled and the indicator is shown just for
    // that state.
    val saving = uiState.loadingState == LoadingState.Loading

    DriverDialog(onDismiss = onDismiss) {
        Surface(
            shape = DriverTheme.shapes.small,
            color = AlertDialogDefaults.containerColor,
            tonalElevation = AlertDialogDefaults.TonalElevation,
        ) {
            // The indicator is drawn after the Column in the same Box, so it lies centred over the
            // rows.
            Box(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text(
                        text = string(R.string.payout_schedule_setting_title),
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = string(R.string.payout_schedule_setting_subtitle),
                        style = DriverTheme.typography.bodySmall
                    )
                    // The list order is the row order, and a row is selected when it equals
                    // payoutInterval, so a null payoutInterval selects no row.
                    uiState.availablePayoutIntervals.forEach { interval ->
                        EmpowerRadioButton(
                            modifier = Modifier.fillMaxWidth(),
                            selected = interval == uiState.payoutInterval,
                            enabled = !saving,
                            onThrottledClick = {
                                // A tap on the current choice or during a save sends nothing.
                                if (!saving && interval != uiState.payoutInterval) {
                                    onPayoutIntervalSelected(interval)
                                }
                            }
                        ) {
                            // capitalized only changes how the interval is shown; the raw string
                            // is what gets compared and sent.
                            Text(text = interval.capitalized())
                        }
                    }
                }
                if (saving) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }

    // Success resets the state before dismissing, so the state is no longer Success. Both alert
    // buttons only reset the state, which leaves the dialog open for another pick.
    when (uiState.loadingState) {
        LoadingState.Success -> LaunchedEffect(Unit) {
            onResetSavingState()
            onDismiss()
        }
        is LoadingState.Error -> DriverAlertDialog(
            message = string(R.string.error_occurred_retry),
            onDismiss = onResetSavingState,
            onConfirm = onResetSavingState
        )
        else -> Unit
    }
}
