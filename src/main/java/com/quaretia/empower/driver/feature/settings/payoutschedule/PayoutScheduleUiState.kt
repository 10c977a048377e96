package com.quaretia.empower.driver.feature.settings.payoutschedule

import com.quaretia.empower.shared.model.LoadingState

/**
 * payoutInterval is the one shown as selected, originalPayoutInterval the last one saved. A null
 * loadingState means no save result is waiting to be shown.
 */
data class PayoutScheduleUiState(
    val payoutInterval: String? = null,
    val originalPayoutInterval: String? = null,
    val availablePayoutIntervals: List<String> = emptyList(),
    val loadingState: LoadingState? = null,
)
