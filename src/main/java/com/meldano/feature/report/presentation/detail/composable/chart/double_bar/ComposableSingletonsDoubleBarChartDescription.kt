/*
 * Composable lambdas for the chart description: a 16 dp info icon tinted from the theme, and two
 * DoubleBarChartDescription samples built from a fixed 1600 kcal value with labels taken from
 * string resources.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.shared_feature.lifelog.data.model.UnitElement

// Shared composable content used by the double bar chart description.
internal object `ComposableSingletons$DoubleBarChartDescriptionKt` {

  /**
   * The tint comes from VCTheme.colors.onSurface60, so the icon colour follows the active theme
   * palette rather than a fixed colour.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_16_info),
      contentDescription = "",
      modifier = Modifier.size(16.dp),
      tint = VCTheme.colors.onSurface60,
    )
  }

  /**
   * Recommended sample: 1600 is formatted with toIntegerableString's default emptyValue, and
   * isTypeRight is true.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    val recommendKcal = 1600f
    val unitElement = UnitElement(
      value = stringResource(R.string.unit_kcal),
      number = recommendKcal.toIntegerableString(),
      rawValue = recommendKcal,
    )
    DoubleBarChartDescription(
      icon = unitElement,
      text = stringResource(R.string.report_meal_group_recommend_kcal),
      isTypeRight = true,
    )
  }

  /**
   * Total sample: the displayed number is 1600 * 100 = 160000, while rawValue stays at 1600, so
   * the shown text and the raw value differ by a factor of 100.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    val recommendKcal = 1600f
    val unitElement = UnitElement(
      value = stringResource(R.string.unit_kcal),
      number = (recommendKcal * 100f).toIntegerableString(),
      rawValue = recommendKcal,
    )
    DoubleBarChartDescription(
      icon = unitElement,
      text = stringResource(R.string.report_meal_group_total_kcal),
      isTypeRight = false,
    )
  }
}
