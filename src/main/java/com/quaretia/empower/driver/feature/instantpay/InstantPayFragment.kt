package com.quaretia.empower.driver.feature.instantpay

/**
 * Full month name and two-digit day, such as "March 05".
 */
private const val DATE_PATTERN = "MMMM dd"

/**
 * 12-hour clock without a leading zero, such as "9:05 PM".
 */
private const val TIME_PATTERN = "h:mm a"
