/*
 * States of a referral-link request: loading, failed, or succeeded with a URL.
 */
package com.quaretia.empower.driver.feature.refer

sealed class Data {
  object Loading : Data()
  object Error : Data()
  data class Success(val url: String) : Data()
}
