package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Empty content lambdas used by the double bar chart state.
internal object `ComposableSingletons$DoubleBarChartStateKt` {

  /**
   * Draws nothing and ignores both the modifier and the color.
   */
  internal val `lambda-1`: @Composable (Modifier, Color) -> Unit = { _, _ ->
  }

  /**
   * Also draws nothing, so either slot can be left empty.
   */
  internal val `lambda-2`: @Composable (Modifier, Color) -> Unit = { _, _ ->
  }
}
