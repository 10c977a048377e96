package com.quaretia.empower.driver.core.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps in ascending order: 5, 12 and 20 dp.
 */
object DriverDimens {
    val smallMargin: Dp = 5.dp
    val baseMargin: Dp = 12.dp
    val largeMargin: Dp = 20.dp
}
