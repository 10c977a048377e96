/*
 * Builds the rewards list for the rewards screen and publishes it, with a loading state, through a
 * read-only StateFlow. Construction seeds the state with the promo-referral flag from the
 * repository, and init starts a load at once. Each load marks the state loading, fetches the
 * referral promo code response in the view model scope, and turns its award amounts into entries.
 * Either the finished list or an error then replaces the loading state.
 */
package com.quaretia.empower.driver.feature.home.rewards

import androidx.lifecycle.viewModelScope
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.getBodyOrThrow
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.asCurrency
import com.quaretia.empower.shared.model.LoadingState
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class RewardsViewModel(
    private val driverRepository: DriverRepository,
    private val context: EmpowerDriverApplication,
) : DriverViewModel() {

    companion object {
        private const val TAG = "RewardsViewModel"
    }

    private val _uiState = MutableStateFlow(
        RewardsUiState(
            usePromoReferralFeature = driverRepository.usePromoReferralFeature(),
        )
    )
    val uiState: StateFlow<RewardsUiState> = _uiState.asStateFlow()

    init {
        loadRewards()
    }

    fun loadRewards() {
        // Set before the coroutine starts, so observers see Loading at once; copy keeps any
        // earlier rewards list visible meanwhile.
        _uiState.update { it.copy(loading = LoadingState.Loading) }
        viewModelScope.launch {
            try {
                val response = driverRepository.getReferralPromoCode().applySchedulers().await()
                val model = response.getBodyOrThrow()
                val items = mutableListOf<RewardItem>()

                // The promo code entry is added on every successful load, whatever the award
                // values, and always comes first.
                items.add(
                    RewardItem(
                        type = RewardItem.Type.PromoCode,
                        iconId = R.drawable.ic_promoicon,
                        text = context.getString(R.string.enter_promo_code)
                    )
                )

                // The rider entry appears only if at least one award is positive, and its text
                // shows the larger one: subscription 10 and cash 25 give 25, passed through
                // asCurrency.
                if (model.subscriptionAwardForReferringRider > 0 || model.cashAwardForReferringRider > 0) {
                    val amount = max(
                        model.subscriptionAwardForReferringRider,
                        model.cashAwardForReferringRider
                    )
                    items.add(
                        RewardItem(
                            type = RewardItem.Type.ReferRider,
                            iconId = R.drawable.ic_refer_rider,
                            text = context.getString(
                                R.string.refer_rider_get_,
                                amount.asCurrency()
                            )
                        )
                    )
                }

                // Same rule as for riders, applied to the driver award pair.
                if (model.subscriptionAwardForReferringDriver > 0 || model.cashAwardForReferringDriver > 0) {
                    val amount = max(
                        model.subscriptionAwardForReferringDriver,
                        model.cashAwardForReferringDriver
                    )
                    items.add(
                        RewardItem(
                            type = RewardItem.Type.ReferDriver,
                            iconId = R.drawable.ic_refer_driver,
                            text = context.getString(
                                R.string.refer_driver_get_,
                                amount.asCurrency()
                            )
                        )
                    )
                }

                // Success publishes the entries in the order promo, rider, driver.
                _uiState.update { it.copy(loading = LoadingState.Success, rewards = items.toList()) }
            } catch (error: Throwable) {
                log(error, TAG)
                // Any failure, including one thrown by getBodyOrThrow, ends here; only loading
                // changes, so rewards from an earlier success remain.
                _uiState.update { it.copy(loading = LoadingState.Error()) }
            }
        }
    }

}
