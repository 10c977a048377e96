package com.quaretia.empower.driver.feature.home

/**
 * Fragment manager tags; each must stay distinct so lookups find the right child.
 */
private const val TAG_FRAGMENT_BOTTOM = "fragment_bottom"
private const val TAG_FRAGMENT_LAST_FARE = "fragment_last_fare"
private const val TAG_FRAGMENT_NAVIGATION = "fragment_navigation_widget"
private const val TAG_FRAGMENT_RATE_MULTIPLIER = "fragment_rate_multiplier"
