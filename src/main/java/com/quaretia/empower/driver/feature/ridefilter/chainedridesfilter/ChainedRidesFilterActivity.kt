/*
 * Shows the chained-rides filter screen, built from the view model's UI state. The static start
 * method launches the screen. In onCreate, edge-to-edge is enabled before the superclass call. The
 * content then collects uiState as Compose state, so each new state recomposes the themed content,
 * which also receives this activity.
 */
package com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter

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

class ChainedRidesFilterActivity : DriverActivity() {
  companion object {
    fun start(context: Context?) {
      // A null context makes start do nothing instead of failing.
      if (context == null) return

      val intent = Intent(context, ChainedRidesFilterActivity::class.java)
      context.startActivity(intent)
    }
  }

  /**
   * Koin supplies the model lazily, on first access inside setContent.
   */
  private val model: ChainedRidesFilterViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    setContent {
      val state by model.uiState.collectAsState()

      DriverTheme {
        ChainedRidesFilterContent(this@ChainedRidesFilterActivity, state)
      }
    }
  }
}
