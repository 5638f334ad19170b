package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.toPx
import com.meldano.feature.report.presentation.detail.composable.chart.ChartBackgroundConfig
import com.meldano.feature.report.presentation.detail.composable.chart.DividerConfig
import com.meldano.feature.report.presentation.detail.composable.chart.FootNoteData
import com.meldano.feature.report.presentation.detail.composable.chart.createChartBackgroundConfig

data class ReportPointLineChartState(
    val title: String?,                           // 차트 제목
    val points: List<LineChartPoint>,             // 차트에 표시할 데이터 포인트 목록
    val pointConfig: PointConfig,                 // 데이터 포인트 설정
    val topDataAreaHeight: Dp,                    // 상단 데이터 영역 높이
    val contentAreaHeight: Dp,                    // 차트 컨텐츠 영역 높이
    val groupingUnit: Int,                        // 그룹화 단위
    val dividerConfig: DividerConfig,             // 구분선 설정
    val chartBackgroundConfig: ChartBackgroundConfig?,  // 배경 차트 설정 (필요한 경우에만 생성)
    val footNoteData: FootNoteData?               // 차트 하단 주석 정보
)

/**
 *  데이터 포인트 설정을 생성하는 함수
 */
@Composable
fun createPointConfig(
    valueRange: Range,
    guideline: Range? = null,
    isFilled: Boolean = false,
    rule: ComparisonRule = ComparisonRule.Below,
    pointSize: Dp = 8.dp,
    lineWidth: Dp = 10.dp,
    strokeWidth: Dp = 2.dp,
    errorColor: Color = VCTheme.colors.error,
    graphSafety40Color: Color = VCTheme.colors.graphSafety40,
    backgroundColor: Color = VCTheme.colors.background
): PointConfig {
    /**
     * The default colors come from VCTheme, so this must be called from composition.
     */
    return PointConfig(
        guideline = guideline,
        valueRange = valueRange,
        dotSize = pointSize,
        focusedPointSize = lineWidth,
        pointComparisonRule = rule,
        strokeWidth = strokeWidth,
        defaultColor = errorColor,
        pointColor = graphSafety40Color,
        backgroundColor = backgroundColor,
        hideValue = isFilled
    )
}

/* 라인 차트 관련 Composable */

/**
 *  라인 차트 상태를 기억하는 Composable 함수
 *  차트 데이터가 변경될 때만 상태가 재생성됨
 */
@Composable
fun rememberReportLineChartState(
    points: List<LineChartPoint>,     // 차트에 표시할 데이터 포인트 목록
    groupingUnit: Int,                // 그룹화 단위
    pointConfig: PointConfig,         // 데이터 포인트 설정
    showBackground: Boolean = true,   // 배경 차트 표시 여부
    title: String? = null,            // 차트 제목
    topDataAreaHeight: Dp = 28.dp,    // 상단 데이터 영역 높이
    contentAreaHeight: Dp = 200.dp,   // 차트 컨텐츠 영역 높이
    dividerConfig: DividerConfig = DividerConfig(  // 구분선 설정
        color = VCTheme.colors.secondaryLine,
        width = 1.dp.toPx()
    ),
    footNoteData: FootNoteData? = null  // 차트 하단 주석 정보
): ReportPointLineChartState {

    // 배경 차트 설정 생성 (showBackground가 true일 때만)
    val chartBackgroundConfig = if (showBackground) {
        // Computed on every recomposition, outside remember; its result is a key of the
        // state.
        val (backgroundLineHeight, belowHeight) = calculateBackgroundConfig(
            pointConfig = pointConfig,
            contentAreaHeight = contentAreaHeight,
            topDataAreaHeight = topDataAreaHeight
        )
        createChartBackgroundConfig(
            highlightingAreaHeight = backgroundLineHeight,
            highlightingAreaYPos = belowHeight
        )
    } else {
        null
    }

    // 입력 값이 변경될 때만 상태 재생성
    return remember(
        points,
        title,
        pointConfig,
        topDataAreaHeight,
        contentAreaHeight,
        groupingUnit,
        dividerConfig,
        chartBackgroundConfig,
        footNoteData
    ) {
        // Keyed on every input, so a new title, pointConfig, heights, divider, footnote or
        // background config rebuilds the state.
        ReportPointLineChartState(
            title = title,
            points = points,
            pointConfig = pointConfig,
            topDataAreaHeight = topDataAreaHeight,
            contentAreaHeight = contentAreaHeight,
            groupingUnit = groupingUnit,
            dividerConfig = dividerConfig,
            chartBackgroundConfig = chartBackgroundConfig,
            footNoteData = footNoteData
        )
    }
}

/**
 * Guideline 범위를 기반으로 배경 차트 설정을 계산하는 함수
 * @param pointConfig 포인트 설정 정보
 * @param contentAreaHeight 컨텐츠 영역 높이 dp 단위
 * @param topDataAreaHeight 상단 데이터 영역 높이 dp 단위
 */
private fun calculateBackgroundConfig(
    pointConfig: PointConfig,
    contentAreaHeight: Dp,
    topDataAreaHeight: Dp
): Pair<Float, Float> {

    // With no guideline the band height becomes 0. Finite results assume valueRange.max is greater
    // than valueRange.min.
    val guidelineRange = pointConfig.guideline?.let { it.max - it.min } ?: 0f
    // 전체 범위 (최대값 - 최소값)
    val totalRange = pointConfig.valueRange.max - pointConfig.valueRange.min
    // 전체 높이를 dp에서 픽셀로 변환
    val contentAreaHeightPx = contentAreaHeight.toPx()

    // Guideline이 전체 범위에서 차지하는 비율
    val ratio = guidelineRange / totalRange

    // 배경 라인의 높이 계산 (픽셀)
    val backgroundRectRange = contentAreaHeightPx * ratio

    // 픽셀당 값의 비율
    val pixelsPerValue = contentAreaHeightPx / totalRange

    // Guideline이 없는 경우 belowHeight는 0
    val belowHeight = pointConfig.guideline?.let {
        // Offset from the top of the chart to the guideline's upper edge. With valueRange 0..100,
        // a 200px content area and guideline 20..60, this gives topDataAreaHeight in px + 2 * 40 =
        // top + 80px, and the band is 80px tall.
        topDataAreaHeight.toPx() + pixelsPerValue * (pointConfig.valueRange.max - it.max)
    } ?: 0f

    // Order matters: the first value is the guideline band height and the second is its top
    // offset, both in pixels, destructured in that order by the caller.
    return Pair(backgroundRectRange, belowHeight)
}
