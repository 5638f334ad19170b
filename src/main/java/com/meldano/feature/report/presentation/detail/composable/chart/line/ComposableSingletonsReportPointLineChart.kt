package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.runtime.Composable
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toIntegerableString

internal object ComposableSingletonsReportPointLineChartKt {
  /**
   * Two values fall outside the chart range of 0 to 100: 120 is above and -10 is below. For those
   * two points, valueText holds a word label in place of the number, while unitText still formats
   * the raw value. In "%s%%", the "%%" writes a literal percent sign, so a value the helper
   * renders as "33" shows as "33%".
   */
  @JvmField
  public val lambda_1: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 10.7f, valueText = 10.7f.toIntegerableString(),
            unitText = "%s%%".format(10.7f.toIntegerableString()), xAxisText = "수", xAxisDescription = "10.13"),
        LineChartPoint(value = 5.8f, valueText = 5.8f.toIntegerableString(),
            unitText = "%s%%".format(5.8f.toIntegerableString()), xAxisText = "목", xAxisDescription = "10.14"),
        LineChartPoint(value = 120.0f, valueText = "높음",
            unitText = "%s%%".format(120.0f.toIntegerableString()), xAxisText = "금", xAxisDescription = "10.15"),
        LineChartPoint(value = 33.0f, valueText = 33.0f.toIntegerableString(),
            unitText = "%s%%".format(33.0f.toIntegerableString()), xAxisText = "토", xAxisDescription = "10.16"),
        LineChartPoint(value = -10.0f, valueText = "낮음",
            unitText = "%s%%".format((-10.0f).toIntegerableString()), xAxisText = "일", xAxisDescription = "10.17"),
        LineChartPoint(value = 33.1f, valueText = 33.1f.toIntegerableString(),
            unitText = "%s%%".format(33.1f.toIntegerableString()), xAxisText = "월", xAxisDescription = "10.18"),
        LineChartPoint(value = 36.0f, valueText = 36.0f.toIntegerableString(),
            unitText = "%s%%".format(36.0f.toIntegerableString()), xAxisText = "화", xAxisDescription = "화")),
        today = 1,
        pointConfig = createPointConfig(chartRange = Range(0.0f, 100.0f), defaultRange = Range(0.0f, 36.0f),
            currentMeasurementRule = ComparisonRule.Under)))
  }

  /**
   * Null values with empty valueText and unitText mark days with no measurement. They appear at
   * the start and in the middle, so the line has to break at a gap and resume after it, not join
   * across it. "%3.1f%%" keeps one decimal, so 27.0f gives "27.0%". This case passes containsData
   * = true and uses day numbers instead of weekdays as x-axis labels.
   */
  @JvmField
  public val lambda_2: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "18", xAxisDescription = "10.18"),
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "19", xAxisDescription = "10.19"),
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "20", xAxisDescription = "10.20"),
        LineChartPoint(value = 27.0f, valueText = 27.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(27.0f), xAxisText = "21", xAxisDescription = "10.21"),
        LineChartPoint(value = 34.0f, valueText = 34.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(34.0f), xAxisText = "22", xAxisDescription = "10.22"),
        LineChartPoint(value = 30.0f, valueText = 30.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(30.0f), xAxisText = "23", xAxisDescription = "10.23"),
        LineChartPoint(value = 15.0f, valueText = 15.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(15.0f), xAxisText = "24", xAxisDescription = "10.24"),
        LineChartPoint(value = 34.0f, valueText = 34.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(34.0f), xAxisText = "25", xAxisDescription = "10.25"),
        LineChartPoint(value = 37.0f, valueText = 37.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(37.0f), xAxisText = "26", xAxisDescription = "10.26"),
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "27", xAxisDescription = "10.27"),
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "28", xAxisDescription = "10.28"),
        LineChartPoint(value = null, valueText = "", unitText = "", xAxisText = "29", xAxisDescription = "10.29"),
        LineChartPoint(value = 30.0f, valueText = 30.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(30.0f), xAxisText = "30", xAxisDescription = "10.30"),
        LineChartPoint(value = 13.0f, valueText = 13.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(13.0f), xAxisText = "31", xAxisDescription = "10.31"),
        LineChartPoint(value = 37.0f, valueText = 37.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(37.0f), xAxisText = "1", xAxisDescription = "11.1"),
        LineChartPoint(value = 39.0f, valueText = 39.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(39.0f), xAxisText = "2", xAxisDescription = "11.1"),
        LineChartPoint(value = 37.0f, valueText = 37.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(37.0f), xAxisText = "3", xAxisDescription = "11.3"),
        LineChartPoint(value = 24.0f, valueText = 24.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(24.0f), xAxisText = "4", xAxisDescription = "11.4"),
        LineChartPoint(value = 30.0f, valueText = 30.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(30.0f), xAxisText = "5", xAxisDescription = "11.5"),
        LineChartPoint(value = 48.0f, valueText = 48.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(48.0f), xAxisText = "6", xAxisDescription = "11.6"),
        LineChartPoint(value = 8.0f, valueText = 8.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(8.0f), xAxisText = "7", xAxisDescription = "11.7"),
        LineChartPoint(value = 34.0f, valueText = 34.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(34.0f), xAxisText = "8", xAxisDescription = "11.8"),
        LineChartPoint(value = 37.0f, valueText = 37.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(37.0f), xAxisText = "9", xAxisDescription = "11.9"),
        LineChartPoint(value = 34.0f, valueText = 34.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(34.0f), xAxisText = "10", xAxisDescription = "11.10"),
        LineChartPoint(value = 39.0f, valueText = 39.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(39.0f), xAxisText = "11", xAxisDescription = "11.11"),
        LineChartPoint(value = 52.0f, valueText = 52.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(52.0f), xAxisText = "12", xAxisDescription = "11.12"),
        LineChartPoint(value = 23.0f, valueText = 23.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(23.0f), xAxisText = "13", xAxisDescription = "11.13"),
        LineChartPoint(value = 30.0f, valueText = 30.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(30.0f), xAxisText = "14", xAxisDescription = "11.14"),
        LineChartPoint(value = 29.0f, valueText = 29.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(29.0f), xAxisText = "15", xAxisDescription = "11.15"),
        LineChartPoint(value = 30.0f, valueText = 30.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(30.0f), xAxisText = "16", xAxisDescription = "11.16")),
        today = 5,
        pointConfig = createPointConfig(chartRange = Range(0.0f, 100.0f), defaultRange = Range(0.0f, 36.0f),
            containsData = true, currentMeasurementRule = ComparisonRule.Under)))
  }

  /**
   * The lowest and highest values, 70 and 164, sit exactly on the ends of the chart range. This
   * case checks points drawn on the boundary rather than beyond it, with ComparisonRule.Below.
   */
  @JvmField
  public val lambda_3: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 102.0f, valueText = 102.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(102.0f), xAxisText = "수", xAxisDescription = "10.13"),
        LineChartPoint(value = 117.0f, valueText = 117.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(117.0f), xAxisText = "목", xAxisDescription = "10.14"),
        LineChartPoint(value = 164.0f, valueText = 164.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(164.0f), xAxisText = "금", xAxisDescription = "10.15"),
        LineChartPoint(value = 126.0f, valueText = 126.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(126.0f), xAxisText = "토", xAxisDescription = "10.16"),
        LineChartPoint(value = 145.0f, valueText = 145.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(145.0f), xAxisText = "일", xAxisDescription = "10.17"),
        LineChartPoint(value = 110.0f, valueText = 110.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(110.0f), xAxisText = "월", xAxisDescription = "10.18"),
        LineChartPoint(value = 70.0f, valueText = 70.0f.toIntegerableString(),
            unitText = "%3.1f%%".format(70.0f), xAxisText = "화", xAxisDescription = "화")),
        today = 1,
        pointConfig = createPointConfig(chartRange = Range(70.0f, 164.0f), defaultRange = Range(70.0f, 117.0f),
            currentMeasurementRule = ComparisonRule.Below)))
  }

  /**
   * "%3f" sets only a minimum width of 3 and keeps the default precision of six digits, so 239.0f
   * gives "239.000000%", unlike the "%3.1f" cases that give "27.0%". The point at 330 lies above
   * the chart range of 40 to 300, and 69 lies inside the chart range but below the default range
   * of 70 to 154. This is the only case that passes an indicatorName.
   */
  @JvmField
  public val lambda_4: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 239.0f, valueText = 239.0f.toIntegerableString(),
            unitText = "%3f%%".format(239.0f), xAxisText = "수", xAxisDescription = "10.13"),
        LineChartPoint(value = 300.0f, valueText = 300.0f.toIntegerableString(),
            unitText = "%3f%%".format(300.0f), xAxisText = "목", xAxisDescription = "10.14"),
        LineChartPoint(value = 330.0f, valueText = 330.0f.toIntegerableString(),
            unitText = "%3f%%".format(330.0f), xAxisText = "금", xAxisDescription = "10.15"),
        LineChartPoint(value = 69.0f, valueText = 69.0f.toIntegerableString(),
            unitText = "%3f%%".format(69.0f), xAxisText = "토", xAxisDescription = "10.16"),
        LineChartPoint(value = 169.0f, valueText = 169.0f.toIntegerableString(),
            unitText = "%3f%%".format(169.0f), xAxisText = "일", xAxisDescription = "10.17"),
        LineChartPoint(value = 141.0f, valueText = 141.0f.toIntegerableString(),
            unitText = "%3f%%".format(141.0f), xAxisText = "월", xAxisDescription = "10.18"),
        LineChartPoint(value = 40.0f, valueText = 40.0f.toIntegerableString(),
            unitText = "%3f%%".format(40.0f), xAxisText = "화", xAxisDescription = "화")),
        today = 1,
        pointConfig = createPointConfig(chartRange = Range(40.0f, 300.0f), defaultRange = Range(70.0f, 154.0f),
            currentMeasurementRule = ComparisonRule.Below),
        indicatorName = "평균 혈당"))
  }

  /**
   * A single point shows the chart with nothing to connect. The x-axis label contains "\n", so it
   * takes two lines. No unitText is passed here. VCTheme.colors is read inside the composable
   * lambda because theme values are only available during composition.
   */
  @JvmField
  public val lambda_5: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 7.0f, valueText = "${7.0f.toIntegerableString()}%",
            xAxisText = "1차\n10.13", xAxisDescription = "10.13")),
        today = 1,
        pointConfig = createPointConfig(chartRange = Range(0.0f, 14.0f), onSurface0 = VCTheme.colors.onSurface0)))
  }

  /**
   * Four identical points with the same value, label and date give a flat line. They show whether
   * duplicate entries are drawn as separate points or merged.
   */
  @JvmField
  public val lambda_6: @Composable () -> Unit = {
    ReportPointLineChart(reportLineChartState = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 7.0f, valueText = "${7.0f.toIntegerableString()}%",
            xAxisText = "1차\n10.13", xAxisDescription = "10.13"),
        LineChartPoint(value = 7.0f, valueText = "${7.0f.toIntegerableString()}%",
            xAxisText = "1차\n10.13", xAxisDescription = "10.13"),
        LineChartPoint(value = 7.0f, valueText = "${7.0f.toIntegerableString()}%",
            xAxisText = "1차\n10.13", xAxisDescription = "10.13"),
        LineChartPoint(value = 7.0f, valueText = "${7.0f.toIntegerableString()}%",
            xAxisText = "1차\n10.13", xAxisDescription = "10.13")),
        today = 1,
        pointConfig = createPointConfig(chartRange = Range(0.0f, 14.0f), onSurface0 = VCTheme.colors.onSurface0)))
  }
}
