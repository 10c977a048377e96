package com.quaretia.empower.driver.core.ui.components

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Marker annotation with default retention and no targets or members declared.
 */
annotation class DriverPreview

/**
 * Preview of a single component on the theme background.
 */
@Preview(showBackground = true)
annotation class DriverComponentPreview

/**
 * Preview of a whole screen, with the system bars.
 */
@Preview(showBackground = true, showSystemUi = true)
annotation class DriverScreenPreview

/**
 * The same preview on a phone, a foldable and a tablet.
 */
@Preview(name = "Phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "Foldable", device = Devices.FOLDABLE, showBackground = true)
@Preview(name = "Tablet", device = Devices.TABLET, showBackground = true)
annotation class DevicePreviews
