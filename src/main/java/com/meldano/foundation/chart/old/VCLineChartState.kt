package com.meldano.foundation.chart.old

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.meldano.foundation.chart.common.LongPressState
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.VCLineChartColors
import com.meldano.foundation.chart.old.data.VCLineChartConfigs
import com.meldano.foundation.chart.old.data.VCLineChartPainters
import com.meldano.foundation.chart.old.data.VCLineChartStrings
import com.meldano.foundation.chart.old.data.VCLinePosition
import com.meldano.foundation.chart.old.data.VCRange
import com.meldano.foundation.chart.old.shape.VCShape
import java.time.LocalDateTime
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.screenHeight
import com.meldano.foundation.chart.common.extension.screenWidth
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.old.data.toLinePosition
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 라인 차트의 상태를 담는 data class
 */
data class VCLineChartState(
    // Totally fixed data

    val lineChartColors: VCLineChartColors,
    val lineChartPainters: VCLineChartPainters,
    val lineChartStrings: VCLineChartStrings,
    val lineChartConfigs: VCLineChartConfigs,

    // Not fixed data

    var firstDate: MutableState<LocalDateTime>,
    var lastDate: MutableState<LocalDateTime>,
    var timeList: List<List<VCData>>,
    val currentEventList: MutableState<List<VCData>>,
    var eventTimeList: List<List<VCData>>,
    var rectBlock: VCShape?,
    var lineBlockList: List<List<VCShape>>,
    var selectedPointList: List<VCData>,
    var timeBlockList: List<List<VCShape>>,
    var eventBlockList: List<List<VCShape>>,
    var selectedEventList: List<VCData>,

    var axisFixedList: List<VCShape>,
    var guideFixedList: List<VCShape>,
    var averageGlucoseFixedList: List<VCShape>,
    var tooltipFixedList: List<VCShape>,
    var landingTooltipFixedList: List<VCShape>,
    var eventFixedList: List<VCShape>,
    var timeFixedList: List<VCShape>,

    // sizing data
    val width: Dp,
    var expandHeight: Dp,
    var height: MutableState<Dp>,
    val extraTopHeight: Dp,
    val defaultExtraBottomHeight: Dp,
    var extraBottomHeight: Dp,
    val useDefaultHeight: Boolean,
    var defaultHeight: Dp,
    val leftMargin: Dp,
    val rightMargin: Dp,
    val leftFade: Dp,
    val rightFade: Dp,
    val range: VCRange,

    var linePosition: VCLinePosition,

    // sizing value
    val horizontalLineStrokeWidth: Float,
    val verticalLineStrokeWidth: Float,
    val pathStrokeWidth: Float, // 선 두께 (선그래프)
    val selectedCircleInnerRadius: Float, // 선택한 point 의 동그라미 안쪽 반지름
    val selectedCircleOuterRadius: Float, // 선택한 point 의 동그라미 겉쪽 반지름
    val textWidthMargin: Dp,
    val textHeightMargin: Dp,

    // constant
    val timeInterval: Float,
    val timeUnitDiv: Float,
    val xStepDefaultDiv: Float,

    val zoomFactorList: List<Float>,
    val zoomFactorMin: Float,
    val zoomFactorMax: Float,
    val scale: MutableState<Float>,

    // DYNAMIC SIZING DATA
    var scaledXStep: Float,
    var blockSize: Float,
    var date: String,

    val currentDate: MutableState<LocalDateTime>,

    val scrollState: LazyListState,
    val externalScrollState: LazyListState,
    val isJustOneDay: Boolean,
    // booleans

    val isEnableScroll: MutableState<Boolean>,
    var isEnableExternalScroll: MutableState<Boolean>,
    val isEnableZoom: Boolean,
    val isInitLoading: MutableState<Boolean>,
    val isTabActive: MutableState<Boolean>,
    val isLongPressActive: MutableState<Boolean>,
    val isEventActive: MutableState<Boolean>,
    var isAnimatedScrollEventActive: Boolean,
    var isLandingActive: MutableState<Boolean>,
    val isExpanded: MutableState<Boolean>,
    var isPortrait: Boolean,

    val hasCurrentData: MutableState<Boolean>,
    val hasCurrentSensorData: MutableState<Boolean>,

    val hasCurrentDateMultipleDeviceType: MutableState<Boolean>,
    val currentDateDeviceType: MutableState<String>,

    // OFFSETS

    val tabOffset: MutableState<Offset>,
    val longPressOffset: MutableState<Offset>,
    val accDragAmount: MutableState<Float>,
    val expandDragAmount: Float,

    // LIST

    val indexList: MutableState<List<Int>>,
    val selectedIndex: MutableState<Int>,
    val selectedIndexList: MutableState<List<Int>>,
    val selectedShapeKey: MutableState<String>,

    val selectedPoint: MutableState<VCData?>,
    val selectedEvent: MutableState<VCData?>,
    val lastCgmReading: MutableState<VCData?>,

    val longPressState: MutableState<LongPressState>,

    // CENTROID

    val centroid: MutableState<Float>,

    // CLICK

    val onClickIcon: MutableState<VCData?>,
)

// 정책/해제 함수들: 값 변경 시 연쇄 플래그를 일관되게 처리
fun VCLineChartState.clearSelection() {
    // Resets every selection flag and both selection values together, so no flag is left pointing
    // at a cleared shape or event. The key goes back to the same default that
    // rememberVCLineChartState uses.
    this.isTabActive.value = false
    this.isLongPressActive.value = false
    this.isEventActive.value = false
    this.isLandingActive.value = false
    this.selectedShapeKey.value = ""
    this.selectedEvent.value = null
}

/**
 * Y축 값을 제한하는 함수
 * @param value 입력 Y값
 * @param forVisible 가시 영역 제한 사용 여부
 * @return 제한된 Y값
 */
fun VCLineChartState.limitedY(value: Float, forVisible: Boolean = true): Float {
    // With forVisible false, the full axis bounds apply instead of the visible window.
    val min = if (forVisible) range.yAxisVisibleBottom else range.yAxisBottom
    val max = if (forVisible) range.yAxisVisibleTop else range.yAxisTop
    // coerceIn throws IllegalArgumentException when min is greater than max, so the range must
    // keep bottom at or below top. For example, with bottom 0 and top 600, 700 becomes 600 and -5
    // becomes 0.
    return value.coerceIn(min, max)
}

/**
 * VCLineChartState 생성을 위한 remember 함수
 */
@Composable
fun rememberVCLineChartState(
    // 필수 파라미터
    lineChartColors: VCLineChartColors,
    lineChartPainters: VCLineChartPainters,
    lineChartStrings: VCLineChartStrings,
    lineChartConfigs: VCLineChartConfigs,

    // 날짜 관련
    startDate: LocalDateTime = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS),
    endDate: LocalDateTime = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS),

    // 데이터셋
    dataSets: List<List<VCData>> = emptyList(),
    highlightData: List<VCData> = emptyList(),
    comparisonDataSets: List<List<VCData>> = emptyList(),
    // 현재 선택된 객체
    selectedShape: VCShape? = null,
    shapeSets: List<List<VCShape>> = emptyList(),
    landingData: List<VCData> = emptyList(),
    eventShapeSets: List<List<VCShape>> = emptyList(),
    tabShapeSets: List<List<VCShape>> = emptyList(),
    tabData: List<VCData> = emptyList(),
    barShapes: List<VCShape> = emptyList(),
    lineShapes: List<VCShape> = emptyList(),
    dotShapes: List<VCShape> = emptyList(),
    areaShapes: List<VCShape> = emptyList(),
    labelShapes: List<VCShape> = emptyList(),
    guideShapes: List<VCShape> = emptyList(),
    markerShapes: List<VCShape> = emptyList(),

    // 화면 상태
    chartWidth: Dp = screenWidth,
    offsetX: Dp = 0.dp,

    // 차트 크기 관련
    tabHeight: Dp = 149.dp,
    bodyHeight: Dp = 82.dp,
    bottomHeight: Dp = 57.dp,
    titleHeight: Dp = bottomHeight,  // 보통 bottomHeight와 동일
    isLocked: Boolean = false,
    shrinkHeight: Dp = VCLineChartUtil.setShrinkHeight(bodyHeight, titleHeight, screenHeight * 0.4f),

    // 여백 관련
    topMargin: Dp = 0.dp,
    leftMargin: Dp = 41.dp,
    rightMargin: Dp = 16.dp,
    bottomMargin: Dp = 16.dp,

    // 레이아웃 관련
    range: VCRange = VCRange(),
    linePosition: VCLinePosition = range.toLinePosition(),
    gridWidth: Float = 1.dp.toPx(),
    axisWidth: Float = 1.dp.toPx(),
    dotSize: Float = 3.dp.toPx(),
    lineStroke: Float = 4.dp.toPx(),
    pointStroke: Float = 6.dp.toPx(),
    labelGap: Dp = 4.dp,
    tabGap: Dp = 8.dp,

    // 크기 관련
    yAxisMax: Float = 600f,
    yAxisHalf: Float = 300f,
    yAxisStep: Float = 60f,
    yAxisScales: List<Float> = listOf(1f, 2f, 3f, 4f, 6f, 8f),

    // 크기 관련
    alphaDim: Float = 0.8f,
    scaleRatio: Float = 6.4f,
    zoomRatio: Float = 1.6f,
    topInset: Float = 0f,
    bottomInset: Float = 0f,

    // 날짜 표시
    dateLabel: String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yy.MM.dd(E)")),

    // 선택된 라벨 날짜
    labelDate: LocalDateTime = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS),

    // 스크롤 상태 객체
    listState: LazyListState = rememberLazyListState(),
    tabListState: LazyListState = rememberLazyListState(),

    // 콘텐츠 관련
    showGuide: Boolean = false,
    showLabel: Boolean = true,
    showTooltip: Boolean = false,
    showAxis: Boolean = true,
    showGrid: Boolean = true,
    showLanding: Boolean = false,
    isTabActive: Boolean = false,
    isLongPressActive: Boolean = false,
    isEventSelectable: Boolean = false,
    isLandingActive: Boolean = false,
    isRangeFixed: Boolean = false,
    isPinching: Boolean = false,
    isAnimating: Boolean = false,
    isCompact: Boolean = false,
    isLongPressEnabled: Boolean = false,

    selectedShapeKey: String = "",
    pressPosition: Offset = Offset.Zero,
    landingPosition: Offset = Offset.Zero,
    pressAlpha: Float = 0f,
    landingDistance: Float = 50.dp.toPx(),

    highlightIndices: List<Int> = emptyList(),
    selectedIndex: Int = 0,
    tabIndices: List<Int> = emptyList(),

    // 툴팁 관련
    tooltipText: String = "",

    // 이벤트 관련
    selectedEvent: VCData? = null,
    lastEvent: VCData? = null,
    pressedEvent: VCData? = null,

    // 롱프레스 상태
    longPressState: LongPressState = LongPressState.IDLE,

    // 랜딩 상태
    landingAlpha: Float = 0f,
    landingEvent: VCData? = null

): VCLineChartState {
    // remember has no keys, so the state is built once per call site and kept across
    // recompositions. Later changes to any argument, such as new dataSets, colors or range, are
    // ignored. Default values like LocalDateTime.now() are still evaluated on every recomposition,
    // but only the first result is used. Only values wrapped in mutable state below can change
    // afterwards, and Compose observes those changes.
    return remember {
        // The arguments are positional, so their order must match the VCLineChartState constructor
        // exactly. Many neighbouring parameters share a type (Dp margins, Float strokes, Boolean
        // flags), so a swap would still compile and silently change the layout or behaviour.
        VCLineChartState(
            // 필수 파라미터
            lineChartColors,
            lineChartPainters,
            lineChartStrings,
            lineChartConfigs,

            // 날짜 관련
            mutableStateOf(startDate),
            mutableStateOf(endDate),

            // 데이터셋 리스트
            dataSets,
            mutableStateOf(highlightData),
            comparisonDataSets,

            // 현재 선택된 객체
            selectedShape,

            shapeSets,
            landingData,
            eventShapeSets,
            tabShapeSets,
            tabData,
            barShapes,
            lineShapes,
            dotShapes,
            areaShapes,
            labelShapes,
            guideShapes,
            markerShapes,

            // 화면 상태
            chartWidth,
            offsetX,

            // 차트 크기 관련
            mutableStateOf(tabHeight),
            bodyHeight,
            bottomHeight,
            titleHeight,
            isLocked,
            shrinkHeight,

            // 여백 관련
            topMargin,
            leftMargin,
            rightMargin,
            bottomMargin,

            // 레이아웃 관련
            range,
            linePosition,
            gridWidth,
            axisWidth,
            dotSize,
            lineStroke,
            pointStroke,
            labelGap,
            tabGap,

            // 크기 관련
            yAxisMax,
            yAxisHalf,
            yAxisStep,
            yAxisScales,

            // 크기 관련
            alphaDim,
            scaleRatio,
            mutableFloatStateOf(zoomRatio),
            topInset,
            bottomInset,

            // 날짜 표시
            dateLabel,

            // UI 상태값
            mutableStateOf(labelDate),

            listState,
            tabListState,

            // 기능 활성화 상태
            showGuide,
            mutableStateOf(showLabel),
            mutableStateOf(showTooltip),
            showAxis,
            mutableStateOf(showGrid),
            mutableStateOf(showLanding),
            mutableStateOf(isTabActive),
            mutableStateOf(isLongPressActive),
            isEventSelectable,
            mutableStateOf(isLandingActive),
            mutableStateOf(isRangeFixed),
            isPinching,
            mutableStateOf(isAnimating),
            mutableStateOf(isCompact),
            mutableStateOf(isLongPressEnabled),

            mutableStateOf(selectedShapeKey),
            mutableStateOf(pressPosition),
            mutableStateOf(landingPosition),
            mutableFloatStateOf(pressAlpha),
            landingDistance,

            mutableStateOf(highlightIndices),
            mutableIntStateOf(selectedIndex),
            mutableStateOf(tabIndices),

            mutableStateOf(tooltipText),

            // 이벤트 관련
            mutableStateOf(selectedEvent),
            mutableStateOf(lastEvent),
            mutableStateOf(pressedEvent),

            // 롱프레스 상태
            mutableStateOf(longPressState),

            // 랜딩 상태
            mutableFloatStateOf(landingAlpha),
            mutableStateOf(landingEvent),
        )
    }
}
