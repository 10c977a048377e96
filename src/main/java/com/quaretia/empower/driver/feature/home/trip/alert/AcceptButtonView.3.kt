/*
 * Draws a swipe-to-accept bar for a trip request: a faded "swipe to accept" label when the bar is
 * not enabled, then a 56 dp rounded scrim track with AcceptThumb layered on top. AcceptButton
 * passes AcceptThumb the track height, a function that calls onAccepted, the width, the haptic
 * feedback handle, the route-center flag, offsetX and a remembered alpha position. The previews
 * show width 1150 with offsets 100, -100 and 0, each both disabled and enabled.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.R

@Composable
fun AcceptButton(
    onAccepted: () -> Unit,
    width: Double,
    offsetX: Double,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    showRouteCenter: Boolean = false,
) = Box(modifier) {
    // isEnabled defaults to false, so a call that leaves it out shows the label behind the track.
    if (!isEnabled) {

        Box(Modifier.fillMaxSize(), contentAlignment = Center) {
            Text(
                stringResource(id = R.string.trip_request__swipe_to_accept),
                modifier = Modifier.alpha(.8f),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.W900,
            )
        }
    }

    val haptic = LocalHapticFeedback.current
    // A local function is declared so it can be handed to AcceptThumb as a function reference; it
    // only forwards to onAccepted.
    fun onRouteCenter() = onAccepted()

    // Starts as NaN and is kept across recompositions by remember; its current value is what
    // AcceptThumb receives.
    var alphaChangePosition by remember { mutableStateOf(Float.NaN) }
    val ltrPreferences = LocalLayoutDirection.current == LayoutDirection.Ltr
    // One modifier is shared by the box and the track, so both are 56 dp tall and the thumb is
    // centered on the track.
    val barHeight = Modifier.height(56.dp)
    Box(barHeight, contentAlignment = Center) {
        // The content is empty, so this Surface draws only the pill-shaped track background.
        Surface(barHeight, shape = CircleShape,
            color = MaterialTheme.colorScheme.scrim,
            contentColor = MaterialTheme.colorScheme.surfaceVariant,
            content = {},
        )

        AcceptThumb(barHeight, ::onRouteCenter, width, haptic, showRouteCenter, offsetX, alphaChangePosition)
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonPreview() = MaterialTheme {
    Surface {
        // Arguments are positional: width 1150.0 and offsetX 100.0, with isEnabled left false, so
        // the label is shown.
        AcceptButton({}, 1150.0, 100.0, Modifier.padding(16.dp))
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonNegativeOffsetPreview() = MaterialTheme {
    Surface {
        AcceptButton({}, 1150.0, -100.0, Modifier.padding(16.dp))
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonZeroOffsetPreview() = MaterialTheme {
    Surface {
        AcceptButton({}, 1150.0, 0.0, Modifier.padding(16.dp))
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonEnabledPreview() = MaterialTheme {
    Surface {
        // isEnabled is true here, so no label is drawn and only the track and thumb appear.
        AcceptButton(
            width = 1150.0,
            offsetX = 100.0,
            modifier = Modifier.padding(16.dp),
            isEnabled = true,
            onAccepted = {},
        )
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonEnabledNegativeOffsetPreview() = MaterialTheme {
    Surface {
        AcceptButton(
            width = 1150.0,
            offsetX = -100.0,
            modifier = Modifier.padding(16.dp),
            isEnabled = true,
            onAccepted = {},
        )
    }
}

@Composable
@PreviewLightDark
private fun AcceptButtonEnabledZeroOffsetPreview() = MaterialTheme {
    Surface {
        AcceptButton(
            width = 1150.0,
            offsetX = 0.0,
            modifier = Modifier.padding(16.dp),
            isEnabled = true,
            onAccepted = {},
        )
    }
}
