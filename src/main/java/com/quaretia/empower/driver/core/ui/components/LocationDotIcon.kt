/*
 * Draws a location marker on a Canvas as a filled disc with a smaller dot of another color on top,
 * and includes a themed preview.
 */
package com.quaretia.empower.driver.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.quaretia.empower.driver.core.ui.theme.DriverTheme

@DevicePreviews
@Composable
private fun LocationDotIconPreview() {
    DriverTheme {
        LocationDotIcon(
            size = DriverTheme.dimensions.u8,
            color = Color.Black,
            dotSize = DriverTheme.dimensions.u2,
            dotColor = DriverTheme.customColors.primary
        )
    }
}

@Composable
fun LocationDotIcon(
    size: Dp,
    color: Color,
    dotSize: Dp,
    dotColor: Color
) {
    // The disc radius is half the canvas width, so size 24dp gives 12dp. dotSize is used as a
    // radius, so dotSize 4dp draws an 8dp-wide dot. Drawing the dot second keeps it on top.
    Canvas(
        modifier = Modifier.size(size),
        onDraw = {
            drawCircle(color = color, radius = this.size.width / 2)
            drawCircle(color = dotColor, radius = dotSize.toPx())
        }
    )
}
