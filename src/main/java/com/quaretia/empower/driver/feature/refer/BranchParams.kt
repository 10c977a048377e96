/*
 * Request body posted by BranchService to create a referral link.
 */
package com.quaretia.empower.driver.feature.refer

import java.util.HashMap

data class BranchParams(
  val branch_key: String,
  val data: HashMap<String, Any?>,
  val identity: String
)
