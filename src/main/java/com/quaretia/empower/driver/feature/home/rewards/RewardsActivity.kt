/*
 * Hosts the rewards screen in Compose. The uiState flow of the Koin-provided view model is
 * collected as Compose state and passed, with the activity, to RewardsContent inside DriverTheme.
 */
package com.quaretia.empower.driver.feature.home.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsActivity : DriverActivity() {

    internal val model: RewardsViewModel by viewModel()

    companion object {
        // Returns null and opens nothing when the context is null.
        fun start(context: Context?) =
            context?.run {
                startActivity(Intent(context, RewardsActivity::class.java))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Collecting as state makes the content recompose each time the view model emits a new
            // RewardsUiState.
            val state: State<RewardsUiState> = model.uiState.collectAsState()
            DriverTheme {
                RewardsContent(activity = this@RewardsActivity, state = state)
            }
        }
    }

}
