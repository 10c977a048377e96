package com.quaretia.empower.driver.core.ui.components

/**
 * Marker annotation with default retention and no targets or members declared.
 */
annotation class DriverPreview
