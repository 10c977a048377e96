package com.quaretia.empower.driver.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Text style of button labels: Material 3's labelLarge.
 */
val Typography.button: TextStyle
    get() = labelLarge
