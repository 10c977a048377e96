/*
 * Shows a full-width card telling the driver the system is unavailable, with one button for each
 * action in the given Unavailable state. Email and share buttons call their callbacks at once. A
 * call button only stores its action in local state, which opens a confirmation dialog, and onCall
 * runs only when that dialog is confirmed. Confirming or dismissing clears the state, which closes
 * the dialog.
 */
package com.quaretia.empower.driver.feature.home.systemavailability

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverComponentPreview
import com.quaretia.empower.driver.core.ui.components.DriverConfirmationDialog
import com.quaretia.empower.driver.core.ui.components.throttleClick
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.feature.home.SystemAvailability
import com.quaretia.empower.driver.string

/**
 * Places the overlay at the bottom of a column, using an Unavailable state built with no
 * arguments.
 */
@DriverComponentPreview
@Composable
private fun SystemUnavailableOverlayPreview() = DriverTheme {
    Column(
        verticalArrangement = Arrangement.Bottom
    ) {
        SystemUnavailableOverlay(SystemAvailability.Unavailable())
    }
}

@Composable
internal fun SystemUnavailableOverlay(
    state: SystemAvailability.Unavailable,
    onEmail: (subject: String?) -> Unit = {},
    onCall: (phone: String) -> Unit = {},
    onShare: (message: String) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Holds the action waiting for confirmation; null means no dialog is shown. remember keeps it
    // across recompositions, but not after the overlay leaves composition.
    var confirmAction: SystemAvailability.Unavailable.Action? by remember {
        mutableStateOf(null)
    }
    OutlinedCard(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RectangleShape,
    ) {
        Box(
            modifier = Modifier.padding(DriverTheme.dimens.baseMargin),
            contentAlignment = Alignment.TopStart
        ) {
            // The 56.dp bottom padding leaves room for the button row, which is drawn over the
            // bottom of the same Box. With no actions the padding is 0. The scroll lets long text
            // stay inside the card instead of sliding under the buttons.
            Column(
                modifier = Modifier
                    .padding(bottom = if (state.actions.isEmpty()) 0.dp else 56.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    string(R.string.driver_system_unavailable_title),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.SemiBold,
                    style = DriverTheme.typography.titleMedium
                )

                Text(
                    string(R.string.driver_system_unavailable_message),
                    modifier = Modifier.padding(top = DriverTheme.dimens.baseMargin),
                    style = DriverTheme.typography.bodyMedium
                )
            }

            // The row is aligned to the bottom of the Box, so it sits in the space the column's
            // padding leaves free. SpaceBetween pushes buttons to the edges: two buttons go to the
            // far left and far right, with the gap between them.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Buttons follow the order of state.actions, and a repeated action gives a
                // repeated button. Each handler is wrapped in throttleClick.
                state.actions.forEach { action ->
                    when (action) {
                        is SystemAvailability.Unavailable.Action.Email -> {
                            ActionButton(
                                text = string(R.string.driver_system_unavailable_email_action),
                                onClick = throttleClick {
                                    // The email callback always gets a null subject from this
                                    // button.
                                    onEmail(null)
                                }
                            )
                        }
                        is SystemAvailability.Unavailable.Action.Call -> {
                            // Calls are confirmed through a dialog first
                            ActionButton(
                                text = string(R.string.driver_system_unavailable_call_action),
                                onClick = throttleClick {
                                    // Nothing is called here. Setting this state recomposes the
                                    // overlay, and the block below then shows the dialog for this
                                    // action.
                                    confirmAction = action
                                }
                            )
                        }
                        is SystemAvailability.Unavailable.Action.Share -> {
                            ActionButton(
                                text = string(R.string.driver_system_unavailable_share_action),
                                onClick = throttleClick {
                                    onShare(action.message)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // The takeIf guard means only a Call action opens the dialog. takeIf does not smart-cast, so
    // the explicit cast is needed to read phone. The phone number is put into the confirm button
    // label. onConfirm hands that same number to onCall and then clears the state. onDismiss
    // clears the state without calling anything.
    confirmAction?.takeIf { it is SystemAvailability.Unavailable.Action.Call }?.let { action ->
        DriverConfirmationDialog(
            title = string(R.string.driver_system_unavailable_call_action_confirmation_title),
            message = string(R.string.driver_system_unavailable_call_action_confirmation_message),
            confirmButtonText = string(
                R.string.driver_system_unavailable_call_action_confirmation_button,
                (action as SystemAvailability.Unavailable.Action.Call).phone
            ),
            onConfirm = {
                onCall(action.phone)
                confirmAction = null
            },
            onDismiss = {
                confirmAction = null
            }
        )
    }

}

/**
 * Gives every action button the same 8.dp rounded shape. The click handler is used as given, so
 * callers apply any throttling themselves.
 */
@Composable
private fun ActionButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(
            text = text
        )
    }
}
