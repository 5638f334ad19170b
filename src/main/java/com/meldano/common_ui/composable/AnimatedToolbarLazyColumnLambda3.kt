/*
 * Holds a composable lambda that shows the fixed text "Fendaria" in the theme's onSurface0 color.
 */
package com.meldano.common_ui.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.theme.VCTheme

internal object AnimatedToolbarLazyColumnLambda3 {
  val `content` : @Composable () -> Unit = @Composable f@{
    Text(text = "Fendaria", color = VCTheme.colors.onSurface0)
  }
}
