package com.quaretia.empower.driver.core.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string

/**
 * A dialog window with the caller's content; tapping outside or back calls onDismiss.
 */
@Composable
fun DriverDialog(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Default dialog properties: both back and an outside tap call onDismiss.
    Dialog(onDismissRequest = onDismiss, content = content)
}

/**
 * Asks to confirm an action: the confirm button runs onConfirm, cancel and outside taps run
 * onDismiss. The dialog stays until the caller stops showing it.
 */
@Composable
fun DriverConfirmationDialog(
    title: String,
    message: String,
    confirmButtonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only the confirm button goes through throttleClick; cancel calls onDismiss on every tap.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = throttleClick { onConfirm() }) {
                Text(text = confirmButtonText)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = string(R.string.cancel))
            }
        },
    )
}

/**
 * A message with an OK button (onConfirm); outside taps and back call onDismiss.
 */
@Composable
fun DriverAlertDialog(
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // There is no cancel button, and OK is not throttled: repeated taps call onConfirm again until
    // the caller hides the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = string(R.string.ok))
            }
        },
    )
}
