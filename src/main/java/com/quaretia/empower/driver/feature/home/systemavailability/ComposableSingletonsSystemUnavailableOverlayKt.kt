package com.quaretia.empower.driver.feature.home.systemavailability

import androidx.compose.runtime.Composable
import com.quaretia.empower.driver.feature.home.SystemAvailability

// Overlay shown with sample actions and no-op handlers.
internal val lambda_1: @Composable () -> Unit = {
    SystemUnavailableOverlay(
        state = SystemAvailability.Unavailable(
            actions = listOf(
                SystemAvailability.Unavailable.Action.Call("+12345678911"),
                SystemAvailability.Unavailable.Action.Share("Lorem Ipsum Share Msg Driver"),
                SystemAvailability.Unavailable.Action.Email("contact@office.example")
            )
        ),
        onCall = {},
        onShare = {},
        onEmail = {}
    )
}
