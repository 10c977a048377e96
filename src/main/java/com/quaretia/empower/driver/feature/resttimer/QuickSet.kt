/*
 * Holds a titled, labelled preset duration split into hours, minutes and seconds.
 */
package com.quaretia.empower.driver.feature.resttimer

data class QuickSet(
  val title: String,
  val label: String,
  val hours: Int,
  val minutes: Int,
  val seconds: Int
)
