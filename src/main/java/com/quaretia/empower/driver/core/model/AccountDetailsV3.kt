/*
 * Pairs an account's region with its active or inactive state.
 */
package com.quaretia.empower.driver.core.model

data class AccountDetailsV3(val region: String, val status: AccountStateV3)
