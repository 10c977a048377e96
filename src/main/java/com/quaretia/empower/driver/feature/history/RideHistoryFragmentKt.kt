/*
 * Fragment tag for the month-year picker, visible only in this file.
 */
@file:JvmName("RideHistoryFragmentKt")

package com.quaretia.empower.driver.feature.history

private const val TAG_FRAGMENT_MONTH_YEAR_PICKER = "fragment_month_year_picker"
