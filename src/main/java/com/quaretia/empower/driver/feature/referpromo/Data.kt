/*
 * Sealed states: loading, success wrapping a ReferralPromoCodeResponse, or error with no details.
 */
package com.quaretia.empower.driver.feature.referpromo

import com.quaretia.empower.driver.core.model.ReferralPromoCodeResponse

sealed class Data {
    object Loading : Data()
    data class Success(val response: ReferralPromoCodeResponse) : Data()
    object Error : Data()
}
