/*
 * Shows a titled row of three theme choices: Dark, Light and System. Each choice gets a flag that
 * is true when the current themeMode equals its own mode, and a callback that passes that mode to
 * viewModel.setThemeMode. Because themeMode.value is read during composition, a change of state
 * recomposes the row and moves the selection.
 */
package com.garsanix.companion.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garsanix.companion.data.local.ThemeMode

@Composable
internal fun ThemeOptionsContent(themeMode: State<ThemeMode>, viewModel: SettingsViewModel) {
  Column(modifier = Modifier.padding(16.dp)) {
    Text("Theme", style = MaterialTheme.typography.titleSmall)
    Spacer(modifier = Modifier.height(10.dp))
    // Top alignment keeps the options level at their top edges if their heights differ.
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // Each option has weight 1f, so the three split the width equally after the two 8 dp gaps.
      ThemeOption("Dark", themeMode.value == ThemeMode.DARK, { viewModel.setThemeMode(ThemeMode.DARK) }, Modifier.weight(1f))
      ThemeOption("Light", themeMode.value == ThemeMode.LIGHT, { viewModel.setThemeMode(ThemeMode.LIGHT) }, Modifier.weight(1f))
      ThemeOption("System", themeMode.value == ThemeMode.SYSTEM, { viewModel.setThemeMode(ThemeMode.SYSTEM) }, Modifier.weight(1f))
    }
  }
}
