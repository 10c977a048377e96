/*
 * Defines fixed sample content showing the driver button, radio button and checkbox components in
 * enabled and disabled states inside a Surface. Each label lambda takes a Boolean from the
 * control, and the dimmed variants use it to pick an alpha.
 */
package com.quaretia.empower.driver.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quaretia.empower.driver.core.ui.theme.DriverTheme

internal object ComposableSingletonsButtons {
  /**
   * Ignores its Boolean, so the text looks the same whether the control is enabled or not.
   */
  val plainRadioLabel: @Composable RowScope.(Boolean) -> Unit = { Text(text = "Label") }
  // Label fades when the control is disabled
  val dimmedRadioLabel: @Composable RowScope.(Boolean) -> Unit = {
    Text(text = "Label",
    color = DriverTheme.colorScheme.onSurface.copy(alpha = if (it) 1f else 0.4f))
  }
  val plainCheckboxLabel:@Composable RowScope.(Boolean) -> Unit = { Text(text = "Label") }
  /**
   * A true argument gives full onSurface alpha, and false gives 0.4.
   */
  val dimmedCheckboxLabel:@Composable RowScope.(Boolean) -> Unit = {
    Text(text = "Label",
    color = DriverTheme.colorScheme.onSurface.copy(alpha = if (it) 1f else 0.4f))
  }

  /**
   * All handlers are empty and selected or checked is fixed at true, so tapping changes nothing
   * shown.
   */
  val buttonColumn: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
      DriverButton(text = "Button", onThrottledClick = {}, modifier = Modifier.fillMaxWidth())
      EmpowerRadioButton(selected = true, onThrottledClick = {}, label = plainRadioLabel)
      EmpowerRadioButton(selected = true, onThrottledClick = {}, enabled = false, label = dimmedRadioLabel)
      EmpowerCheckbox(checked = true, onCheckedChange = {}, label = plainCheckboxLabel)
      EmpowerCheckbox(checked = true, onCheckedChange = {}, enabled = false, label = dimmedCheckboxLabel)
    }
  }

  /**
   * Passes buttonColumn as the Surface content.
   */
  val surfaceWithButtons: @Composable () -> Unit = @Composable { Surface(content = buttonColumn) }
}
