/*
 * Shows the settings screen. Koin supplies the view model, and Compose collects its state and
 * passes it, with this activity, to SettingsContent under DriverTheme.
 */
package com.quaretia.empower.driver.feature.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.core.ui.theme.DriverTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : DriverActivity() {
    private val model: SettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes the content each time uiState emits a new value.
            val state by model.uiState.collectAsState()
            DriverTheme {
                SettingsContent(activity = this, state = state)
            }
        }
    }

    companion object {
        /**
         * With a null context nothing starts and the call returns null.
         */
        fun start(context: Context?) = context?.run {
            startActivity(
                Intent(context, SettingsActivity::class.java)
            )
        }
    }
}
