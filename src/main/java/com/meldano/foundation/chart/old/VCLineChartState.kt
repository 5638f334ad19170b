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

    val selectedPoint: MutableState<VCData>,
    val selectedEvent: MutableState<VCData>,
    val lastCgmReading: MutableState<VCData>,

    val longPressState: MutableState<LongPressState>,

    // CENTROID

    val centroid: MutableState<Float>,

    // CLICK

    val onClickIcon: MutableState<VCData>,
)
