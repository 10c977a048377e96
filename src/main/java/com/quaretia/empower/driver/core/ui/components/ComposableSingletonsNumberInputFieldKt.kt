/*
 * Holds composable lambdas for a number input preview. lambda_4 wraps lambda_3 in a Surface.
 * lambda_3 lays out two NumberInputField instances in a centered column, each with its own
 * remembered int state and one custom button lambda. lambda_5 and lambda_6 draw bold minus and
 * plus glyphs.
 */
package com.quaretia.empower.driver.core.ui.components

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.core.ui.theme.DriverTheme

/**
 * As a Kotlin object, its fields are initialized once, in declaration order, on first access.
 */
object `ComposableSingletons$NumberInputFieldKt` {

    internal val lambda_1: @Composable () -> Unit = NumberInputFieldLambda1
    internal val lambda_2: @Composable () -> Unit = NumberInputFieldLambda2

    // Preview content: two number fields with different bounds
    internal val lambda_3: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember keeps the count across recompositions, and each change recomposes the field
            // with the new value.
            var value by remember { mutableIntStateOf(5) }
            // Starts at 5 and steps by one per tap. Only the decrease slot is replaced, with
            // lambda_1.
            NumberInputField(
                value = value,
                onIncrement = { value++ },
                onDecrement = { value-- },
                decreaseButton = lambda_1,
                min = 0,
                max = 100
            )

            var value2 by remember { mutableIntStateOf(10) }
            // Starts at 10 within 1 to 15. The log call reads value2 before the ++ or --, so it
            // records the value from before the change.
            NumberInputField(
                value = value2,
                onIncrement = {
                    Log.i("NumberInputField", "onIncrement: $value2")
                    value2++
                },
                onDecrement = {
                    Log.i("NumberInputField", "onDecrement: $value2")
                    value2--
                },
                increaseButton = lambda_2,
                min = 1,
                max = 15
            )
        }
    }

    internal val lambda_4: @Composable () -> Unit = {
        Surface {
            // Called inside Surface so the column picks up the Surface's background and content
            // colour.
            lambda_3()
        }
    }

    /**
     * The RowScope receiver lets these fill a row-scoped slot.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = "-",
            fontWeight = FontWeight.Bold,
            style = DriverTheme.typography.titleMedium
        )
    }

    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            text = "+",
            fontWeight = FontWeight.Bold,
            style = DriverTheme.typography.titleMedium
        )
    }
}
