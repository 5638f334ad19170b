/*
 * Builds the shapes of a cumulative glucose line chart, stores them in a VCLineChartState and then
 * hands that state to VCChart. The composable pads the data span by six hours on each side and
 * derives the horizontal step and a clamped y-axis top. It then splits the points into 360-hour
 * parts, each filled with hourly invisible placeholder points. Each builder below reads values
 * that earlier steps wrote into the state (timeList, scaledXStep, linePosition,
 * selectedPointList), so the order of the steps in the composable matters. Scrolling shapes such
 * as the line, the area and the midnight lines are kept per part and shifted left by each part's
 * start x. Axis labels, guide texts, dates and tooltips are placed in viewport pixels instead.
 */
package com.meldano.foundation.chart.old

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.toDp
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.old.data.VCCanvasSize
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.VCDataType
import com.meldano.foundation.chart.old.data.VCDeviceType
import com.meldano.foundation.chart.old.data.VCPointData
import com.meldano.foundation.chart.old.data.VCTrendType
import com.meldano.foundation.chart.old.data.VCTranslate
import com.meldano.foundation.chart.old.data.calculate
import com.meldano.foundation.chart.old.data.toLocalDateTime
import com.meldano.foundation.chart.old.data.toLinePosition
import com.meldano.foundation.chart.old.data.toRangeLineColor
import com.meldano.foundation.chart.old.shape.VCBrushPath
import com.meldano.foundation.chart.old.shape.VCCircle
import com.meldano.foundation.chart.old.shape.VCHorizontalGradientRect
import com.meldano.foundation.chart.old.shape.VCLine
import com.meldano.foundation.chart.old.shape.VCRect
import com.meldano.foundation.chart.old.shape.VCShape
import com.meldano.foundation.chart.old.shape.VCText
import com.meldano.foundation.chart.old.shape.VCTextHorizontalAlign
import com.meldano.foundation.chart.old.shape.VCTextVerticalAlign
import com.meldano.foundation.chart.old.shape.VCVectorImage
import com.meldano.foundation.chart.old.shape.getTextSize
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs

/**
 * Rebuilds the chart state on each composition. The remember blocks keyed on pointList cache the
 * data-derived values. Gesture values in state (selection, tap, long press, drag) re-key only the
 * line, time, guide and tooltip builders. timeInLow, timeInTarget and timeInHigh are shown as
 * percentages beside the safety band. companyName picks the device maximum that caps the y-axis
 * top.
 */
@Composable
@Suppress("LongMethod")
fun VCCumulativeLineChart(
    state: VCLineChartState,
    pointList: List<VCData>,
    timeInLow: Int,
    timeInTarget: Int,
    timeInHigh: Int,
    companyName: String,
) {
    // data
    val firstPoint = remember(pointList) { pointList.firstOrNull() ?: VCPointData.Zero }
    // firstDt is built from the first point with hour "0" and minute "0", minus 6 hours, so it
    // falls on a whole hour. Every window boundary and hourly placeholder in createTimeList is
    // counted from it. With an empty list the Zero point stands in for the first point.
    val firstDt = remember(pointList) {
        firstPoint.toLocalDateTime(hour = "0", minute = "0").minusHours(6)
    }
    val lastPoint = remember(pointList) { pointList.lastOrNull() ?: VCPointData.Zero }
    // The last point padded by 6 hours. createTimeList keeps adding 360-hour windows until a
    // window's end passes this value.
    val lastDt = remember(pointList) {
        lastPoint.toLocalDateTime().plusHours(6)
    }

    // The origin of every x value: real points and placeholders both compute x as (timestamp -
    // firstPointTimestamp) / timeUnitDiv.
    val firstPointTimestamp = remember(pointList) { firstPoint.xValue }
    // Runs only for its side effect: normalizeDataList writes each point's xy, and the returned
    // Boolean is discarded. It must run before createTimeList and getCanvasSize, which read xy.
    // The keys make it run once per list and origin.
    remember(pointList, firstPointTimestamp) {
        normalizeDataList(
            dataList = pointList,
            timeUnitDiv = state.timeUnitDiv,
            firstPointTimestamp = firstPointTimestamp,
        )
    }

    val viewPortWidth = state.width

    // The drawable viewport width in pixels, without the left and right margins, divided by
    // xStepDefaultDiv.
    val defaultXStep = toPx(viewPortWidth - state.leftMargin - state.rightMargin) / state.xStepDefaultDiv
    // The scale grows with the padded span. For a first point at 08:00 and a last point at 20:00
    // on the same day, the span runs from 18:00 the day before to 02:00 the day after, which is 32
    // hours. That gives scale = (32 + 12) * 0.2 = 8.8 and scaledXStep = defaultXStep / 8.8, so
    // longer spans get a smaller pixel step per x unit.
    val scale = (Duration.between(firstDt, lastDt).toHours() + 12L) * 0.2f
    state.scale.value = scale
    state.scaledXStep = defaultXStep / state.scale.value

    // First pass: the maximum of the device family matched by companyName, used as the upper clamp
    // below. This is re-evaluated only when pointList changes, not when companyName alone changes.
    state.range.yAxisVisibleTop = remember(pointList) {
        if (companyName == VCDeviceType.ISENSE.companyName) {
            VCDeviceType.ISENSE.maxValue // isense family
        } else {
            VCDeviceType.FENDARIA.maxValue // fendaria family
        }
    }
    val maxGlucoseValue = remember(pointList) {
        // With no points, yAxisDefaultTop stands in for the maximum before rounding.
        pointList.maxByOrNull { it.yValue }?.yValue ?: state.range.yAxisDefaultTop.toInt()
    }
    // Rounds up to the next multiple of 50 and always adds one step: 173 gives (3 + 1) * 50 = 200,
    // and 200 gives 250. An exact multiple therefore still gains headroom.
    val visibleMaxGlucoseValue = ((maxGlucoseValue / AMOUNT_TO_ROUND_OFF) + 1) * AMOUNT_TO_ROUND_OFF
    // Clamps the rounded value between yAxisDefaultTop and the device maximum from the first pass.
    // For example, a rounded 450 with a device maximum of 400 becomes 400, and a rounded 150 below
    // the default top is raised to that default.
    val yAxisSafetyTopValue = if (visibleMaxGlucoseValue.toFloat() < state.range.yAxisDefaultTop) {
        state.range.yAxisDefaultTop.toInt()
    } else if (visibleMaxGlucoseValue.toFloat() > state.range.yAxisVisibleTop) {
        state.range.yAxisVisibleTop.toInt()
    } else {
        visibleMaxGlucoseValue
    }
    // yAxisTop and yAxisBottom must be set before linePosition is calculated and before
    // yAxisVisibleTop is re-keyed below.
    state.range.yAxisTop = yAxisSafetyTopValue.toFloat()
    state.range.yAxisBottom = state.range.yAxisDefaultBottom
    // Re-keyed on yAxisTop: the device maximum is kept only when the axis top exceeds
    // FENDARIA.maxValue, otherwise FENDARIA.maxValue is used. This value decides when tooltips and
    // guide labels show the high string.
    state.range.yAxisVisibleTop = remember(state.range.yAxisTop) {
        if (state.range.yAxisTop > VCDeviceType.FENDARIA.maxValue) {
            state.range.yAxisVisibleTop
        } else {
            VCDeviceType.FENDARIA.maxValue
        }
    }

    // Each glucose unit is 0.6 dp tall, so the chart height is proportional to yAxisTop: a top of
    // 300 gives 180 dp.
    val yStep = toPx(0.6.dp)
    val chartHeight = yStep * state.range.yAxisTop
    state.height.value = toDp(chartHeight)
    // room above the chart for 40 glucose units
    val topMarginPx = 40f * yStep

    // The Dp height of the whole drawing area: the chart plus the extra space above and below it.
    // This value sizes the fixed canvases and keys the shader brushes.
    val viewPortHeightWithMargin = state.height.value + state.extraTopHeight + state.extraBottomHeight

    // linePosition holds the pixel y of the axis and safety lines. The rect, line, time, tooltip
    // and guide builders all read it, so it must be set before them.
    state.linePosition = state.range.toLinePosition().calculate(
        chartHeight = chartHeight,
        yStep = yStep,
        yAxisBottom = state.range.yAxisBottom,
    )

    // group into parts of 360 hours
    state.timeList = remember(pointList) {
        createTimeList(state, pointList, firstPointTimestamp, firstDt, lastDt)
    }
    // One index per part, from 0 until timeList.size.
    state.indexList.value = remember(state.timeList) { (0 until state.timeList.size).toList() }
    // shader, rebuilt with the viewport height, which follows the data set's axis top
    val lineShaderBrush = remember(viewPortWidth, viewPortHeightWithMargin) {
        VCLineChartUtil.createShaderBrush(
            state = state,
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            isArea = false,
        )
    }
    val areaShaderBrush = remember(viewPortWidth, viewPortHeightWithMargin) {
        VCLineChartUtil.createShaderBrush(
            state = state,
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            isArea = true,
        )
    }
    // rect
    val canvas = remember(state.timeList, state.scaledXStep) {
        // Only the first part is measured. Its width equals scaledXStep * (lastX - firstX) for a
        // non-zero lastX, and its height is chartHeight. Every part's shapes use this size.
        getCanvasSize(state, chartHeight)
    }
    state.rectBlock = remember(canvas) {
        // The safety band rectangle runs across the canvas width, between the safety top and
        // safety bottom lines.
        createRectBlock(state, canvas)
    }
    // line, point
    val lineBlockList = remember(state.timeList, state.scaledXStep, state.selectedIndexList.value, lineShaderBrush, areaShaderBrush) {
        createLineBlockList(state, yStep, canvas, lineShaderBrush, areaShaderBrush)
    }
    // selectedPointList is read later by createTooltipFixedList, so it is stored here, before the
    // tooltip block runs.
    state.lineBlockList = lineBlockList.first
    state.selectedPointList = lineBlockList.second

    // time
    val timeBlockList = remember(state.timeList, state.scaledXStep, state.selectedIndexList.value) {
        // Passes the unpadded first and last point times, so the arrows and date labels mark the
        // actual first and last data days rather than the padded bounds.
        createTimeBlockList(
            state = state,
            firstDt = firstPoint.toLocalDateTime(),
            lastDt = lastPoint.toLocalDateTime(),
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            canvasSize = canvas,
            topMargin = topMarginPx,
        )
    }
    state.timeBlockList = timeBlockList.first
    state.timeFixedList = timeBlockList.second

    // fixed
    //   axis(gradient, text, line)
    state.axisFixedList = remember(pointList, chartHeight) {
        // Keyed on pointList and chartHeight only, because the fades, safety labels and lines do
        // not move with scrolling or selection.
        createAxisFixedList(
            state = state,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            chartHeight = chartHeight,
            topMargin = topMarginPx,
        )
    }
    //   guide(text)
    state.guideFixedList = remember(state.selectedIndexList.value, pointList, timeInLow, timeInTarget, timeInHigh) {
        // Re-keyed on the selection because the min and max labels are placed only within the
        // selected parts.
        createGuideFixedList(
            state = state,
            pointList = pointList,
            timeInLow = timeInLow,
            timeInTarget = timeInTarget,
            timeInHigh = timeInHigh,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            chartHeight = chartHeight,
        )
    }
    //   tooltip(line, circle, rect, text)
    state.tooltipFixedList = remember(
        state.timeList, state.scaledXStep, state.selectedIndexList.value,
        state.isTabActive.value, state.isLongPressActive.value,
        state.tabOffset.value, state.longPressOffset.value, state.accDragAmount.value,
    ) {
        // Re-keyed on every gesture value, so the tooltip follows taps, long presses and drags.
        createTooltipFixedList(
            state = state,
            viewPortWidth = viewPortWidth,
            viewPortHeight = viewPortHeightWithMargin,
            topMargin = topMarginPx,
        )
    }

    // Hands over the state, which now holds every shape list built above.
    VCChart(state = state)
}

/**
 * Writes each point's xy in place. x is the seconds since the first point divided by timeUnitDiv,
 * and y is the raw yValue. With timeUnitDiv 60, a point 3,600 seconds after the first gets x = 60
 * and keeps its glucose value as y.
 */
private fun normalizeDataList(
    dataList: List<VCData>,
    timeUnitDiv: Float,
    firstPointTimestamp: Long,
): Boolean {
    var isDataAvailable = true
    dataList.forEach {
        it.xy = Offset(
            x = (it.xValue - firstPointTimestamp) / timeUnitDiv,
            y = it.yValue.toFloat(),
        )
    }
    return isDataAvailable
}

/**
 * Splits the data into consecutive 360-hour windows starting at firstDt. Each window holds the
 * real points that fall inside it plus hourly placeholders, sorted by xValue. Window k spans
 * firstDt + 360k to firstDt + 360(k + 1) hours with both ends included, so a point exactly on a
 * boundary lands in two windows. The do-while always yields at least one window and stops once a
 * window's end passes lastDt: a 32-hour span gives one window and a 400-hour span gives two.
 */
private fun createTimeList(
    state: VCLineChartState,
    pointList: List<VCData>,
    firstPointTimestamp: Long,
    firstDt: LocalDateTime,
    lastDt: LocalDateTime,
): List<List<VCData>> {
    val timeList = mutableListOf<List<VCData>>()
    val hours = 360L
    var index = hours
    do {
        val sfDt = firstDt.plusHours(index - hours)
        val efDt = firstDt.plusHours(index)
        // An inclusive range test on local date-time, so points are matched by their time fields
        // rather than by xy.
        val list = pointList.filter {
            val dt = it.toLocalDateTime()
            dt.isEqual(sfDt) || dt.isEqual(efDt) || (dt.isAfter(sfDt) && dt.isBefore(efDt))
        }.toMutableList()
        // one placeholder point per hour, both ends included
        for (i in 0..hours) {
            val dt = sfDt.plusHours(i)
            // addPoint skips any hour already held by a point at the same local time, so a real
            // point on a whole hour keeps its place and gets no placeholder beside it.
            addPoint(list, dt, firstPointTimestamp, state.timeUnitDiv)
        }
        // After sorting, first() and last() are the window's earliest and latest entries. Every
        // builder uses them as the part's x bounds.
        val sortedData = list.sortedWith(compareBy { it.xValue })
        timeList.add(sortedData as MutableList<VCData>)
        // Moves the window forward by 360 hours. Because the window end is added in whole-day
        // steps, every window starts and ends at the same time of day as firstDt.
        index += hours
    } while (!efDt.isAfter(lastDt))
    return timeList
}

/**
 * Appends one invisible UNKNOWN point with yValue 0 at dt, unless the list already has a point
 * whose local time equals dt. Its x uses the same formula as normalizeDataList, based on the epoch
 * second of dt in the system default zone, so placeholders and real points share one x axis. Hours
 * before the first point get a negative x.
 */
private fun addPoint(pointSubList: MutableList<VCData>, dt: LocalDateTime, firstPointTimestamp: Long, timeUnitDiv: Float) {
    val year = dt.year
    val month = dt.monthValue
    val day = dt.dayOfMonth
    val hour = dt.hour
    val minute = dt.minute
    // Rebuilds dt from year to minute, dropping seconds and nanoseconds before the epoch
    // conversion.
    val dateTime = LocalDateTime.of(year, month, day, hour, minute)
    // A linear scan over the list for every added hour, so building a window takes about 361
    // passes over its points.
    for (element in pointSubList) {
        val dt1 = element.toLocalDateTime()
        if (dt.isEqual(dt1)) {
            return
        }
    }
    val zonedDateTime = dateTime.atZone(ZoneId.systemDefault())
    val epochSecond = zonedDateTime.toEpochSecond()
    // The short weekday name in the default locale, stored as the placeholder's week field.
    val dayOfWeek = zonedDateTime.dayOfWeek.getDisplayName(
        TextStyle.SHORT,
        Locale.getDefault(),
    )
    pointSubList.add(
        VCPointData(
            xy = Offset(
                x = (epochSecond - firstPointTimestamp) / timeUnitDiv,
                y = 0f,
            ),
            offset = Offset(
                x = (epochSecond - firstPointTimestamp) / timeUnitDiv,
                y = 0f,
            ),
            xValue = epochSecond,
            yValue = 0,
            rawValue = 0f,
            scrollIndex = 0,
            year = year.toString(),
            month = month.toString(),
            day = day.toString(),
            hour = hour.toString(),
            minute = minute.toString(),
            week = dayOfWeek,
            dataType = VCDataType.UNKNOWN,
            trendType = VCTrendType.UNKNOWN,
            deviceType = VCDeviceType.UNKNOWN,
            id = 0,
            isVisible = false,
            isShowTooltipHigh = false,
        ),
    )
}

/**
 * Measures only timeList's first part; its first and last entries sit at that window's start and
 * end times.
 */
private fun getCanvasSize(state: VCLineChartState, chartHeight: Float): VCCanvasSize {
    val list = state.timeList.first()
    val firstX = list.first().xy.x
    val lastX = list.last().xy.x
    val canvasWidth = state.scaledXStep * lastX
    // Worked example: with scaledXStep 2, lastX 1000 and firstX -100, canvasWidth is 2000 and
    // width = 2000 - 2000 * (-0.1) = 2200.
    val width = canvasWidth * (lastX / lastX) - canvasWidth * (firstX / lastX)
    val height = chartHeight
    return VCCanvasSize(
        width = width,
        height = height,
        size = DpSize(toDp(width), toDp(height)),
    )
}

private fun createRectBlock(state: VCLineChartState, canvasSize: VCCanvasSize): VCShape {
    return VCRect(
        topLeft = Offset(0f, state.linePosition.yAxisSafetyTopLineY),
        bottomRight = Offset(canvasSize.width, state.linePosition.yAxisSafetyBottomLineY),
        color = state.lineChartColors.safetyAreaColor,
        canvasSize = canvasSize.size,
    )
}

/**
 * Returns one shape list per selected part, plus the flat list of real points in those parts, each
 * with its offset set. x = canvasWidth * (xy.x / lastX), which reduces to scaledXStep * xy.x, so
 * offsets share one frame across parts. y = height - yStep * (limitedY(y) - yAxisBottom), so
 * larger values sit higher; for example, height 180, yStep 0.6 and a value of 140 above the bottom
 * gives y = 96.
 */
private fun createLineBlockList(
    state: VCLineChartState,
    yStep: Float,
    canvasSize: VCCanvasSize,
    lineShaderBrush: ShaderBrush,
    areaShaderBrush: ShaderBrush,
): Pair<List<List<VCShape>>, List<VCData>> {
    val isDarkMode = state.lineChartConfigs.isDarkMode
    var safetyStartX: Float? = null
    val lineBlockList = mutableListOf<MutableList<VCShape>>()
    val selectedPointList = mutableListOf<VCData>()
    // An empty selection falls back to part 0 for both ends.
    val selectedIndexFirst = state.selectedIndexList.value.firstOrNull() ?: 0
    val selectedIndexLast = state.selectedIndexList.value.lastOrNull() ?: 0
    // In dark mode the area fill blends with Lighten; otherwise it blends with Darken.
    val blendMode = if (isDarkMode) BlendMode.Lighten else BlendMode.Darken

    for (i in selectedIndexFirst..selectedIndexLast) {
        val subShapeList = mutableListOf<VCShape>()
        val subPointList = mutableListOf<VCData>()
        val list = state.timeList[i]
        val lastX = list.last().xy.x
        val canvasWidth = state.scaledXStep * lastX
        val height = canvasSize.height

        if (i != 0) {
            // carry over the last real point of the previous part
            val prevList = state.timeList[i - 1]
            for (j in prevList.indices.reversed()) {
                val data = prevList[j]
                if (data.dataType != VCDataType.UNKNOWN) {
                    data.offset = Offset(
                        x = canvasWidth * (data.xy.x / lastX),
                        y = height - yStep * (state.limitedY(data.xy.y) - state.range.yAxisBottom),
                    )
                    subPointList.add(data)
                    break
                }
            }
        }

        // Placeholders (UNKNOWN) are skipped, so only real points shape the line and reach the
        // tooltip.
        for (j in list.indices) {
            val data = list[j]
            if (data.dataType != VCDataType.UNKNOWN) {
                data.offset = Offset(
                    x = canvasWidth * (data.xy.x / lastX),
                    y = height - yStep * (state.limitedY(data.xy.y) - state.range.yAxisBottom),
                )
                subPointList.add(data)
            }
        }
        selectedPointList.addAll(subPointList)
        lineBlockList.add(subShapeList)
    }

    // One pair of paths is built from all selected points across parts, then shared by every
    // part's shape list. With no real points, each part's list stays empty.
    if (selectedPointList.isNotEmpty()) {
        var prevData: VCData? = null
        var lastPointX = 0f
        var startY = 0f
        val areaPath = Path()
        val linePath = Path()
        // areaPath is later stroked as the data line, and linePath becomes the outline of the
        // fill. The first point starts both paths and records safetyStartX and startY. When
        // isDiscontinuous reports a gap, areaPath lifts the pen to the new point. linePath instead
        // drops to the safety top line at the previous x, runs along that line to the new x and
        // climbs back up.
        for (data in selectedPointList) {
            val x = data.offset.x
            val y = data.offset.y
            if (safetyStartX == null) {
                areaPath.moveTo(x, y)
                linePath.moveTo(x, y)
                safetyStartX = x
                startY = y
            } else {
                if (prevData != null) {
                    if (VCLineChartUtil.isDiscontinuous(prevData, data, state.timeInterval)) {
                        areaPath.moveTo(x, y)
                        linePath.lineTo(lastPointX, state.linePosition.yAxisSafetyTopLineY)
                        linePath.lineTo(x, state.linePosition.yAxisSafetyTopLineY)
                        linePath.lineTo(x, y)
                    } else {
                        areaPath.lineTo(x, y)
                        linePath.lineTo(x, y)
                    }
                }
            }
            prevData = data
            lastPointX = x
        }

        // Closes linePath along the safety top line back to its start, inset by the stroke width
        // at both ends. The result is the region between the data and the safety top line.
        val path = Path()
        path.addPath(linePath)
        path.lineTo(lastPointX - state.pathStrokeWidth, state.linePosition.yAxisSafetyTopLineY)
        path.lineTo(safetyStartX!! + state.pathStrokeWidth, state.linePosition.yAxisSafetyTopLineY)
        path.lineTo(safetyStartX!! + state.pathStrokeWidth, startY)

        // Both shapes go into every selected part, each translated left by that part's start x so
        // the part's canvas shows its own slice.
        for (i in selectedIndexFirst..selectedIndexLast) {
            val subShapeList = lineBlockList[i - selectedIndexFirst]
            val startList = state.timeList[i]
            val firstX = startList.first().xy.x
            val lastX = startList.last().xy.x
            val canvasWidth = state.scaledXStep * lastX
            val startX = canvasWidth * (firstX / lastX)
            val endX = canvasWidth * (lastX / lastX)
            // Fills the region with the area brush, using ClipOp.Difference against the safety
            // band between the first and last point x. The fill therefore shows only outside that
            // band.
            subShapeList.add(
                VCBrushPath(
                    brush = areaShaderBrush,
                    path = path,
                    style = Fill,
                    blendMode = blendMode,
                    strokeWidth = state.pathStrokeWidth,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(left = -startX),
                    clipRect = Rect(
                        Offset(safetyStartX, state.linePosition.yAxisSafetyTopLineY),
                        Offset(lastPointX, state.linePosition.yAxisSafetyBottomLineY),
                    ),
                    clipOp = ClipOp.Difference,
                ),
            )
            // Draws areaPath with the line brush, clipped to this part's x range between the axis
            // top and axis bottom lines.
            subShapeList.add(
                VCBrushPath(
                    brush = lineShaderBrush,
                    path = areaPath,
                    strokeWidth = state.pathStrokeWidth,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(left = -startX),
                    clipRect = Rect(
                        Offset(startX, state.linePosition.yAxisTopLineY),
                        Offset(endX, state.linePosition.yAxisBottomLineY),
                    ),
                ),
            )
        }
    }

    return Pair(lineBlockList, selectedPointList)
}

/**
 * Builds a scrolling list of midnight separator lines for each selected part, plus a fixed list of
 * date labels in viewport pixels. The hourly placeholders from createTimeList start at firstDt,
 * which is built with hour and minute "0", so each midnight inside a window has an entry in the
 * list.
 */
private fun createTimeBlockList(
    state: VCLineChartState,
    firstDt: LocalDateTime,
    lastDt: LocalDateTime,
    viewPortWidth: Dp,
    viewPortHeight: Dp,
    canvasSize: VCCanvasSize,
    topMargin: Float,
): Pair<List<List<VCShape>>, List<VCShape>> {
    val textSpSize12 = state.lineChartConfigs.textSpSize12
    val pathEffect = state.lineChartConfigs.pathEffect
    val timeBlockList = mutableListOf<List<VCShape>>()
    val timeFixedList = mutableListOf<VCShape>()
    val canvasDpSize = DpSize(viewPortWidth, viewPortHeight)
    val selectedIndexFirst = state.selectedIndexList.value.firstOrNull() ?: 0
    val selectedIndexLast = state.selectedIndexList.value.lastOrNull() ?: 0

    for (i in selectedIndexFirst..selectedIndexLast) {
        val subShapeList = mutableListOf<VCShape>()
        val list = state.timeList[i]
        val firstX = list.first().xy.x
        val lastX = list.last().xy.x
        val canvasWidth = state.scaledXStep * lastX
        val startX = canvasWidth * (firstX / lastX)
        for (j in list.indices) {
            val data = list[j]
            val x = canvasWidth * (data.xy.x / lastX)
            val dt = data.toLocalDateTime()
            // Two-digit month and day give labels such as 03.07.
            val month = String.format("%02d", dt.monthValue)
            val day = String.format("%02d", dt.dayOfMonth)
            val hour = dt.hour
            val minute = dt.minute
            // midnight: date separator line
            if (hour == 0 && minute == 0) {
                val date = "$month.$day"
                // The separator starts topMargin above the axis top line, reaching into the
                // headroom, and ends at the axis bottom line.
                val yEnd = state.linePosition.yAxisTopLineY
                subShapeList.add(
                    VCLine(
                        start = Offset(x, yEnd - topMargin),
                        end = Offset(x, state.linePosition.yAxisBottomLineY),
                        color = state.lineChartColors.yAxisPathEffectLineColor,
                        strokeWidth = state.verticalLineStrokeWidth,
                        pathEffect = pathEffect,
                        canvasSize = canvasSize.size,
                        translate = VCTranslate(-startX),
                    ),
                )
                // The full date is compared, so only the first and last data days match.
                if (dt.toLocalDate() == firstDt.toLocalDate() || dt.toLocalDate() == lastDt.toLocalDate()) {
                    // A small down arrow sits 2 dp below the axis bottom line, at the same x as
                    // the separator.
                    subShapeList.add(
                        VCVectorImage(
                            vectorPainter = state.lineChartPainters.arrowDownPainter,
                            center = Offset(x, state.linePosition.yAxisBottomLineY + toPx(2.dp)),
                            width = toPx(8.dp),
                            height = toPx(4.dp),
                            tintColor = state.lineChartColors.iconTintColor,
                            canvasSize = canvasSize.size,
                            translate = VCTranslate(left = -startX),
                        ),
                    )
                    timeFixedList.add(
                        VCText(
                            text = date,
                            position = Offset(
                                x = VCLineChartUtil.getLazyListItemOffset(state, i) + x - startX + toPx(state.leftMargin),
                                y = toPx(
                                    state.extraTopHeight + state.height.value + (6.dp * state.lineChartConfigs.fontScale + 14.dp),
                                ),
                            ),
                            textSize = textSpSize12,
                            textTypeface = 0,
                            textVerticalAlign = VCTextVerticalAlign.TOP,
                            canvasSize = canvasDpSize,
                            color = state.lineChartColors.timeTextColor,
                        ),
                    )
                }
            }
        }

        timeBlockList.add(subShapeList)
    }

    return Pair(timeBlockList, timeFixedList)
}

/**
 * Builds the non-scrolling overlay. It has two gradient fades at the inner edges of the side
 * margins, value labels for the safety top and bottom to the right of the chart, and three
 * horizontal lines. Each fade runs from topMargin above the chart top down to the chart bottom.
 */
private fun createAxisFixedList(
    state: VCLineChartState,
    yStep: Float,
    viewPortWidth: Dp,
    viewPortHeight: Dp,
    chartHeight: Float,
    topMargin: Float,
): List<VCShape> {
    val fontScale = state.lineChartConfigs.fontScale
    val textSpSize12 = state.lineChartConfigs.textSpSize12
    val axisFixedList = mutableListOf<VCShape>()
    val canvasSize = DpSize(viewPortWidth, viewPortHeight)
    axisFixedList.add(
        VCHorizontalGradientRect(
            topLeft = Offset(
                x = toPx(state.leftMargin),
                y = toPx(state.extraTopHeight) - topMargin,
            ),
            bottomRight = Offset(
                x = toPx(state.leftMargin + state.leftFade),
                y = toPx(state.extraTopHeight) + chartHeight,
            ),
            startColor = state.lineChartColors.backgroundColor,
            endColor = Color.Transparent,
            canvasSize = canvasSize,
        ),
    )
    // The right fade mirrors the left one: its x coordinates run from the right margin edge back
    // by rightFade, with the background color at the margin side.
    axisFixedList.add(
        VCHorizontalGradientRect(
            topLeft = Offset(
                x = toPx(viewPortWidth - state.rightMargin),
                y = toPx(state.extraTopHeight) - topMargin,
            ),
            bottomRight = Offset(
                x = toPx(viewPortWidth - state.rightMargin - state.rightFade),
                y = toPx(state.extraTopHeight) + chartHeight,
            ),
            startColor = state.lineChartColors.backgroundColor,
            endColor = Color.Transparent,
            canvasSize = canvasSize,
        ),
    )
    axisFixedList.add(
        createYAxisText(
            canvasSize = canvasSize,
            yValue = state.range.yAxisSafetyTop.toInt(),
            color = state.lineChartColors.valueTextColor,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            chartHeight = chartHeight,
            extraTopHeight = state.extraTopHeight,
            rightMargin = state.rightMargin,
            textWidthMargin = (state.textWidthMargin / fontScale),
            textHeightMargin = (state.textHeightMargin * fontScale),
            yAxisBottom = state.range.yAxisBottom,
            textSpSize12 = textSpSize12,
        ),
    )
    axisFixedList.add(
        createYAxisText(
            canvasSize = canvasSize,
            yValue = state.range.yAxisSafetyBottom.toInt(),
            color = state.lineChartColors.valueTextColor,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            chartHeight = chartHeight,
            extraTopHeight = state.extraTopHeight,
            rightMargin = state.rightMargin,
            textWidthMargin = (state.textWidthMargin / fontScale),
            textHeightMargin = (state.textHeightMargin * fontScale),
            yAxisBottom = state.range.yAxisBottom,
            textSpSize12 = textSpSize12,
        ),
    )
    // The two safety lines start 16 dp from the left edge, while the bottom axis line below starts
    // at leftMargin.
    axisFixedList.add(
        createYAxisLine(
            canvasSize = canvasSize,
            yValue = state.range.yAxisSafetyTop.toInt(),
            color = state.lineChartColors.xAxisBottomLineColor,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            chartHeight = chartHeight,
            extraTopHeight = state.extraTopHeight,
            leftMargin = 16.dp,
            rightMargin = state.rightMargin,
            yAxisBottom = state.range.yAxisBottom,
            horizontalLineStrokeWidth = state.horizontalLineStrokeWidth,
        ),
    )
    axisFixedList.add(
        createYAxisLine(
            canvasSize = canvasSize,
            yValue = state.range.yAxisSafetyBottom.toInt(),
            color = state.lineChartColors.xAxisBottomLineColor,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            chartHeight = chartHeight,
            extraTopHeight = state.extraTopHeight,
            leftMargin = 16.dp,
            rightMargin = state.rightMargin,
            yAxisBottom = state.range.yAxisBottom,
            horizontalLineStrokeWidth = state.horizontalLineStrokeWidth,
        ),
    )
    axisFixedList.add(
        createYAxisLine(
            canvasSize = canvasSize,
            yValue = state.range.yAxisBottom.toInt(),
            color = state.lineChartColors.xAxisBottomLineColor,
            yStep = yStep,
            viewPortWidth = viewPortWidth,
            chartHeight = chartHeight,
            extraTopHeight = state.extraTopHeight,
            leftMargin = state.leftMargin,
            rightMargin = state.rightMargin,
            yAxisBottom = state.range.yAxisBottom,
            horizontalLineStrokeWidth = state.horizontalLineStrokeWidth,
        ),
    )
    return axisFixedList
}

/**
 * y is measured down from the chart top. With chartHeight 180 dp, yStep 0.6 dp and yAxisBottom 40,
 * a value of 180 gets y = 180 - 140 * 0.6 = 96 dp. The label starts textWidthMargin to the right
 * of the chart's right edge and is shifted down by textHeightMargin.
 */
private fun createYAxisText(
    canvasSize: DpSize,
    yValue: Int,
    color: Color,
    yStep: Float,
    viewPortWidth: Dp,
    chartHeight: Float,
    extraTopHeight: Dp,
    rightMargin: Dp,
    textWidthMargin: Dp,
    textHeightMargin: Dp,
    yAxisBottom: Float,
    textSpSize12: Float,
): VCShape {
    val text = yValue.toString()
    val y = chartHeight - (yValue - yAxisBottom) * yStep
    return VCText(
        text = text,
        position = Offset(
            x = toPx(viewPortWidth - rightMargin + textWidthMargin),
            y = toPx(extraTopHeight + textHeightMargin) + y,
        ),
        textSize = textSpSize12,
        textTypeface = 0,
        textHorizontalAlign = VCTextHorizontalAlign.LEFT,
        canvasSize = canvasSize,
        color = color,
    )
}

/**
 * Uses the same value-to-y formula as createYAxisText, offset by extraTopHeight. Every call in
 * this document omits pathEffect, so these lines get null.
 */
private fun createYAxisLine(
    canvasSize: DpSize,
    yValue: Int,
    color: Color,
    pathEffect: PathEffect? = null,
    yStep: Float,
    viewPortWidth: Dp,
    chartHeight: Float,
    extraTopHeight: Dp,
    leftMargin: Dp,
    rightMargin: Dp,
    yAxisBottom: Float,
    horizontalLineStrokeWidth: Float,
): VCShape {
    val y = chartHeight - (yValue - yAxisBottom) * yStep
    return VCLine(
        start = Offset(toPx(leftMargin), toPx(extraTopHeight) + y),
        end = Offset(toPx(viewPortWidth - rightMargin), toPx(extraTopHeight) + y),
        color = color,
        strokeWidth = horizontalLineStrokeWidth,
        pathEffect = pathEffect,
        canvasSize = canvasSize,
    )
}

/**
 * Adds tooltips only for the part equal to selectedIndex. A tap and a long press each add one
 * tooltip, so when both are active two are built. The part's start x is passed as firstX so that
 * createTooltip can turn point offsets into positions within that part.
 */
private fun createTooltipFixedList(
    state: VCLineChartState,
    viewPortWidth: Dp,
    viewPortHeight: Dp,
    topMargin: Float,
): List<VCShape> {
    val tooltipFixedList = mutableListOf<VCShape>()
    val canvasSize = DpSize(viewPortWidth, viewPortHeight)
    val selectedIndexFirst = state.selectedIndexList.value.firstOrNull() ?: 0
    val selectedIndexLast = state.selectedIndexList.value.lastOrNull() ?: 0

    for (i in selectedIndexFirst..selectedIndexLast) {
        val list = state.timeList[i]
        val firstX = list.first().xy.x
        val lastX = list.last().xy.x
        val canvasWidth = state.scaledXStep * lastX
        val startX = canvasWidth * (firstX / lastX)
        if (state.selectedIndex.value == i) {
            if (state.isTabActive.value) {
                createTooltip(
                    state = state,
                    index = i,
                    touchOffset = state.tabOffset.value.x,
                    fixedList = tooltipFixedList,
                    fixedCanvasSize = canvasSize,
                    selectedPointList = state.selectedPointList,
                    firstX = startX,
                    viewPortWidth = viewPortWidth,
                    topMargin = topMargin,
                )
            }

            if (state.isLongPressActive.value) {
                createTooltip(
                    state = state,
                    index = i,
                    touchOffset = state.longPressOffset.value.x + state.accDragAmount.value,
                    fixedList = tooltipFixedList,
                    fixedCanvasSize = canvasSize,
                    selectedPointList = state.selectedPointList,
                    firstX = startX,
                    viewPortWidth = viewPortWidth,
                    topMargin = topMargin,
                )
            }
        }
    }

    return tooltipFixedList
}

/**
 * Appends one tooltip for the glucose point nearest touchOffset: a vertical line, two circles, a
 * background box, the value text and a date-time text, all in viewport pixels. Nothing is added
 * when no CGM_GLUCOSE point lies within the visible span.
 */
@Suppress("LongMethod", "DefaultLocale")
private fun createTooltip(
    state: VCLineChartState,
    index: Int,
    touchOffset: Float,
    fixedList: MutableList<VCShape>,
    fixedCanvasSize: DpSize,
    selectedPointList: List<VCData>? = null,
    firstX: Float,
    viewPortWidth: Dp,
    topMargin: Float,
) {
    val textSpSize12 = state.lineChartConfigs.textSpSize12
    val textSpSize34 = state.lineChartConfigs.textSpSize34
    val extraTopHeight = toPx(state.extraTopHeight)
    val leftMargin = toPx(state.leftMargin)
    val leftFade = toPx(state.leftFade)
    var isSelectedDataAvailable = false

    var safetyTimeX = 0f
    var safetyData = VCPointData.Zero

    val lazyListItemOffset = VCLineChartUtil.getLazyListItemOffset(state, index)
    val maxLeftOffsetX = toPx(viewPortWidth - state.rightMargin)

    if (selectedPointList != null) {
        // pick the visible glucose point closest to the touch position
        for (data in selectedPointList) {
            if (data.dataType != VCDataType.UNKNOWN) {
                // Distances are taken in part coordinates (offset.x - firstX). Because the test
                // uses <=, a later point at the same distance replaces an earlier one.
                val absDiffX = abs(touchOffset - (data.offset.x - firstX))
                val safetyAbsDiffX = abs(touchOffset - (safetyData.offset.x - firstX))
                if (absDiffX <= safetyAbsDiffX) {
                    // timeX is the point's viewport x. It only counts when it lies between the
                    // left margin and the right margin edge, so a point hidden under a margin is
                    // never picked.
                    val timeX = data.offset.x + lazyListItemOffset - firstX + leftMargin
                    if (timeX >= toPx(state.leftMargin) && timeX <= maxLeftOffsetX) {
                        safetyTimeX = timeX - leftMargin
                        if (data.dataType == VCDataType.CGM_GLUCOSE) {
                            safetyData = data as VCPointData
                            isSelectedDataAvailable = true
                        }
                    }
                }
            }
        }
    }

    if (isSelectedDataAvailable && safetyData.dataType != VCDataType.UNKNOWN) {
        val timeX = safetyTimeX + leftMargin
        val yValue = safetyData.yValue
        // Values beyond the visible range show the low or high string instead of a number. For
        // example, with yAxisVisibleTop 400, a value of 420 shows tooltipHighString and a value of
        // 120 shows "120".
        val safetyTooltipText = when {
            yValue < state.range.yAxisVisibleBottom -> state.lineChartStrings.tooltipLowString
            yValue > state.range.yAxisVisibleTop -> state.lineChartStrings.tooltipHighString
            else -> "$yValue"
        }
        val color = yValue.toRangeLineColor(state)
        // The vertical line starts half a 12 sp text size below the axis top line and ends at the
        // axis bottom line.
        fixedList.add(
            VCLine(
                start = Offset(
                    x = timeX,
                    y = state.linePosition.yAxisTopLineY + extraTopHeight + (textSpSize12 / 2f),
                ),
                end = Offset(
                    x = timeX,
                    y = state.linePosition.yAxisBottomLineY + extraTopHeight,
                ),
                color = state.lineChartColors.yAxisSelectedLineColor,
                strokeWidth = state.verticalLineStrokeWidth,
                canvasSize = fixedCanvasSize,
            ),
        )
        if (safetyData.dataType == VCDataType.CGM_GLUCOSE) {
            // Two concentric circles at the point: the outer radius uses the border color and the
            // inner radius uses the value's range color.
            fixedList.add(
                VCCircle(
                    radius = state.selectedCircleOuterRadius,
                    center = Offset(
                        x = timeX,
                        y = extraTopHeight + safetyData.offset.y,
                    ),
                    color = state.lineChartColors.selectedCircleBorderColor,
                    canvasSize = fixedCanvasSize,
                ),
            )
            fixedList.add(
                VCCircle(
                    radius = state.selectedCircleInnerRadius,
                    center = Offset(
                        x = timeX,
                        y = extraTopHeight + safetyData.offset.y,
                    ),
                    color = color,
                    canvasSize = fixedCanvasSize,
                ),
            )
        }

        val dialogText = createDateTimeString(
            point = safetyData,
            isShowDate = true,
            amString = state.lineChartStrings.amString,
            pmString = state.lineChartStrings.pmString,
        )
        // Both Paint.getTextBounds calls measure the date-time text: once at 34 sp bold for a
        // height, and once at 12 sp bold for a width and height. The box below stacks both
        // heights.
        val layoutYPaint = Paint()
        layoutYPaint.textSize = textSpSize34
        layoutYPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val textBoundsYPaint = android.graphics.Rect()
        layoutYPaint.getTextBounds(dialogText, 0, dialogText.length, textBoundsYPaint)
        val textYHeight = textBoundsYPaint.height()

        val layoutPaint = Paint()
        layoutPaint.textSize = textSpSize12
        layoutPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val textBoundsPaint = android.graphics.Rect()
        layoutPaint.getTextBounds(dialogText, 0, dialogText.length, textBoundsPaint)
        val textWidth = textBoundsPaint.width()
        val textHeight = textBoundsPaint.height()
        // keep the tooltip inside the visible area
        val alignX = if (timeX < (leftMargin + leftFade + toPx(24.dp))) {
            leftMargin + leftFade + toPx(24.dp)
        } else if (timeX > maxLeftOffsetX - toPx(24.dp)) {
            maxLeftOffsetX - toPx(24.dp)
        } else {
            timeX
        }

        // The box is centered on alignX and as wide as the 12 sp date text. Its bottom is 20 dp
        // above the axis top line plus topMargin, and its top lies a further 12 dp plus both
        // measured text heights above that.
        fixedList.add(
            VCRect(
                topLeft = Offset(
                    x = alignX - (textWidth / 2f),
                    y = state.linePosition.yAxisTopLineY +
                        extraTopHeight -
                        toPx(32.dp) +
                        topMargin -
                        textYHeight -
                        textHeight,
                ),
                bottomRight = Offset(
                    x = alignX + (textWidth / 2f),
                    y = state.linePosition.yAxisTopLineY +
                        extraTopHeight -
                        toPx(20.dp) +
                        topMargin,
                ),
                color = state.lineChartColors.backgroundColor,
                canvasSize = fixedCanvasSize,
            ),
        )
        // The value text sits 32 dp above the axis top line plus topMargin and is drawn in the
        // range color.
        fixedList.add(
            VCText(
                text = safetyTooltipText,
                position = Offset(
                    x = alignX - toPx(3.dp),
                    y = state.linePosition.yAxisTopLineY +
                        extraTopHeight -
                        toPx(32.dp) +
                        topMargin,
                ),
                textSize = textSpSize34,
                textTypeface = 1,
                canvasSize = fixedCanvasSize,
                color = color,
            ),
        )
        // The date-time text sits 12 dp lower than the value text, at the box's bottom edge.
        fixedList.add(
            VCText(
                text = dialogText,
                position = Offset(
                    x = alignX,
                    y = extraTopHeight +
                        state.linePosition.yAxisTopLineY -
                        toPx(20.dp) +
                        topMargin,
                ),
                textSize = textSpSize12,
                textTypeface = 1,
                canvasSize = fixedCanvasSize,
                color = state.lineChartColors.valueTextColor,
            ),
        )
    }
}

/**
 * Adds min and max labels at the first point holding each value within the selected parts. It then
 * adds six fixed texts beside the safety band: a title and a percentage each for high, target and
 * low. minY and maxY come from the whole pointList, so a max that occurs only in an unselected
 * part gets no label.
 */
@Suppress("LongMethod")
private fun createGuideFixedList(
    state: VCLineChartState,
    pointList: List<VCData>,
    timeInLow: Int,
    timeInTarget: Int,
    timeInHigh: Int,
    yStep: Float,
    viewPortWidth: Dp,
    viewPortHeight: Dp,
    chartHeight: Float,
): List<VCShape> {
    val textSpSize12 = state.lineChartConfigs.textSpSize12
    val textSpSize13 = state.lineChartConfigs.textSpSize13
    val guideFixedList = mutableListOf<VCShape>()
    val canvasSize = DpSize(viewPortWidth, viewPortHeight)
    // With an empty pointList, the axis bottom and axis top stand in for the minimum and maximum.
    val minY = pointList.minOfOrNull { it.yValue } ?: state.range.yAxisBottom.toInt()
    val maxY = pointList.maxOfOrNull { it.yValue } ?: state.range.yAxisTop.toInt()
    val selectedIndexFirst = state.selectedIndexList.value.firstOrNull() ?: 0
    val selectedIndexLast = state.selectedIndexList.value.lastOrNull() ?: 0
    val safetyMinText = when {
        minY < state.range.yAxisVisibleBottom -> state.lineChartStrings.tooltipLowString
        else -> minY.toString()
    }
    val safetyMaxText = when {
        maxY > state.range.yAxisVisibleTop -> state.lineChartStrings.tooltipHighString
        else -> maxY.toString()
    }
    // The max and min label heights are measured once here and used below to offset the labels
    // vertically.
    val maxTextSize = getTextSize(safetyMaxText, textSpSize12, 0)
    val minTextSize = getTextSize(safetyMinText, textSpSize12, 0)
    var isMax = false
    var isMin = false
    for (i in selectedIndexFirst..selectedIndexLast) {
        val list = state.timeList[i]
        val firstX = list.first().xy.x
        val lastX = list.last().xy.x
        val canvas = state.scaledXStep * lastX
        // canvasWidth is canvas * (firstX / lastX), the part's start x. The label x subtracts it
        // and adds the lazy-list offset, which turns a part x into a viewport x.
        val canvasWidth = canvas * (firstX / lastX)
        val offset = VCLineChartUtil.getLazyListItemOffset(state, i)
        list.forEach { data ->
            val dataType = data.dataType
            if (dataType != VCDataType.UNKNOWN) {
                val x = canvas * (data.xy.x / lastX)
                val y = chartHeight - (state.limitedY(data.xy.y) - state.range.yAxisBottom) * yStep
                if (data.dataType != VCDataType.UNKNOWN) {
                    val safetyY = when (data.dataType) {
                        VCDataType.UNKNOWN -> null
                        else -> data.yValue.toFloat()
                    }
                    // label only the first occurrence of the max and min values
                    when {
                        // The max branch is tested first. If every value is equal, the first point
                        // takes the max label and the next equal point takes the min label.
                        safetyY == maxY.toFloat() && !isMax -> {
                            guideFixedList.add(
                                VCText(
                                    text = safetyMaxText,
                                    position = Offset(
                                        x = offset + x - canvasWidth + toPx(state.leftMargin),
                                        y = toPx(state.extraTopHeight) +
                                            y +
                                            (maxTextSize.height / 3.5f),
                                    ),
                                    textSize = textSpSize12,
                                    textTypeface = 0,
                                    canvasSize = canvasSize,
                                    color = state.lineChartColors.highLineColor,
                                ),
                            )
                            isMax = true
                        }
                        safetyY == minY.toFloat() && !isMin -> {
                            guideFixedList.add(
                                VCText(
                                    text = safetyMinText,
                                    position = Offset(
                                        x = offset + x - canvasWidth + toPx(state.leftMargin),
                                        y = toPx(state.extraTopHeight) +
                                            y +
                                            (minTextSize.height * 1.5f),
                                    ),
                                    textSize = textSpSize12,
                                    textTypeface = 0,
                                    canvasSize = canvasSize,
                                    color = state.lineChartColors.lowColor,
                                ),
                            )
                            isMin = true
                        }
                        else -> {
                            // No action required for else case
                        }
                    }
                }
            }
        }
    }

    val guideLineLeftX = toPx(20.dp)
    // When the safety band is exactly 70 to 180, the target title keeps its base position. Any
    // other band moves it up by 14 dp divided by fontScale, for example by 7 dp at fontScale 2.
    val topOffset = when {
        state.range.yAxisSafetyTop == 180f && state.range.yAxisSafetyBottom == 70f -> toPx(0.dp)
        else -> -toPx(14.dp) / state.lineChartConfigs.fontScale
    }
    // The base y for the guide texts: 35 dp below the top of the drawing area.
    val guideTopY = toPx(state.extraTopHeight) + toPx(35.dp)
    val targetTopY = topOffset + guideTopY

    // The high title sits 65 dp above the safety top line (plus guideTopY), and its percentage
    // sits 20 dp below the title.
    guideFixedList.add(
        VCText(
            text = state.lineChartStrings.glucoseHighString,
            position = Offset(
                x = guideLineLeftX,
                y = guideTopY + state.linePosition.yAxisSafetyTopLineY - toPx(65.dp),
            ),
            textSize = textSpSize13,
            textTypeface = 0,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.valueCloudyTextColor,
        ),
    )
    guideFixedList.add(
        VCText(
            text = "$timeInHigh%",
            position = Offset(
                x = guideLineLeftX,
                y = guideTopY + state.linePosition.yAxisSafetyTopLineY - toPx(45.dp),
            ),
            textSize = textSpSize13,
            textTypeface = 1,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.highLineColor,
        ),
    )
    // The target title sits at the safety top line plus targetTopY, and its percentage sits 20 dp
    // below it.
    guideFixedList.add(
        VCText(
            text = state.lineChartStrings.glucoseNormalString,
            position = Offset(
                x = guideLineLeftX,
                y = state.linePosition.yAxisSafetyTopLineY + targetTopY,
            ),
            textSize = textSpSize13,
            textTypeface = 0,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.valueCloudyTextColor,
        ),
    )
    guideFixedList.add(
        VCText(
            text = "$timeInTarget%",
            position = Offset(
                x = guideLineLeftX,
                y = targetTopY + state.linePosition.yAxisSafetyTopLineY + toPx(20.dp),
            ),
            textSize = textSpSize13,
            textTypeface = 1,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.safety40TextColor,
        ),
    )
    // The low title sits at the safety bottom line plus guideTopY, and its percentage sits 20 dp
    // below it.
    guideFixedList.add(
        VCText(
            text = state.lineChartStrings.glucoseLowString,
            position = Offset(
                x = guideLineLeftX,
                y = state.linePosition.yAxisSafetyBottomLineY + guideTopY,
            ),
            textSize = textSpSize13,
            textTypeface = 0,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.valueCloudyTextColor,
        ),
    )
    guideFixedList.add(
        VCText(
            text = "$timeInLow%",
            position = Offset(
                x = guideLineLeftX,
                y = guideTopY + state.linePosition.yAxisSafetyBottomLineY + toPx(20.dp),
            ),
            textSize = textSpSize13,
            textTypeface = 1,
            textHorizontalAlign = VCTextHorizontalAlign.LEFT,
            canvasSize = canvasSize,
            color = state.lineChartColors.lowColor,
        ),
    )

    return guideFixedList
}

/**
 * The step used to round the maximum glucose value up to the y-axis top.
 */
private const val AMOUNT_TO_ROUND_OFF = 50
