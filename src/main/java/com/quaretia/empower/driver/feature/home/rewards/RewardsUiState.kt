/*
 * Screen state for rewards; by default it is loading, has no rewards and keeps the promo/referral
 * feature off.
 */
package com.quaretia.empower.driver.feature.home.rewards

import com.quaretia.empower.shared.model.LoadingState

data class RewardsUiState(
    val loading: LoadingState = LoadingState.Loading,
    val rewards: List<RewardItem> = emptyList(),
    val usePromoReferralFeature: Boolean = false,
)
