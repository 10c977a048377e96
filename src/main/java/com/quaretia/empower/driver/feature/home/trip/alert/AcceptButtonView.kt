/*
 * Draws the ride-accept button. A composable shows the fare and, when the surge amount is nonzero,
 * a second text with that surge. A wrapper view lets classic layouts and view code host the
 * composable. The wrapper's properties are Compose state, so assigning any of them from view code
 * makes Content recompose with the new values. Six previews cover each surge sign, with and
 * without the change-alert wording.
 */
package com.quaretia.empower.driver.feature.home.trip.alert

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverComponentPreview
import com.quaretia.empower.driver.core.ui.components.throttleClick
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.core.ui.theme.button
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.asCurrency

/**
 * JvmOverloads generates the constructor overloads that view inflation calls. Until onClick is
 * assigned, taps run an empty lambda. fare and surge start at 0.0, so the button first shows a
 * zero fare with no surge text.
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
        var onClick: () -> Unit by mutableStateOf({})
        // Passed through as the Button's enabled flag, so setting it to false greys the button out
        // and blocks clicks.
        var enable: Boolean by mutableStateOf(true)

        @Composable
        override fun Content() {
            DriverTheme {
                AcceptButton(
                    onClick = onClick,
                    fare = fare,
                    surge = surge,
                    isChangeAlert = isChangeAlert,
                    enabled = enable,
                )
            }
        }
    }

/**
 * A stateless button body. The first Text picks one of three strings based on isChangeAlert and
 * whether surge is nonzero, and the second Text appears only for a nonzero surge. Clicks go
 * through throttleClick before reaching onClick. The caller's modifier is applied first, then a
 * minimum height of 90dp and full width.
 */
@Composable
fun AcceptButton(
    onClick: () -> Unit,
    fare: Double,
    surge: Double,
    modifier: Modifier = Modifier,
    isChangeAlert: Boolean = false,
    enabled: Boolean = true
) {
    Button(
        onClick = throttleClick { onClick() },
        modifier = modifier
            .heightIn(min = 90.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(5.dp),
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is an exact comparison, so any nonzero value, however small, counts as a
                // surge and adds the second text.
                val hasSurge = surge != 0.0
                Text(
                    text = if (isChangeAlert) {
                        if (hasSurge) string(
                            R.string.accept_change_multiline_,
                            fare.asCurrency()
                        )
                        else string(
                            R.string.accept_change_,
                            fare.asCurrency()
                        )
                    }
                    else string(R.string.accept_, fare.asCurrency()),
                    style = DriverTheme.typography.button,
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Center
                )
                if (hasSurge) {
                    // The sign picks the template and only the magnitude is formatted. For
                    // example, -2.5 becomes 2.5 and goes into the negative-surge string, so the
                    // wording alone carries the direction.
                    val text = if (surge > 0.0) {
                        string(
                            R.string.accept_button_positive_surge_applied,
                            surge.asCurrency()
                        )
                    } else {
                        string(
                            R.string.accept_button_negative_surge_applied,
                            (-surge).asCurrency()
                        )
                    }
                    // Padding of 24dp at the start keeps the surge text apart from the fare text
                    // in the row.
                    Text(
                        text = text,
                        modifier = Modifier.padding(start = 24.dp),
                        style = DriverTheme.typography.button,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

/**
 * These three previews use a fare of 1.11 with surge 2.5, -2.5 and 0.0 in normal accept mode, one
 * for each branch of the surge text.
 */
@DriverComponentPreview
@Composable
private fun AcceptButtonPositiveSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = 2.5,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

@DriverComponentPreview
@Composable
private fun AcceptButtonNegativeSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = -2.5,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

@DriverComponentPreview
@Composable
private fun AcceptButtonNoSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = 0.0,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

/**
 * These three previews repeat the same fare and surge values with isChangeAlert set, so they cover
 * both change-alert templates.
 */
@DriverComponentPreview
@Composable
private fun AcceptButtonRideChangePositiveSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = 2.5,
            isChangeAlert = true,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

@DriverComponentPreview
@Composable
private fun AcceptButtonRideChangeNegativeSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = -2.5,
            isChangeAlert = true,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

@DriverComponentPreview
@Composable
private fun AcceptButtonRideChangeNoSurgePreview() {
    DriverTheme {
        AcceptButton(
            onClick = {},
            fare = 1.11,
            surge = 0.0,
            isChangeAlert = true,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}
