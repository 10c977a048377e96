package com.quaretia.empower.driver.feature.refer

/**
 * Body returned when a referral link is created: the link itself.
 */
data class BranchResponse(
  val url: String?
)
