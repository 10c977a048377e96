/*
 * Hosts the ride filters screen. start launches it, and onCreate draws Compose content from the
 * Koin-supplied view model's uiState flow inside DriverTheme.
 */
package com.quaretia.empower.driver.feature.ridefilter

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

class RideFiltersActivity : DriverActivity() {
    companion object {
        fun start(context: Context?) {
            // A null context makes start return without doing anything, so callers can pass a
            // context that may be absent without checking it first.
            context ?: return
            context.startActivity(Intent(context, RideFiltersActivity::class.java))
        }
    }

    /**
     * Koin resolves the view model lazily on first access, which here happens inside setContent.
     */
    private val model: RideFiltersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            // collectAsState makes the content recompose each time the view model emits a new
            // RideFiltersUiState.
            val uiState by model.uiState.collectAsState()

            DriverTheme {
                RideFiltersContent(rideFiltersActivity = this, uiState = uiState)
            }
        }
    }
}
