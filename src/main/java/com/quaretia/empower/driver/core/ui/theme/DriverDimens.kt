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

/**
 * Grid units of 4 dp: u2 is 8 dp, u8 is 32 dp.
 */
object DriverDimensions {
    val u2: Dp = 8.dp
    val u8: Dp = 32.dp
}
