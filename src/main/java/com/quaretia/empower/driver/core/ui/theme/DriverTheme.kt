package com.quaretia.empower.driver.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * Forwards to MaterialTheme, so values come from the nearest enclosing theme and can only be read
 * in composition.
 */
object DriverTheme {
    val typography: Typography
        @Composable
        get() = MaterialTheme.typography

    val colorScheme: ColorScheme
        @Composable
        get() = MaterialTheme.colorScheme

    val shapes: Shapes
        @Composable
        get() = MaterialTheme.shapes

    /**
     * Returns the same fixed object whatever the theme, unlike the other three members.
     */
    val dimens: DriverDimens
        @Composable
        get() = DriverDimens
}
