package com.quaretia.empower.driver.core.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.core.ui.theme.DriverTheme

/**
 * Number input with -/+ controls (e.g. "How many passengers?")
 *
 * Features:
 * - Customizable min/max values
 * - Click and repeated press support via onIncrement/onDecrement
 * - Disabled state support with visual feedback
 * - Optional leading/trailing icons for status indicators
 * - Visual feedback through Material3's outlined button styling
 *
 * @param value Current value
 * @param onIncrement Callback when + button is pressed (caller handles the value update)
 * @param onDecrement Callback when - button is pressed (caller handles the value update)
 * @param modifier Modifier for the component
 * @param leadingIcon Optional composable to render before the number (e.g., status icon)
 * @param trailingIcon Optional composable to render after the number (e.g., alert icon)
 * @param enabled Whether the input is enabled
 * @param min Minimum allowed value
 * @param max Maximum allowed value
 */
@Composable
fun NumberInputField(
    value: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    min: Int = Int.MIN_VALUE,
    max: Int = Int.MAX_VALUE,
) {
    // The min and max defaults span the whole Int range, so in practice only the enabled flag
    // turns the buttons off.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Decrement button
        val decrementEnabled = enabled && value > min
        // The button's own onClick does nothing, so presses reach onDecrement only through
        // repeatClickable. The same flag goes to both so the styling and the gesture agree.
        OutlinedButton(
            onClick = {},
            enabled = decrementEnabled,
            modifier = Modifier
                .wrapContentWidth()
                .repeatClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = decrementEnabled,
                    onClick = { if (value > min) onDecrement() },
                ),
            shape = RoundedCornerShape(topStart = 5.dp, bottomStart = 5.dp),
        ) {
            // This is the Unicode minus sign, not a hyphen, so it matches the width of "+".
            Text(text = "−")
        }

        // Display with optional icons
        Row(
            modifier = Modifier.defaultMinSize(minWidth = 64.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            // The icons are composed inside this style too, so text-based icons match the number
            // and fade to 0.4 alpha with it when the field is disabled.
            ProvideTextStyle(
                DriverTheme.typography.bodyLarge.copy(
                    color = DriverTheme.colorScheme.onSurface.copy(
                        alpha = if (enabled) 1f else 0.4f,
                    ),
                    fontWeight = FontWeight.SemiBold,
                ),
            ) {
                leadingIcon?.invoke()
                Text(text = value.toString(), modifier = Modifier)
                trailingIcon?.invoke()
            }
        }

        // Increment button
        val incrementEnabled = enabled && value < max
        OutlinedButton(
            onClick = {},
            enabled = incrementEnabled,
            modifier = Modifier
                .wrapContentWidth()
                .repeatClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = incrementEnabled,
                    onClick = { if (value < max) onIncrement() },
                ),
            shape = RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp),
        ) {
            Text(text = "+")
        }
    }
}

@DriverComponentPreview
@Composable
private fun NumberInputFieldPreview() {
    DriverTheme {
    }
}
