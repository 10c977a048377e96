package com.quaretia.empower.driver.feature.navigation

// Package names for external mapping apps to support
const val APP_PACKAGE_GOOGLE_MAPS = "com.google.android.apps.maps"
/**
 * These package names are used to check whether each mapping app is installed.
 */
const val APP_PACKAGE_WAZE = "com.waze"
