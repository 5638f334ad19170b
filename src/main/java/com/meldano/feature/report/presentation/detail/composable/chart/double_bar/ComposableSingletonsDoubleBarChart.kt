/*
 * Composable lambdas that draw the double bar chart with fixed kcal figures. The first is a
 * comparison description for a missing intake value. The other five build charts that each pair a
 * 1600 kcal standard with a comparison of none, 1, 1500, 2000 or 30000. Each chart builds its own
 * state through rememberDoubleBarChartState and passes only the comparison kcal as a number, so
 * the standard figure reaches the screen only through the standardContent description. Standard
 * descriptions pass isTypeRight true and drop the colour argument, while comparison descriptions
 * pass isTypeRight false and forward the colour they receive.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.shared_feature.lifelog.data.model.UnitElement

// Shared composable content used by the double bar chart and its previews.
internal object `ComposableSingletons$DoubleBarChartKt` {

  // Comparison content shown when there is no intake value.
  internal val `lambda-1`: @Composable (Modifier, Color) -> Unit = { modifier, color ->
    val totalKcal: Float? = null
    val totalKcalElement = UnitElement(
      value = stringResource(R.string.unit_kcal),
      number = totalKcal.toIntegerableString(emptyValue = "-"),
      rawValue = totalKcal,
    )
    DoubleBarChartDescription(
      modifier = modifier,
      icon = totalKcalElement,
      color = color,
      text = "총 섭취량",
      isTypeRight = false,
    )
  }

  /**
   * Chart with no comparison value: comparisonKcal is null, and the comparison slot reuses
   * `lambda-1`, whose description carries a null rawValue and is formatted with "-" as emptyValue.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    Column(modifier = Modifier.wrapContentSize()) {
      // Standard figure, captured by the standardContent closure below. It is shown as text and
      // kept as rawValue, but it is never given to the state, which receives only comparisonKcal.
      val value = 1600f
      // The standardContent lambda names its colour parameter `_`, so its description omits color
      // and takes DoubleBarChartDescription's own default. The comparison side instead forwards
      // the colour it is called with.
      DoubleBarChart(
        state = rememberDoubleBarChartState(
          comparisonKcal = null,
          standardContent = { modifier, _ ->
            val unitElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = value.toIntegerableString(emptyValue = "-"),
              rawValue = value,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = unitElement,
              text = "권장 섭취량",
              isTypeRight = true,
            )
          },
          comparisonContent = `lambda-1`,
        ),
      )
    }
  }

  /**
   * Extreme low case: a comparison of 1 kcal against the 1600 kcal standard, a ratio of 1 to 1600.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    Column(modifier = Modifier.wrapContentSize()) {
      val value = 1600f
      // Read both as comparisonKcal and inside the comparisonContent closure, so within this
      // lambda the state value and the described number always match.
      val comparisonValue = 1f
      // wrapContentSize on the enclosing Column lets the chart keep its own measured size instead
      // of stretching to the parent.
      DoubleBarChart(
        state = rememberDoubleBarChartState(
          comparisonKcal = comparisonValue,
          standardContent = { modifier, _ ->
            val unitElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = value.toIntegerableString(emptyValue = "-"),
              rawValue = value,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = unitElement,
              text = "권장 섭취량",
              isTypeRight = true,
            )
          },
          comparisonContent = { modifier, color ->
            val totalKcalElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = comparisonValue.toIntegerableString(emptyValue = "-"),
              rawValue = comparisonValue,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = totalKcalElement,
              color = color,
              text = "총 섭취량",
              isTypeRight = false,
            )
          },
        ),
      )
    }
  }

  /**
   * Near case: a comparison of 1500 against 1600, which is 100 kcal below the standard.
   */
  internal val `lambda-4`: @Composable () -> Unit = {
    Column(modifier = Modifier.wrapContentSize()) {
      val value = 1600f
      // 1500 / 1600 = 0.9375, so the comparison stays just under the standard.
      val comparisonValue = 1500f
      DoubleBarChart(
        state = rememberDoubleBarChartState(
          comparisonKcal = comparisonValue,
          standardContent = { modifier, _ ->
            val unitElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = value.toIntegerableString(emptyValue = "-"),
              rawValue = value,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = unitElement,
              text = "권장 섭취량",
              isTypeRight = true,
            )
          },
          comparisonContent = { modifier, color ->
            val totalKcalElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = comparisonValue.toIntegerableString(emptyValue = "-"),
              rawValue = comparisonValue,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = totalKcalElement,
              color = color,
              text = "총 섭취량",
              isTypeRight = false,
            )
          },
        ),
      )
    }
  }

  /**
   * Over case: a comparison of 2000 against 1600, which is 400 kcal above the standard, a ratio of
   * 1.25.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    Column(modifier = Modifier.wrapContentSize()) {
      val value = 1600f
      val comparisonValue = 2000f
      // Apart from comparisonValue, this setup repeats the 1500 case line for line, so a change to
      // the description layout must be made in every copy.
      DoubleBarChart(
        state = rememberDoubleBarChartState(
          comparisonKcal = comparisonValue,
          standardContent = { modifier, _ ->
            val unitElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = value.toIntegerableString(emptyValue = "-"),
              rawValue = value,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = unitElement,
              text = "권장 섭취량",
              isTypeRight = true,
            )
          },
          comparisonContent = { modifier, color ->
            val totalKcalElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = comparisonValue.toIntegerableString(emptyValue = "-"),
              rawValue = comparisonValue,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = totalKcalElement,
              color = color,
              text = "총 섭취량",
              isTypeRight = false,
            )
          },
        ),
      )
    }
  }

  /**
   * Far-over case: a comparison of 30000 against 1600, where 30000 / 1600 = 18.75 times the
   * standard.
   */
  internal val `lambda-6`: @Composable () -> Unit = {
    Column(modifier = Modifier.wrapContentSize()) {
      val value = 1600f
      // The same value flows into rawValue and into the string from toIntegerableString with "-"
      // as emptyValue.
      val comparisonValue = 30000f
      DoubleBarChart(
        state = rememberDoubleBarChartState(
          comparisonKcal = comparisonValue,
          standardContent = { modifier, _ ->
            val unitElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = value.toIntegerableString(emptyValue = "-"),
              rawValue = value,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = unitElement,
              text = "권장 섭취량",
              isTypeRight = true,
            )
          },
          comparisonContent = { modifier, color ->
            val totalKcalElement = UnitElement(
              value = stringResource(R.string.unit_kcal),
              number = comparisonValue.toIntegerableString(emptyValue = "-"),
              rawValue = comparisonValue,
            )
            DoubleBarChartDescription(
              modifier = modifier,
              icon = totalKcalElement,
              color = color,
              text = "총 섭취량",
              isTypeRight = false,
            )
          },
        ),
      )
    }
  }
}
