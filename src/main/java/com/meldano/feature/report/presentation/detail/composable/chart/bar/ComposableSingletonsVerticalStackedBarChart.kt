/*
 * Holds three composable lambdas, and each one draws a VerticalStackedBarChart from fixed sample
 * data. Each lambda makes VCTheme.colors its receiver through apply and builds five template
 * VerticalStackedBarElement values with fixed colors and rounding flags. It then derives seven
 * VerticalStackedBar values from those templates, each with its own heights and texts. The bars go
 * to rememberVerticalStackedBarChartState in the order tue, mon, sun, sat, fri, thu, wed, together
 * with a FootNoteData, and the resulting state is handed to VerticalStackedBarChart. The lambdas
 * share no state; each one rebuilds its own templates and footnote.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.runtime.Composable
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.detail.composable.chart.FootNoteData

object `ComposableSingletons$VerticalStackedBarChartKt` {

    /**
     * In the first sample, every one of the seven bars copies all five templates with its own
     * values, and each bar's heights add up to 100. For example, tue is 1 + 1 + 96 + 1 + 1 and wed
     * is 14 + 28 + 7 + 19 + 32.
     */
    internal var `lambda-1`: @Composable () -> Unit = @Composable {
        // Because apply makes the theme's color object the receiver, unqualified names below such
        // as graphHigh80, onSurface0 and error are read from it.
        VCTheme.colors.apply {
            // This template fills the first slot of every bar. Its height and text are overridden
            // by each bar through copy, while its colors and isTopRound carry into every copy
            // unchanged.
            val veryHigh = VerticalStackedBarElement(
                text = "매우 높음",
                dynamicElementHeightPercent = 0f,
                elementText = "",
                elementColor = graphHigh80,
                markerIconColor = graphHigh40,
                highlightBarColor = graphHigh40,
                isTopRound = true,
            )
            // This template also sets isTopRound, so in every list the first two entries carry the
            // top flag and the last two carry the bottom flag.
            val high = VerticalStackedBarElement(
                text = "높음",
                dynamicElementHeightPercent = 0f,
                elementText = "",
                elementColor = graphHigh90,
                markerIconColor = graphHigh,
                highlightBarColor = graphHigh,
                isTopRound = true,
            )
            // The middle template sets neither rounding flag. Its marker uses the same color as
            // its element, and its highlight uses graphSafety10, the color the footnote circle
            // also gets.
            val target = VerticalStackedBarElement(
                text = "목표 범위",
                dynamicElementHeightPercent = 0f,
                elementText = "",
                elementColor = graphSafety40,
                markerIconColor = graphSafety40,
                highlightBarColor = graphSafety10,
            )
            // isBottomRound is set here and on veryLow, which mirrors the two top-rounded
            // templates above.
            val low = VerticalStackedBarElement(
                text = "낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "",
                elementColor = graphLow80,
                markerIconColor = graphLow,
                highlightBarColor = graphLow,
                isBottomRound = true,
            )
            // This is always the last entry of each list; in this lambda it takes the whole 100 in
            // sat.
            val veryLow = VerticalStackedBarElement(
                text = "매우 낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "",
                elementColor = graphLow90,
                markerIconColor = graphLow40,
                highlightBarColor = graphLow40,
                isBottomRound = true,
            )
            // The footnote goes only to the chart state, and its circle color matches the target
            // template's highlight color.
            val foot = FootNoteData(
                text = "70% 이상 권장",
                circleBackgroundColor = graphSafety10,
            )

            // Each copy keeps the template's label, colors and rounding flags and replaces only
            // the height and text. The list order veryHigh, high, target, low, veryLow is the same
            // for every bar in the file. The positional arguments after the list are a label, a
            // second label and a theme color.
            val tue = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 96f,
                        elementText = "96%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                ),
                "화",
                "10.17",
                onSurface0,
            )
            // The heights 0 + 0 + 20 + 3 + 77 make 100, and the same five values reappear as thu
            // in lambda-2.
            val mon = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 20f,
                        elementText = "20%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 3f,
                        elementText = "3%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 77f,
                        elementText = "77%",
                    ),
                ),
                "월",
                "10.17",
                onSurface0,
            )
            // Only the bar labelled 일 passes error instead of onSurface0 as its color argument, in
            // this lambda and in both others. Its heights are 0 + 0 + 0 + 48 + 52.
            val sun = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 48f,
                        elementText = "48%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 52f,
                        elementText = "52%",
                    ),
                ),
                "일",
                "10.17",
                error,
            )
            // All 100 sits in veryLow, so four of the five copied elements have zero height.
            val sat = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 100f,
                        elementText = "100%",
                    ),
                ),
                "토",
                "10.17",
                onSurface0,
            )
            // Height and text are set independently: 46.5 is shown as 46% and 28.5 as 29%. The
            // texts 0 + 1 + 24 + 46 + 29 and the heights 0 + 1 + 24 + 46.5 + 28.5 both reach 100,
            // and changing one never updates the other.
            val fri = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 24f,
                        elementText = "24%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 46.5f,
                        elementText = "46%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 28.5f,
                        elementText = "29%",
                    ),
                ),
                "금",
                "10.17",
                onSurface0,
            )
            // The heights 1 + 29 + 50 + 19 + 1 make 100, and lambda-3 reuses these five values for
            // its mon, sat and thu bars.
            val thu = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 29f,
                        elementText = "29%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 50f,
                        elementText = "50%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                ),
                "목",
                "10.17",
                onSurface0,
            )
            // This is the only bar in this lambda with an argument after the color. It passes
            // true, while the other six bars leave that parameter out and take its default.
            val wed = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 14f,
                        elementText = "14%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 28f,
                        elementText = "28%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 7f,
                        elementText = "7%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 32f,
                        elementText = "32%",
                    ),
                ),
                "수",
                "10.17",
                onSurface0,
                true,
            )
            // The bars are passed in the order they were declared. This list order, not the label
            // strings, sets each bar's position in the list the state receives.
            VerticalStackedBarChart(
                state = rememberVerticalStackedBarChartState(
                    listOf(
                        tue,
                        mon,
                        sun,
                        sat,
                        fri,
                        thu,
                        wed,
                    ),
                    foot = foot,
                ),
            )
        }
    }

    /**
     * In the second sample the templates already hold values: target is at 100 and the other four
     * are at 0. Because of that, tue, mon, sun, sat and wed use the templates as they are, and
     * only fri and thu copy them with new heights.
     */
    internal var `lambda-2`: @Composable () -> Unit = @Composable {
        // As in lambda-1, apply makes the theme colors the receiver for the color names used
        // below.
        VCTheme.colors.apply {
            // Unlike lambda-1, these template heights and texts are real values, because five bars
            // below put the templates into their lists without copy.
            val veryHigh = VerticalStackedBarElement(
                text = "매우 높음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphHigh80,
                markerIconColor = graphHigh40,
                highlightBarColor = graphHigh40,
                isTopRound = true,
            )
            val high = VerticalStackedBarElement(
                text = "높음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphHigh90,
                markerIconColor = graphHigh,
                highlightBarColor = graphHigh,
                isTopRound = true,
            )
            // This template holds the full 100, so any bar built from the untouched templates
            // shows 0 + 0 + 100 + 0 + 0.
            val target = VerticalStackedBarElement(
                text = "목표 범위",
                dynamicElementHeightPercent = 100f,
                elementText = "100%",
                elementColor = graphSafety40,
                markerIconColor = graphSafety40,
                highlightBarColor = graphSafety10,
            )
            val low = VerticalStackedBarElement(
                text = "낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphLow80,
                markerIconColor = graphLow,
                highlightBarColor = graphLow,
                isBottomRound = true,
            )
            val veryLow = VerticalStackedBarElement(
                text = "매우 낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphLow90,
                markerIconColor = graphLow40,
                highlightBarColor = graphLow40,
                isBottomRound = true,
            )
            // The footnote has the same text and circle color as in lambda-1.
            val foot = FootNoteData(
                text = "70% 이상 권장",
                circleBackgroundColor = graphSafety10,
            )

            // This bar is built directly from the templates, so its heights are 0 + 0 + 100 + 0 +
            // 0 with matching texts.
            val tue = VerticalStackedBar(
                listOf(
                    veryHigh,
                    high,
                    target,
                    low,
                    veryLow,
                ),
                "화",
                "10.17",
                onSurface0,
            )
            val mon = VerticalStackedBar(
                listOf(
                    veryHigh,
                    high,
                    target,
                    low,
                    veryLow,
                ),
                "월",
                "10.17",
                onSurface0,
            )
            // This template-only bar still passes error as its color, like the bar with the same
            // label in the other lambdas.
            val sun = VerticalStackedBar(
                listOf(
                    veryHigh,
                    high,
                    target,
                    low,
                    veryLow,
                ),
                "일",
                "10.17",
                error,
            )
            // In this lambda the trailing true sits on sat rather than wed, and no other bar here
            // passes it.
            val sat = VerticalStackedBar(
                listOf(
                    veryHigh,
                    high,
                    target,
                    low,
                    veryLow,
                ),
                "토",
                "10.17",
                onSurface0,
                true,
            )
            // The heights 3 + 23 + 74 + 0 + 0 make 100. The copies restate low and veryLow at 0
            // even though the templates already hold 0 there.
            val fri = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 3f,
                        elementText = "3%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 23f,
                        elementText = "23%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 74f,
                        elementText = "74%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                ),
                "금",
                "10.17",
                onSurface0,
            )
            // These are the same five heights and texts as mon in lambda-1: 0 + 0 + 20 + 3 + 77.
            val thu = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 20f,
                        elementText = "20%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 3f,
                        elementText = "3%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 77f,
                        elementText = "77%",
                    ),
                ),
                "목",
                "10.17",
                onSurface0,
            )
            // Here wed is template-only and omits the trailing argument, unlike wed in lambda-1.
            val wed = VerticalStackedBar(
                listOf(
                    veryHigh,
                    high,
                    target,
                    low,
                    veryLow,
                ),
                "수",
                "10.17",
                onSurface0,
            )
            // This state call has the same shape as in lambda-1: seven bars and the footnote, with
            // no rowCount argument, so that parameter keeps its default.
            VerticalStackedBarChart(
                state = rememberVerticalStackedBarChartState(
                    listOf(
                        tue,
                        mon,
                        sun,
                        sat,
                        fri,
                        thu,
                        wed,
                    ),
                    foot = foot,
                ),
            )
        }
    }

    /**
     * The third sample builds seven bars from zero-valued templates, repeats the week list and
     * cuts it to 30 bars, then passes rowCount = 5. Only this lambda passes rowCount. The footnote
     * is declared after the bars here, which changes nothing, because it is only read at the state
     * call.
     */
    internal var `lambda-3`: @Composable () -> Unit = @Composable {
        // apply again makes the theme colors the receiver.
        VCTheme.colors.apply {
            // All five templates start at 0 height with 0% text, and every bar below copies all
            // five. The template values therefore never reach the chart directly.
            val veryHigh = VerticalStackedBarElement(
                text = "매우 높음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphHigh80,
                markerIconColor = graphHigh40,
                highlightBarColor = graphHigh40,
                isTopRound = true,
            )
            val high = VerticalStackedBarElement(
                text = "높음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphHigh90,
                markerIconColor = graphHigh,
                highlightBarColor = graphHigh,
                isTopRound = true,
            )
            val target = VerticalStackedBarElement(
                text = "목표 범위",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphSafety40,
                markerIconColor = graphSafety40,
                highlightBarColor = graphSafety10,
            )
            val low = VerticalStackedBarElement(
                text = "낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphLow80,
                markerIconColor = graphLow,
                highlightBarColor = graphLow,
                isBottomRound = true,
            )
            val veryLow = VerticalStackedBarElement(
                text = "매우 낮음",
                dynamicElementHeightPercent = 0f,
                elementText = "0%",
                elementColor = graphLow90,
                markerIconColor = graphLow40,
                highlightBarColor = graphLow40,
                isBottomRound = true,
            )

            // tue and fri carry identical values, 0 + 1 + 24 + 46.5 + 28.5, with the same rounded
            // 46% and 29% texts as fri in lambda-1.
            val tue = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 24f,
                        elementText = "24%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 46.5f,
                        elementText = "46%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 28.5f,
                        elementText = "29%",
                    ),
                ),
                "화",
                "10.17",
                onSurface0,
            )
            // mon, sat and thu differ only in their label and share the heights 1 + 29 + 50 + 19 +
            // 1.
            val mon = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 29f,
                        elementText = "29%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 50f,
                        elementText = "50%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                ),
                "월",
                "10.17",
                onSurface0,
            )
            // The heights 0 + 30 + 50 + 20 + 0 make 100, so both outermost elements, the
            // top-rounded veryHigh and the bottom-rounded veryLow, have zero height here.
            val sun = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 30f,
                        elementText = "30%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 50f,
                        elementText = "50%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 20f,
                        elementText = "20%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                ),
                "일",
                "10.17",
                error,
            )
            // sat repeats mon's values. Each bar holds its own copies of the templates, so editing
            // one bar's arguments leaves the others as they are.
            val sat = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 29f,
                        elementText = "29%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 50f,
                        elementText = "50%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                ),
                "토",
                "10.17",
                onSurface0,
            )
            // fri repeats tue's values, including the split between the 46.5 height and the 46%
            // text.
            val fri = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 0f,
                        elementText = "0%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 24f,
                        elementText = "24%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 46.5f,
                        elementText = "46%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 28.5f,
                        elementText = "29%",
                    ),
                ),
                "금",
                "10.17",
                onSurface0,
            )
            val thu = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 29f,
                        elementText = "29%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 50f,
                        elementText = "50%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 1f,
                        elementText = "1%",
                    ),
                ),
                "목",
                "10.17",
                onSurface0,
            )
            // This bar passes false explicitly as the trailing argument, while the other six bars
            // in this lambda omit it.
            val wed = VerticalStackedBar(
                listOf(
                    veryHigh.copy(
                        dynamicElementHeightPercent = 14f,
                        elementText = "14%",
                    ),
                    high.copy(
                        dynamicElementHeightPercent = 28f,
                        elementText = "28%",
                    ),
                    target.copy(
                        dynamicElementHeightPercent = 7f,
                        elementText = "7%",
                    ),
                    low.copy(
                        dynamicElementHeightPercent = 19f,
                        elementText = "19%",
                    ),
                    veryLow.copy(
                        dynamicElementHeightPercent = 32f,
                        elementText = "32%",
                    ),
                ),
                "수",
                "10.17",
                onSurface0,
                false,
            )
            // The footnote is declared last, but it is only read by the state call below, so its
            // position has no effect.
            val foot = FootNoteData(
                text = "70% 이상 권장",
                circleBackgroundColor = graphSafety10,
            )
            // listOf gives 7 bars, and adding that list to itself five times gives 35. take(30)
            // then keeps the first 30: four full copies (28 bars) followed by tue and mon. take
            // returns the whole list when it has fewer than 30 entries, so with four or fewer
            // repeats nothing would be cut.
            VerticalStackedBarChart(
                state = rememberVerticalStackedBarChartState(
                    // the week repeated five times, limited to 30 bars
                    listOf(
                        tue,
                        mon,
                        sun,
                        sat,
                        fri,
                        thu,
                        wed,
                    ).let { bars ->
                        bars + bars + bars + bars + bars
                    }.take(30),
                    foot = foot,
                    rowCount = 5,
                ),
            )
        }
    }
}
