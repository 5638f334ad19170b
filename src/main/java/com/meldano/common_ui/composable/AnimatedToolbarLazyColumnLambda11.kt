/*
 * Holds a composable lambda that draws one Material 3 horizontal divider and nothing else.
 */
package com.meldano.common_ui.composable

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

internal object AnimatedToolbarLazyColumnLambda11 {
  val `content` : @Composable () -> Unit = @Composable f@{
    HorizontalDivider()
  }
}
