/*
 * Shows the ETA filter screen: the activity gets its view model from Koin, collects its uiState as
 * Compose state and draws EtaFilterActivityContent inside DriverTheme.
 */
package com.quaretia.empower.driver.feature.ridefilter.etafilter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EtaFilterActivity : DriverActivity() {
    /**
     * Koin resolves this lazily, on first access inside setContent.
     */
    private val model: EtaFilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContent {
            // Each new uiState value recomposes the content with the latest state.
            val state by model.uiState.collectAsState()

            DriverTheme {
                EtaFilterActivityContent(this, state)
            }
        }
    }

    companion object {
        fun start(context: Context?) {
            // With a null context, nothing is launched and no error is raised.
            context ?: return
            val intent =
                Intent(context, EtaFilterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
