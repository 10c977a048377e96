/*
 * Supplies two Compose pieces for loading states: a plain circular spinner, and an error column
 * that centers a message above an optional retry button.
 */
package com.quaretia.empower.driver.core.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.quaretia.empower.driver.R

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    CircularProgressIndicator(modifier = modifier)
}

@Composable
fun LoadingError(
    message: String,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = message)

        // The retry button appears only when a callback is passed. With the default null the view
        // shows just the message, and taps go through throttleClick before reaching the callback.
        if (onClick != null) {
            TextButton(onClick = throttleClick(onThrottledClick = { onClick.invoke() })) {
                Text(text = stringResource(R.string.retry))
            }
        }
    }
}
