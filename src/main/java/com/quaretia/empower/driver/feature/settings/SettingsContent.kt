package com.quaretia.empower.driver.feature.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.quaretia.empower.driver.feature.navigation.NavigationOptionsActivity
import com.quaretia.empower.driver.feature.settings.payoutschedule.PayoutScheduleDialog
import com.quaretia.empower.driver.feature.settings.payoutschedule.PayoutScheduleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Connects the settings screen to its activity: the navigation app row opens
 * NavigationOptionsActivity, the payout row opens the payout schedule dialog, and back finishes.
 * Both view models are the activity's own, so they are the ones the activity holds.
 */
@Composable
fun SettingsContent(activity: SettingsActivity, state: SettingsUiState) {
    val model = remember(activity) { activity.getViewModel<SettingViewModel>() }
    // Saveable, so the dialog stays open when the activity is recreated.
    var showPayoutSchedule by rememberSaveable { mutableStateOf(false) }

    SettingsScreen(
        uiState = state,
        onShowNavigationAppOptions = { NavigationOptionsActivity.start(activity) },
        onShowPayoutScheduleOptions = { showPayoutSchedule = true },
        onGoBack = { activity.finish() },
        onClearLoadingError = { model.resetLoadingState() }
    )

    if (showPayoutSchedule) {
        // Also activity-scoped: closing and reopening the dialog returns the same view model and
        // its state.
        val payoutModel = remember(activity) { activity.getViewModel<PayoutScheduleViewModel>() }
        // Collected only while the dialog is shown.
        val payoutState by payoutModel.uiState.collectAsState()
        PayoutScheduleDialog(
            uiState = payoutState,
            onPayoutIntervalSelected = { payoutModel.onPayoutIntervalSelected(it) },
            onResetSavingState = { payoutModel.resetSavingState() },
            onDismiss = { showPayoutSchedule = false }
        )
    }
}
