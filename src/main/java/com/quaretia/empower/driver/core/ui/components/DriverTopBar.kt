/*
 * Shows a Material 3 top app bar with the caller's title and a back arrow. Tapping the arrow calls
 * onNavigationClick, and screen readers announce it with the back string resource. The caller's
 * modifier is applied to the bar itself.
 */
package com.quaretia.empower.driver.core.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string

/**
 * Screen title bar with a back arrow that calls onNavigationClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DriverTopBar(
    title: String,
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // TopAppBar is marked experimental in Material 3, hence the opt-in. No actions are given, so
    // the bar's end side stays empty.
    TopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = string(R.string.back),
                )
            }
        },
    )
}
