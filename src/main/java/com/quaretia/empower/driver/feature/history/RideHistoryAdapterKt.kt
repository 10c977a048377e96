/*
 * View-type codes and the time pattern shared by the history adapter.
 */
@file:JvmName("RideHistoryAdapterKt")

package com.quaretia.empower.driver.feature.history

const val VIEW_TYPE_HEADER = 0

const val VIEW_TYPE_RIDE = 1

const val TIME_FULL = "h:mm aa"
