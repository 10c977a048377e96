package com.quaretia.empower.driver.feature.home.trip.alert

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.quaretia.empower.driver.core.ui.theme.DriverTheme

/**
 * Compose host view so XML layouts can embed AcceptButton; each property is Compose state, so
 * setting it from view code recomposes the button.
 */
class AcceptButtonView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : AbstractComposeView(context, attrs, defStyle) {
        var fare by mutableDoubleStateOf(0.0)
        var surge by mutableDoubleStateOf(0.0)
        var isChangeAlert by mutableStateOf(false)
        // Defaults to a no-op so a click before a handler is assigned does nothing.
        var onClick: () -> Unit by mutableStateOf({})
        var enable: Boolean by mutableStateOf(true)

        @Composable
        override fun Content() {
            // The theme wraps the button so it gets driver colours and typography outside any
            // themed Compose tree.
            DriverTheme {
                AcceptButton(
                    onClick = onClick,
                    fare = fare,
                    surge = surge,
                    isChangeAlert = isChangeAlert,
                    enable = enable,
                )
            }
        }
    }
