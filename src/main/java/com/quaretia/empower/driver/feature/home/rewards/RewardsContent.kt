/*
 * Draws the rewards screen in Compose. RewardsContent reads the activity's UI state and turns
 * back, retry and reward taps into activity calls, while RewardsScreen and RewardRow only draw
 * from the values and lambdas they are given. The loading field of the state picks one of three
 * bodies: a centered spinner, a centered error with a retry action, or the list of rewards.
 * Because RewardsScreen takes plain values and callbacks, the preview at the end can draw it with
 * fixed data and no activity.
 */
package com.quaretia.empower.driver.feature.home.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.ui.components.DriverScreenPreview
import com.quaretia.empower.driver.core.ui.components.DriverTopBar
import com.quaretia.empower.driver.core.ui.components.LoadingError
import com.quaretia.empower.driver.core.ui.components.LoadingIndicator
import com.quaretia.empower.driver.core.ui.components.throttledClickable
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import com.quaretia.empower.driver.feature.promocode.PromoCodeActivity
import com.quaretia.empower.driver.feature.refer.ReferDriverActivity
import com.quaretia.empower.driver.feature.refer.ReferPassengerActivity
import com.quaretia.empower.driver.feature.referpromo.ReferPromoActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.LoadingState

/**
 * The rewards screen of RewardsActivity. A tap on a reward opens its screen: promo code entry, or
 * the referral screen for riders or drivers (the promo referral screen when that feature is on,
 * as in the drawer). Back closes the activity; retry after an error loads the rewards again.
 */
@Composable
fun RewardsContent(activity: RewardsActivity, state: State<RewardsUiState>) {
    // Reading state.value here ties this composable to the state, so each new RewardsUiState
    // recomposes the screen and rebuilds the click lambda with the latest usePromoReferralFeature.
    val uiState = state.value
    RewardsScreen(
        uiState = uiState,
        onGoBack = { activity.finish() },
        onRetry = { activity.model.loadRewards() },
        onRewardClick = { reward ->
            when (reward.type) {
                // The click lambda only starts other activities from the RewardsActivity; this
                // screen keeps no state of its own and does not reload the rewards after a tap.
                RewardItem.Type.PromoCode -> PromoCodeActivity.start(activity)
                RewardItem.Type.ReferRider ->
                    if (uiState.usePromoReferralFeature) {
                        // The rider and driver branches differ only in this string and in the
                        // fallback activity, so a change to one branch usually needs the same
                        // change in the other.
                        ReferPromoActivity.start(activity, "REFER_PASSENGER")
                    } else {
                        ReferPassengerActivity.start(activity)
                    }
                RewardItem.Type.ReferDriver ->
                    if (uiState.usePromoReferralFeature) {
                        ReferPromoActivity.start(activity, "REFER_DRIVER")
                    } else {
                        ReferDriverActivity.start(activity)
                    }
            }
        },
    )
}

@Composable
private fun RewardsScreen(
    uiState: RewardsUiState,
    onGoBack: () -> Unit,
    onRetry: () -> Unit,
    onRewardClick: (RewardItem) -> Unit,
) {
    Scaffold(
        topBar = {
            DriverTopBar(
                title = string(R.string.rewards),
                onNavigationClick = onGoBack,
            )
        }
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Binding loading to a val lets the Error branch read its message; a null message
            // falls back to the generic retry text.
            when (val loading = uiState.loading) {
                LoadingState.Loading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                is LoadingState.Error -> LoadingError(
                    message = loading.message ?: string(R.string.error_occurred_retry),
                    onClick = onRetry,
                    modifier = Modifier.align(Alignment.Center),
                )
                // Rows keep the order of uiState.rewards; an empty list draws an empty column with
                // no empty-state message.
                LoadingState.Success -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(uiState.rewards) { reward ->
                        RewardRow(reward = reward, onClick = { onRewardClick(reward) })
                        // Every row, the last one included, is followed by a divider.
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

@Composable
private fun RewardRow(
    reward: RewardItem,
    onClick: () -> Unit,
) {
    // The click modifier comes before the padding, so the padded area is part of the tap target
    // and the whole row width responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .throttledClickable { onClick() }
            .padding(horizontal = DriverTheme.dimens.largeMargin, vertical = DriverTheme.dimens.baseMargin),
        horizontalArrangement = Arrangement.spacedBy(DriverTheme.dimens.baseMargin),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description, so screen readers skip it and announce only the
        // row's text.
        Image(
            painter = painterResource(reward.iconId),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = reward.text,
            style = DriverTheme.typography.bodyLarge,
        )
    }
}

/**
 * Only the Success body is previewed, with two sample rewards; the loading and error bodies have
 * no preview.
 */
@DriverScreenPreview
@Composable
private fun RewardsScreenPreview() {
    DriverTheme {
        RewardsScreen(
            uiState = RewardsUiState(
                loading = LoadingState.Success,
                rewards = listOf(
                    RewardItem(RewardItem.Type.PromoCode, R.drawable.ic_promoicon, "Enter promo code"),
                    RewardItem(RewardItem.Type.ReferRider, R.drawable.ic_refer_rider, "Refer a rider, get $25.00"),
                ),
            ),
            onGoBack = {},
            onRetry = {},
            onRewardClick = {},
        )
    }
}
