/*
 * Renders a settings screen as a scaffold with a top bar and a lazy list of two tappable rows, one
 * for the navigation app and one for the payout schedule, each showing its current value from
 * SettingsUiState. The screen keeps no state of its own. Every tap is passed to a callback
 * supplied by the caller. The loading field controls an overlay drawn above the list: a centered
 * spinner while loading, or an alert dialog on error.
 */
package com.quaretia.empower.driver.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverAlertDialog
import com.quaretia.empower.driver.core.ui.components.DriverScreenPreview
import com.quaretia.empower.driver.core.ui.components.DriverTopBar
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.components.throttledClickable
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.capitalized
import com.quaretia.empower.shared.model.LoadingState

/**
 * Renders the screen with a default SettingsUiState and the default no-op callbacks.
 */
@DriverScreenPreview
@Composable
private fun SettingsScreenPreview() {
    DriverTheme {
        SettingsScreen(SettingsUiState())
    }
}

@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    onShowNavigationAppOptions: () -> Unit = {},
    onShowPayoutScheduleOptions: () -> Unit = {},
    onGoBack: () -> Unit = {},
    onClearLoadingError: () -> Unit = {}
) {
    Scaffold(
        topBar = {
            DriverTopBar(
                title = string(R.string.settings),
                onNavigationClick = onGoBack
            )
        }
    ) { innerPadding ->
        Box(Modifier
            .fillMaxSize()
            .padding(innerPadding)) {
            // The list is the first child of the Box, so the spinner and the dialog drawn after it
            // stack on top of it.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                item {
                    SettingsItem(
                        title = string(R.string.navigation_app_setting_title),
                        subtitle = string(R.string.navigation_app_setting_subtitle),
                        value = uiState.navigationApp?.name,
                        onClick = onShowNavigationAppOptions
                    )
                }
                item {
                    SettingsItem(
                        modifier = Modifier.padding(top = 8.dp),
                        title = string(R.string.payout_schedule_setting_title),
                        subtitle = string(R.string.payout_schedule_setting_subtitle),
                        value = uiState.remoteSettings?.payoutInterval?.capitalized(),
                        onClick = onShowPayoutScheduleOptions
                    )
                }
            }

            // Loading is matched by equality, while Error below is matched by type, so any Error
            // instance shows the dialog.
            if (uiState.loading == LoadingState.Loading) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }

            // The dialog stays up as long as the state is Error; dismiss and confirm both call
            // onClearLoadingError, so the caller must move loading out of Error to close it.
            if (uiState.loading is LoadingState.Error) {
                DriverAlertDialog(
                    message = string(R.string.error_loading_remote_settings),
                    onDismiss = { onClearLoadingError() },
                    onConfirm = { onClearLoadingError() }
                )
            }
        }
    }
}

@Composable
internal fun SettingsItem(
    title: String,
    subtitle: String,
    value: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(Modifier.fillMaxWidth()) {
        // The caller's modifier comes first, so its padding lands outside the background and the
        // click area. Only this row is clickable, not the subtitle beneath it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(DriverTheme.colorScheme.surfaceVariant)
                .padding(vertical = 8.dp)
                .throttledClickable(onThrottledClick = { onClick() }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                text = title,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = value ?: "Not set",
                fontWeight = FontWeight.Medium
            )
            Icon(
                modifier = Modifier.padding(start = 8.dp),
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = DriverTheme.colorScheme.onSurface
            )
        }

        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = subtitle
        )
    }
}
