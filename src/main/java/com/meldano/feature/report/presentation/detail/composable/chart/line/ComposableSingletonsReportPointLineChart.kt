/*
 * Builds six fixed ReportPointLineChart samples. Each is a composable lambda that passes a
 * hand-written list of LineChartPoint to rememberReportLineChartState, along with a groupingUnit
 * and a point config from createPointConfig, and then hands the resulting state to
 * ReportPointLineChart. The samples cover values outside the chart range that get word labels,
 * null gaps across a month of day-number labels, a range that does not start at zero, a titled
 * chart, a single point and repeated identical points. The detail text is built with one of three
 * format patterns, "%s%%", "%3.1f%%" and "%3f%%", or is not passed at all.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.runtime.Composable
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toIntegerableString

internal object ComposableSingletonsReportPointLineChartKt {
  /**
   * Two values fall outside the chart range of 0 to 100: 120 is above and -10 is below. For those
   * two points, valueDisplay holds a word label in place of the number, while valueDetailDisplay still formats
   * the raw value. In "%s%%", the "%%" writes a literal percent sign, so a value the helper
   * renders as "33" shows as "33%".
   */
  @JvmField
  public val lambda_1: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 10.7f, valueDisplay = 10.7f.toIntegerableString(),
            valueDetailDisplay = "%s%%".format(10.7f.toIntegerableString()), name = "수", detailName = "10.13"),
        LineChartPoint(value = 5.8f, valueDisplay = 5.8f.toIntegerableString(),
            valueDetailDisplay = "%s%%".format(5.8f.toIntegerableString()), name = "목", detailName = "10.14"),
        LineChartPoint(value = 120.0f, valueDisplay = "높음",
            valueDetailDisplay = "%s%%".format(120.0f.toIntegerableString()), name = "금", detailName = "10.15"),
        LineChartPoint(value = 33.0f, valueDisplay = 33.0f.toIntegerableString(),
            valueDetailDisplay = "%s%%".format(33.0f.toIntegerableString()), name = "토", detailName = "10.16"),
        LineChartPoint(value = -10.0f, valueDisplay = "낮음",
            valueDetailDisplay = "%s%%".format((-10.0f).toIntegerableString()), name = "일", detailName = "10.17"),
        LineChartPoint(value = 33.1f, valueDisplay = 33.1f.toIntegerableString(),
            valueDetailDisplay = "%s%%".format(33.1f.toIntegerableString()), name = "월", detailName = "10.18"),
        LineChartPoint(value = 36.0f, valueDisplay = 36.0f.toIntegerableString(),
            valueDetailDisplay = "%s%%".format(36.0f.toIntegerableString()), name = "화", detailName = "화")),
        groupingUnit = 1,
        pointConfig = createPointConfig(valueRange = Range(0.0f, 100.0f), guideline = Range(0.0f, 36.0f),
            rule = ComparisonRule.Under)))
  }

  /**
   * Null values with empty valueDisplay and valueDetailDisplay mark days with no measurement. They appear at
   * the start and in the middle, so the line has to break at a gap and resume after it, not join
   * across it. "%3.1f%%" keeps one decimal, so 27.0f gives "27.0%". This case passes isFilled
   * = true and uses day numbers instead of weekdays as x-axis labels.
   */
  @JvmField
  public val lambda_2: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "18", detailName = "10.18"),
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "19", detailName = "10.19"),
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "20", detailName = "10.20"),
        LineChartPoint(value = 27.0f, valueDisplay = 27.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(27.0f), name = "21", detailName = "10.21"),
        LineChartPoint(value = 34.0f, valueDisplay = 34.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(34.0f), name = "22", detailName = "10.22"),
        LineChartPoint(value = 30.0f, valueDisplay = 30.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(30.0f), name = "23", detailName = "10.23"),
        LineChartPoint(value = 15.0f, valueDisplay = 15.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(15.0f), name = "24", detailName = "10.24"),
        LineChartPoint(value = 34.0f, valueDisplay = 34.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(34.0f), name = "25", detailName = "10.25"),
        LineChartPoint(value = 37.0f, valueDisplay = 37.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(37.0f), name = "26", detailName = "10.26"),
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "27", detailName = "10.27"),
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "28", detailName = "10.28"),
        LineChartPoint(value = null, valueDisplay = "", valueDetailDisplay = "", name = "29", detailName = "10.29"),
        LineChartPoint(value = 30.0f, valueDisplay = 30.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(30.0f), name = "30", detailName = "10.30"),
        LineChartPoint(value = 13.0f, valueDisplay = 13.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(13.0f), name = "31", detailName = "10.31"),
        LineChartPoint(value = 37.0f, valueDisplay = 37.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(37.0f), name = "1", detailName = "11.1"),
        LineChartPoint(value = 39.0f, valueDisplay = 39.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(39.0f), name = "2", detailName = "11.2"),
        LineChartPoint(value = 37.0f, valueDisplay = 37.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(37.0f), name = "3", detailName = "11.3"),
        LineChartPoint(value = 24.0f, valueDisplay = 24.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(24.0f), name = "4", detailName = "11.4"),
        LineChartPoint(value = 30.0f, valueDisplay = 30.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(30.0f), name = "5", detailName = "11.5"),
        LineChartPoint(value = 48.0f, valueDisplay = 48.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(48.0f), name = "6", detailName = "11.6"),
        LineChartPoint(value = 8.0f, valueDisplay = 8.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(8.0f), name = "7", detailName = "11.7"),
        LineChartPoint(value = 34.0f, valueDisplay = 34.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(34.0f), name = "8", detailName = "11.8"),
        LineChartPoint(value = 37.0f, valueDisplay = 37.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(37.0f), name = "9", detailName = "11.9"),
        LineChartPoint(value = 34.0f, valueDisplay = 34.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(34.0f), name = "10", detailName = "11.10"),
        LineChartPoint(value = 39.0f, valueDisplay = 39.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(39.0f), name = "11", detailName = "11.11"),
        LineChartPoint(value = 52.0f, valueDisplay = 52.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(52.0f), name = "12", detailName = "11.12"),
        LineChartPoint(value = 23.0f, valueDisplay = 23.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(23.0f), name = "13", detailName = "11.13"),
        LineChartPoint(value = 30.0f, valueDisplay = 30.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(30.0f), name = "14", detailName = "11.14"),
        LineChartPoint(value = 29.0f, valueDisplay = 29.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(29.0f), name = "15", detailName = "11.15"),
        LineChartPoint(value = 30.0f, valueDisplay = 30.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(30.0f), name = "16", detailName = "11.16")),
        groupingUnit = 5,
        pointConfig = createPointConfig(valueRange = Range(0.0f, 100.0f), guideline = Range(0.0f, 36.0f),
            isFilled = true, rule = ComparisonRule.Under)))
  }

  /**
   * The chart range runs from 70 to 164, which are exactly the lowest and highest values here, 70
   * on the last day and 164 on the third. The guideline of 70 to 117 holds 102, 117, 110 and 70,
   * while 164, 126 and 145 lie above it. This case and lambda_4 pass ComparisonRule.Below, whereas
   * lambda_1 and lambda_2 pass Under. With "%3.1f%%", 102.0f gives "102.0%", because the digits
   * already fill the minimum width of 3. As in lambda_1 and lambda_4, the last point's detailName
   * repeats its weekday name instead of a date.
   */
  @JvmField
  public val lambda_3: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 102.0f, valueDisplay = 102.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(102.0f), name = "수", detailName = "10.13"),
        LineChartPoint(value = 117.0f, valueDisplay = 117.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(117.0f), name = "목", detailName = "10.14"),
        LineChartPoint(value = 164.0f, valueDisplay = 164.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(164.0f), name = "금", detailName = "10.15"),
        LineChartPoint(value = 126.0f, valueDisplay = 126.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(126.0f), name = "토", detailName = "10.16"),
        LineChartPoint(value = 145.0f, valueDisplay = 145.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(145.0f), name = "일", detailName = "10.17"),
        LineChartPoint(value = 110.0f, valueDisplay = 110.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(110.0f), name = "월", detailName = "10.18"),
        LineChartPoint(value = 70.0f, valueDisplay = 70.0f.toIntegerableString(),
            valueDetailDisplay = "%3.1f%%".format(70.0f), name = "화", detailName = "화")),
        groupingUnit = 1,
        pointConfig = createPointConfig(valueRange = Range(70.0f, 164.0f), guideline = Range(70.0f, 117.0f),
            rule = ComparisonRule.Below)))
  }

  /**
   * "%3f" sets only a minimum width of 3 and keeps the default precision of six digits, so 239.0f
   * gives "239.000000%", unlike the "%3.1f" cases that give "27.0%". The point at 330 lies above
   * the chart range of 40 to 300, and 69 lies inside the chart range but below the default range
   * of 70 to 154. This is the only case that passes a title.
   */
  @JvmField
  public val lambda_4: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 239.0f, valueDisplay = 239.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(239.0f), name = "수", detailName = "10.13"),
        LineChartPoint(value = 300.0f, valueDisplay = 300.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(300.0f), name = "목", detailName = "10.14"),
        LineChartPoint(value = 330.0f, valueDisplay = 330.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(330.0f), name = "금", detailName = "10.15"),
        LineChartPoint(value = 69.0f, valueDisplay = 69.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(69.0f), name = "토", detailName = "10.16"),
        LineChartPoint(value = 169.0f, valueDisplay = 169.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(169.0f), name = "일", detailName = "10.17"),
        LineChartPoint(value = 141.0f, valueDisplay = 141.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(141.0f), name = "월", detailName = "10.18"),
        LineChartPoint(value = 40.0f, valueDisplay = 40.0f.toIntegerableString(),
            valueDetailDisplay = "%3f%%".format(40.0f), name = "화", detailName = "화")),
        groupingUnit = 1,
        pointConfig = createPointConfig(valueRange = Range(40.0f, 300.0f), guideline = Range(70.0f, 154.0f),
            rule = ComparisonRule.Below),
        title = "평균 혈당"))
  }

  /**
   * A single point shows the chart with nothing to connect. The x-axis label contains "\n", so it
   * takes two lines. No valueDetailDisplay is passed here. VCTheme.colors is read inside the composable
   * lambda because theme values are only available during composition.
   */
  @JvmField
  public val lambda_5: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 7.0f, valueDisplay = "${7.0f.toIntegerableString()}%",
            name = "1차\n10.13", detailName = "10.13")),
        groupingUnit = 1,
        pointConfig = createPointConfig(valueRange = Range(0.0f, 14.0f), errorColor = VCTheme.colors.onSurface0)))
  }

  /**
   * Four points carry the same value, the same two-line name and the same detailName, so every
   * x-axis label is a duplicate and every point has the same value. That value, 7, sits halfway
   * through the range of 0 to 14, since (0 + 14) / 2 = 7. As in lambda_5, no valueDetailDisplay,
   * guideline or rule is passed, so LineChartPoint and createPointConfig use their default
   * parameter values for those.
   */
  @JvmField
  public val lambda_6: @Composable () -> Unit = {
    ReportPointLineChart(state = rememberReportLineChartState(points = listOf<LineChartPoint>(
        LineChartPoint(value = 7.0f, valueDisplay = "${7.0f.toIntegerableString()}%",
            name = "1차\n10.13", detailName = "10.13"),
        LineChartPoint(value = 7.0f, valueDisplay = "${7.0f.toIntegerableString()}%",
            name = "1차\n10.13", detailName = "10.13"),
        LineChartPoint(value = 7.0f, valueDisplay = "${7.0f.toIntegerableString()}%",
            name = "1차\n10.13", detailName = "10.13"),
        LineChartPoint(value = 7.0f, valueDisplay = "${7.0f.toIntegerableString()}%",
            name = "1차\n10.13", detailName = "10.13")),
        groupingUnit = 1,
        pointConfig = createPointConfig(valueRange = Range(0.0f, 14.0f), errorColor = VCTheme.colors.onSurface0)))
  }
}
