/*
 * Supplies themed Compose controls: a fixed-height, full-width button and radio and checkbox rows
 * whose label is a caller-supplied slot. Clicks pass through throttleClick or throttledClickable
 * before they reach the caller's callback. Each row hands its enabled flag to the label lambda so
 * the label can match the control's state.
 */
package com.quaretia.empower.driver.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.button

/**
 * Renders one DriverButton inside DriverTheme with a no-op click, for design-time preview only.
 */
@DriverComponentPreview
@Composable
private fun ButtonsPreview() {
    DriverTheme {
        Column {
            DriverButton("Button", {})
        }
    }
}

@Composable
fun DriverButton(
    text: String,
    onThrottledClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The 58dp height and fillMaxWidth are appended after the caller's modifier, so every
    // DriverButton carries them on top of what the caller passes.
    Button(
        onClick = throttleClick {
            onThrottledClick()
        },
        modifier = modifier
            .height(58.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 2.dp
        )
    ) {
        // Label style comes from the theme's button typography, so changing the theme restyles
        // every DriverButton.
        Text(
            text = text,
            style = DriverTheme.typography.button
        )
    }
}

@Composable
fun EmpowerRadioButton(
    selected: Boolean,
    onThrottledClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable RowScope.(isEnabled: Boolean) -> Unit,
) {
    // The whole row is clickable, so a tap on the label selects too; this row click does
    // nothing when enabled is false.
    Row(
        modifier = modifier.throttledClickable(enabled = enabled) { onThrottledClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle calls the same callback as the row, whether or not it is already selected, so
        // tapping a selected option still invokes onThrottledClick.
        RadioButton(
            selected = selected,
            onClick = throttleClick { onThrottledClick() },
            enabled = enabled,
        )
        // Receives enabled so the label can style itself to match the radio button's state.
        label(enabled)
    }
}

@Composable
fun EmpowerCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable RowScope.(isEnabled: Boolean) -> Unit,
) {
    // Tapping the row outside the box sends the negation of the current checked value when
    // enabled; the box's own tap reports its new value directly and is not throttled.
    Row(
        modifier = modifier.throttledClickable(enabled = enabled) { onCheckedChange(!checked) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Gets a bare Modifier because the caller's modifier is already applied to the enclosing
        // Row.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier,
            enabled = enabled,
        )
        // As in the radio row, the label is told whether the checkbox is enabled.
        label(enabled)
    }
}
