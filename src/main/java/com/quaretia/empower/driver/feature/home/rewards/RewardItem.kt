/*
 * Describes one rewards row: its reward kind, the drawable shown and its text.
 */
package com.quaretia.empower.driver.feature.home.rewards

import androidx.annotation.DrawableRes

data class RewardItem(val type: Type, @DrawableRes val iconId: Int, val text: String) {
    enum class Type {
        PromoCode, ReferRider, ReferDriver
    }
}
