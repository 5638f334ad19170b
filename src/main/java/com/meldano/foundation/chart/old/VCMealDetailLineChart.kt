/*
 * Builds the shapes for a meal-detail line chart and hands them to VCChart through a shared
 * VCLineChartState. Each point's epoch seconds and value are mapped to chart units. From these the
 * code derives the y range, pixel height and baseline, then splits the points into three-hour
 * blocks padded with hourly placeholder points. For each selected block it builds the line offsets
 * and translated path shapes, plus the peak marker for maxLine. It also builds one list of fixed
 * overlay shapes around the before and after positions, at one sixth and five sixths of the inner
 * width. The builders read fields that earlier steps wrote into the state, so state.timeList,
 * range and linePosition must be set before the block and overlay lists are created.
 */
package com.meldano.foundation.chart.old

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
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
import com.meldano.foundation.chart.old.data.VCTranslate
import com.meldano.foundation.chart.old.data.VCTrendType
import com.meldano.foundation.chart.old.data.calculate
import com.meldano.foundation.chart.old.data.toLinePosition
import com.meldano.foundation.chart.old.data.toLocalDateTime
import com.meldano.foundation.chart.old.data.toRangeLineColor
import com.meldano.foundation.chart.old.data.toRoundedInt
import com.meldano.foundation.chart.old.shape.VCBrushPath
import com.meldano.foundation.chart.old.shape.VCCircle
import com.meldano.foundation.chart.old.shape.VCHorizontalGradientRect
import com.meldano.foundation.chart.old.shape.VCLine
import com.meldano.foundation.chart.old.shape.VCPath
import com.meldano.foundation.chart.old.shape.VCRect
import com.meldano.foundation.chart.old.shape.VCShape
import com.meldano.foundation.chart.old.shape.VCText
import com.meldano.foundation.chart.old.shape.VCVectorImage
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs

/**
 * Runs on every recomposition, rewriting state fields each time and caching the heavier lists with
 * remember. The entries of pointList are changed in place, because their xy is overwritten.
 * baseLine and maxLine.yValue are measured on the same scale as each point's yValue.
 */
@Composable
fun VCMealDetailLineChart(
    state: VCLineChartState,
    pointList: List<VCData>,
    baseLine: Float,
    maxLine: VCData
) {
    val firstDateTime = state.firstDate.value
    val lastDateTime = state.lastDate.value
    // Epoch seconds of the first date in the system zone; every x value is measured from here, so
    // a point earlier than firstDate gets a negative x.
    val firstPointTimestamp = remember(firstDateTime) {
        firstDateTime.atZone(ZoneId.systemDefault()).toEpochSecond()
    }

    // x becomes time since firstPointTimestamp divided by timeUnitDiv, and y is the raw value;
    // e.g. a point 5400 s after the start with timeUnitDiv 60 gets x 90.
    pointList.forEach { pointData ->
        pointData.xy = Offset(
            (pointData.xValue - firstPointTimestamp) / state.timeUnitDiv.toFloat(),
            pointData.yValue.toFloat()
        )
    }

    // Pixels per x unit: the inner width divided by xStepDefaultDiv and then by the zoom scale, so
    // a larger scale gives a smaller step; e.g. 300 px, div 180 and scale 1 give about 1.67 px per
    // unit.
    state.scaledXStep =
        (state.width - state.leftMargin - state.rightMargin).toPx() / state.xStepDefaultDiv / state.scale.value

    // Pads the lowest value by 5 below and the highest by 15 above; the state defaults are used
    // only when pointList is empty. E.g. values 90 to 180 give bottom 85 and top 195.
    state.range.yAxisBottom = remember(pointList) {
        (pointList.minByOrNull { it.yValue }?.yValue ?: state.range.yAxisDefaultBottom.toInt()) - 5f
    }
    state.range.yAxisTop = remember(pointList) {
        (pointList.maxByOrNull { it.yValue }?.yValue ?: state.range.yAxisDefaultTop.toInt()) + 15f
    }
    // Signed, rounded gap between the peak value and the baseline, used as the diff label; it is
    // cached with baseLine as its only key.
    val diffLine = remember(baseLine) {
        (maxLine.yValue - baseLine).toRoundedInt()
    }
    // Each y unit gets 1.5 dp, so the plot height is range times 1.5 dp; with the range 85 to 195
    // that is 110 × 1.5 dp = 165 dp, held in pixels.
    val maxLineDiff = state.range.yAxisTop - state.range.yAxisBottom
    val yAxisTopLineY = 1.5f.dp.toPx()

    val unitHeight = yAxisTopLineY // -> 1 y value
    val totalHeight = maxLineDiff * yAxisTopLineY

    state.height.value = totalHeight.toDp()
    val width = state.width
    // The full drawing height adds the extra top and bottom space around the plot; the shader
    // brushes receive this full height.
    val height = state.height.value + state.extraTopHeight + state.extraBottomHeight

    // Line positions such as yAxisTopLineY and yAxisBottomLineY come from the range and are stored
    // in the state; the block and overlay builders read them, so this must run before those lists
    // are built.
    state.linePosition =
        state.range.toLinePosition()
            .calculate(
                totalHeight,
                unitHeight,
                state.range.yAxisBottom
            )

    //xAxis baseLineY
    val baseLineY = remember(baseLine) { totalHeight - (baseLine - state.range.yAxisBottom) * unitHeight }

    //생성
    val timeList = remember(pointList) {
        // Blocks are recomputed only when pointList changes. baseLineY, computed just above, is
        // measured down from the top: with height 165 dp, bottom 85 and baseLine 100 it lands at
        // 165 − 15 × 1.5 = 142.5 dp.
        createTimeList(state, pointList, firstPointTimestamp, firstDateTime, lastDateTime)
    }

    // The builders below read state.timeList, not this local, so it is stored first; indexList
    // holds one index per block.
    state.timeList = timeList;
    state.indexList.value = remember(timeList) { timeList.indices.toList() }

    // Right edge of the plot in pixels; the overlay base line and right-hand shapes end here.
    val viewPortEnd = (width - state.rightMargin).toPx()

    val innerViewPortWidth = (width - state.leftMargin - state.rightMargin).toPx()
    // Marker positions are offsets from the left margin, not absolute x; e.g. an inner width of
    // 300 px puts them at 50 px and 250 px.
    val beforeMealPosition = innerViewPortWidth * (1f / 6f)
    val afterMealPosition = innerViewPortWidth * (5f / 6f)

    // remember has no keys here, so both brushes are built once for the composable's lifetime;
    // later changes to width, height or marker positions do not rebuild them. The two brushes
    // differ only in isArea.
    val lineShaderBrush = remember {
        VCLineChartUtil.createShaderBrush(
            state,
            width,
            height,
            isArea = false,
            left = beforeMealPosition,
            right = afterMealPosition,
        )
    }
    val areaShaderBrush = remember {
        VCLineChartUtil.createShaderBrush(
            state,
            width,
            height,
            isArea = true,
            left = beforeMealPosition,
            right = afterMealPosition,
        )
    }

    // Canvas size is taken from the first block only, which relies on every block spanning the
    // same three hours.
    val canvasSize = remember(timeList, state.scaledXStep) {
        getCanvasSize(state, totalHeight)
    }

    // Rebuilt when the blocks, zoom step, selection or baseline change; yAxisTopLineY is passed as
    // the pixel height of one y unit.
    val lineBlockListPair = remember(
        timeList,
        state.scaledXStep,
        state.selectedIndexList.value,
        baseLine
    ) {
        createLineBlockList(
            state,
            yAxisTopLineY,
            canvasSize,
            baseLineY,
            lineShaderBrush,
            areaShaderBrush
        )
    }

    // first holds one shape list per selected block; second is the flat list of real points with
    // their computed offsets.
    state.lineBlockList = lineBlockListPair.first
    state.selectedPointList = lineBlockListPair.second

    val timeBlockList = remember(
        timeList,
        state.scaledXStep,
        state.selectedIndexList.value,
        diffLine
    ) {
        createTimeBlockList(
            state,
            yAxisTopLineY,
            canvasSize,
            diffLine,
            maxLine,
            beforeMealPosition,
            afterMealPosition
        )
    }

    state.timeBlockList = timeBlockList;

    // Overlay shapes are cached with baseLineY as the only key, so a change of width or margins
    // alone reuses the old list.
    val axisFixedList = remember(baseLineY) {
        createAxisFixedList(
            state,
            width,
            height,
            baseLineY,
            viewPortEnd,
            beforeMealPosition,
            afterMealPosition
        )
    }

    state.axisFixedList = axisFixedList
    // Hands the state, now holding every list built above, to VCChart.
    VCChart(state)
}

/**
 * Builds shapes that get no translate. These are vertical lines at the before and after positions,
 * dimmed regions, the base line and the side fades. It also builds two labels, a circle pair where
 * the before line meets the base line, and a meal icon. Every y is shifted by extraTopHeight and
 * every marker x by leftMargin.
 */
private fun createAxisFixedList(
    state: VCLineChartState,
    viewPortWidth: Dp,
    viewPortHeight: Dp,
    baseLineY: Float,
    viewPortEnd: Float,
    beforeMealPosition: Float,
    afterMealPosition: Float
): List<VCShape> {
    val isDarkMode = state.lineChartConfigs.isDarkMode
    val normalTextSize = state.lineChartConfigs.textSpSize12
    val shapeList =  arrayListOf<VCShape>()
    // Unlike the block canvas from getCanvasSize, this canvas is the whole view. The vertical
    // lines run 12 dp past the base line, the labels sit 13 dp outside each marker, and the icon
    // is centred 28 dp below the base line.
    val canvasSize = DpSize(viewPortWidth, viewPortHeight)
    // Dark mode uses Lighten and light mode Darken for the base line, which is the only shape here
    // given a blend mode.
    val blendMode = if (isDarkMode) BlendMode.Lighten else BlendMode.Darken

    // before
    shapeList += VCLine(
        start = Offset(state.leftMargin.toPx() + beforeMealPosition, state.extraTopHeight.toPx()),
        end = Offset(
            state.leftMargin.toPx() + beforeMealPosition,
            state.extraTopHeight.toPx() + baseLineY + 12.dp.toPx()
        ),
        color = state.lineChartColors.yAxisBaseLineColor,
        strokeWidth = state.verticalLineStrokeWidth,
        canvasSize = canvasSize
    )
    // after
    shapeList += VCLine(
        start = Offset(state.leftMargin.toPx() + afterMealPosition, state.extraTopHeight.toPx()),
        end = Offset(
            state.leftMargin.toPx() + afterMealPosition,
            state.extraTopHeight.toPx() + baseLineY + 12.dp.toPx()
        ),
        color = state.lineChartColors.yAxisBaseLineColor,
        strokeWidth = state.verticalLineStrokeWidth,
        canvasSize = canvasSize
    )
    // before area
    shapeList += VCRect(
        topLeft = Offset(state.leftMargin.toPx(), state.extraTopHeight.toPx()),
        bottomRight = Offset(
            state.leftMargin.toPx() + beforeMealPosition,
            state.extraTopHeight.toPx() + state.linePosition.yAxisBottomLineY
        ),
        color = state.lineChartColors.backgroundColor,
        alpha = 0.7f,
        canvasSize = canvasSize
    )
    // after area
    shapeList += VCRect(
        topLeft = Offset(viewPortEnd, state.extraTopHeight.toPx()),
        bottomRight = Offset(
            state.leftMargin.toPx() + afterMealPosition,
            state.extraTopHeight.toPx() + state.linePosition.yAxisBottomLineY
        ),
        color = state.lineChartColors.backgroundColor,
        alpha = 0.7f,
        canvasSize = canvasSize
    )
    // base line
    shapeList += VCLine(
        start = Offset(
            state.leftMargin.toPx() + 1.dp.toPx(),
            state.extraTopHeight.toPx() + baseLineY
        ),
        end = Offset(
            viewPortEnd - 1.dp.toPx(),
            state.extraTopHeight.toPx() + baseLineY
        ),
        color = state.lineChartColors.cloudyLineColor,
        blendMode = blendMode,
        strokeWidth = state.horizontalLineStrokeWidth,
        canvasSize = canvasSize
    )
    // gradient left
    shapeList += VCHorizontalGradientRect(
        topLeft = Offset(state.leftMargin.toPx(), state.extraTopHeight.toPx()),
        bottomRight = Offset(
            (state.leftMargin + state.leftFade ).toPx(),
            state.extraTopHeight.toPx() + state.linePosition.yAxisBottomLineY
        ),
        startColor = state.lineChartColors.backgroundColor,
        endColor = Color.Transparent,
        canvasSize = canvasSize
    )
    // gradient right
    shapeList += VCHorizontalGradientRect(
        topLeft = Offset(viewPortEnd, state.extraTopHeight.toPx()),
        bottomRight = Offset(
            (viewPortWidth - state.rightMargin - state.rightFade).toPx(),
            state.extraTopHeight.toPx() + state.linePosition.yAxisBottomLineY
        ),
        startColor = state.lineChartColors.backgroundColor,
        endColor = Color.Transparent,
        canvasSize = canvasSize
    )
    // cloudy text
    shapeList += VCText(
        text = state.lineChartStrings.beforeMealString,
        position = Offset(state.leftMargin.toPx() + beforeMealPosition - 13.dp.toPx(), state.extraTopHeight.toPx()),
        textSize = normalTextSize,
        textTypeface = 0,
        color = state.lineChartColors.valueCloudyTextColor,
        canvasSize = canvasSize
    )
    // cloudy text
    shapeList += VCText(
        text = String.format(state.lineChartStrings.hourFormatString, 2),
        position = Offset(
            state.leftMargin.toPx() + afterMealPosition + 13.dp.toPx(),
            state.extraTopHeight.toPx()
        ),
        textSize = normalTextSize,
        textTypeface = 0,
        color = state.lineChartColors.valueCloudyTextColor,
        canvasSize = canvasSize
    )
    // base circle outer
    shapeList += VCCircle(
        radius = 5.dp.toPx(),
        center = Offset(
            state.leftMargin.toPx() + beforeMealPosition,
            state.extraTopHeight.toPx() + baseLineY
        ),
        color = state.lineChartColors.selectedCircleBorderColor,
        canvasSize = canvasSize
    )
    // base circle inner
    shapeList += VCCircle(
        radius = 2.5f.dp.toPx(),
        center = Offset(
            state.leftMargin.toPx() + beforeMealPosition,
            state.extraTopHeight.toPx() + baseLineY
        ),
        color = state.lineChartColors.selectedCircleColor,
        canvasSize = canvasSize
    )
    // icon
    shapeList += VCVectorImage(
        vectorPainter = state.lineChartPainters.mealVectorPainter,
        center = Offset(
            state.leftMargin.toPx() + beforeMealPosition,
            state.extraTopHeight.toPx() + baseLineY + 28.dp.toPx()
        ),
        width = 24.dp.toPx(),
        height = 24.dp.toPx(),
        tintColor = state.lineChartColors.iconTintColor,
        canvasSize = canvasSize
    )

    return shapeList
}

/**
 * Walks the selected blocks twice, from the first to the last entry of selectedIndexList (0 to 0
 * when it is empty). The first pass computes pixel offsets for real points, and the second
 * attaches shapes to each block. Returns one shape list per block, indexed by block minus
 * startIdx, plus the flat list of real points in drawing order.
 */
private fun createLineBlockList(
    state: VCLineChartState,
    yStep: Float,
    canvasSize: VCCanvasSize,
    baseLineY: Float,
    lineShaderBrush: ShaderBrush,
    areaShaderBrush: ShaderBrush
): Pair<List<List<VCShape>>, List<VCData>> {
    val isDarkMode = state.lineChartConfigs.isDarkMode
    val generatedLineBlockList = arrayListOf<MutableList<VCShape>>()
    val generatedSelectedList = arrayListOf<VCData>()
    // Only the first and last selected indices matter; every block between them is walked.
    val startIdx = state.selectedIndexList.value.firstOrNull() ?: 0
    val endIdx = state.selectedIndexList.value.lastOrNull() ?: 0
    val blendMode = if (isDarkMode) BlendMode.Lighten else BlendMode.Darken

    // 뭉치를 기준으로
    for (i in startIdx..endIdx) {
        // shapeList stays empty in this pass and is filled in the second loop through
        // generatedLineBlockList.
        val shapeList = mutableListOf<VCShape>()
        val detailList = mutableListOf<VCData>()

        val timeList: List<VCData> = state.timeList[i]
        // x / lastX × scaledMaxX reduces to x × scaledXStep, so each offset x is the point's time
        // position times the step; e.g. x 90 at step 2 gives 180 px.
        val scaledMaxX = timeList.last().xy.x * state.scaledXStep
        val availableHeight = canvasSize.height

        // before line
        if (i != 0) {
            // Carries over the last real point of the previous block so the line joins across
            // blocks. The labelled return limits this to one point, whose offset is computed with
            // this block's values.
            run {
                val selectedBeforeTimeList = state.timeList[i - 1]
                for (j in selectedBeforeTimeList.size - 1 downTo 0) {
                    val data = selectedBeforeTimeList[j]
                    // UNKNOWN points are the hourly placeholders; skipping them keeps them out of
                    // the line.
                    if (data.dataType != VCDataType.UNKNOWN) {
                        // y counts up from the plot bottom: with bottom 85 and 1.5 dp per unit,
                        // value 100 sits 22.5 dp above the bottom edge.
                        data.offset = Offset(
                            x = data.xy.x / timeList.last().xy.x * scaledMaxX,
                            y = availableHeight - (data.xy.y - state.range.yAxisBottom) * yStep
                        )
                        detailList += data
                        return@run
                    }
                }
            }
        }

        // selected line

        timeList.forEach {
            if (it.dataType != VCDataType.UNKNOWN) {
                it.offset = Offset(
                    x = it.xy.x / timeList.last().xy.x * scaledMaxX,
                    y = availableHeight - (it.xy.y - state.range.yAxisBottom) * yStep
                )
                detailList += it
            }
        }

        // after line 뒤 포인트는 다음 timeList의 첫 포인트에서 처리
        generatedSelectedList += detailList

        generatedLineBlockList += shapeList
    }

    val selectedLineBlockSize = generatedSelectedList.size


    // With no real points there is nothing to draw, and the per-block shape lists are returned
    // empty.
    if (selectedLineBlockSize == 0) {
        return Pair(generatedLineBlockList, generatedSelectedList)
    }

    // The stroke path and the fill outline are built once across all selected blocks, and every
    // block reuses them.
    val path = Path()
    val shadowPath = Path()

    //path

    var firstX = 0f
    var lastX = 0f
    var prevPoint: VCData? = null
    for (i in 0 until selectedLineBlockSize) {
        val point = generatedSelectedList[i]
        val x = point.offset.x
        val y = point.offset.y

        if (i == 0) {
            path.moveTo(x, y)
            shadowPath.moveTo(x, y)
            firstX = x
        } else {
            // At a gap longer than state.timeInterval, the stroke path jumps to the next point
            // while the fill path still draws straight to it. The fill therefore stays one closed
            // region under both segments.
            if (prevPoint != null && VCLineChartUtil.isDiscontinuous(
                    prevPoint,
                    point,
                    state.timeInterval
                )
            ) {
                // 연속성이 끊어진 위치에서만 moveTo 적용
                path.moveTo(x, y)
                shadowPath.lineTo(x, y)
            } else {
                // 일반적인 경우 lineTo 유지
                path.lineTo(x, y)
                shadowPath.lineTo(x, y)
            }
        }

        prevPoint = point
        lastX = x
    }

    // Closes the fill down to the base line, pulled in by the stroke width at each end; e.g. ends
    // at 40 and 400 px with width 3 go down at 397 and 43 px.
    shadowPath.lineTo(lastX - state.pathStrokeWidth, baseLineY)
    shadowPath.lineTo(firstX + state.pathStrokeWidth, baseLineY)


    // Second pass: each block gets the fill, a solid cloudy stroke and the brush stroke, all
    // shifted left by the block's start so the block's first x lands at 0.
    for (i in startIdx..endIdx) {
        val shapeList = generatedLineBlockList[i - startIdx]
        val timeList: List<VCData> = state.timeList.get(i)
        val scaledMinX = timeList.first().xy.x
        val scaledMaxX = timeList.last().xy.x
        val xAxisPoint = scaledMaxX * state.scaledXStep
        // unitWidth is the block's left edge in pixels, first x × scaledXStep; e.g. a block from x
        // 180 to 360 at step 2 spans 360 to 720 px and is translated by −360.
        val unitWidth = scaledMinX / scaledMaxX * xAxisPoint
        val diff = unitWidth.unaryMinus()

        // The fill is given no clip rect, unlike the two strokes that follow.
        run {
            // fill path
            shapeList += VCBrushPath(
                path = shadowPath,
                brush = areaShaderBrush,
                style = Fill,
                blendMode = blendMode,
                strokeWidth = state.pathStrokeWidth,
                canvasSize = canvasSize.size,
                translate = VCTranslate(diff),
            )
        }

        // cloudy path
        run {
            // The clip covers this block's pixel range horizontally and runs from the top line to
            // the bottom line vertically; its right edge works out to xAxisPoint.
            val layerRect = Rect(
                topLeft = Offset(
                    x = unitWidth,
                    y = state.linePosition.yAxisTopLineY
                ),
                bottomRight = Offset(
                    x = xAxisPoint * (scaledMaxX / scaledMaxX),
                    y = state.linePosition.yAxisBottomLineY
                )
            )
            // Solid-coloured stroke of the whole path, added before the brush stroke in the shape
            // list.
            shapeList += VCPath(
                path = path,
                color = state.lineChartColors.cloudyLineColor,
                strokeWidth = state.pathStrokeWidth,
                canvasSize = canvasSize.size,
                translate = VCTranslate(diff),

                clipRect = layerRect,
            )
        }

        // line path
        run {
            val layerRect = Rect(
                topLeft = Offset(
                    x = unitWidth,
                    y = state.linePosition.yAxisTopLineY
                ),
                bottomRight = Offset(
                    x = xAxisPoint * (scaledMaxX / scaledMaxX),
                    y = state.linePosition.yAxisBottomLineY
                )
            )

            // Brush stroke with the same path, translate and clip as the solid one above.
            shapeList += VCBrushPath(
                path = path,
                brush = lineShaderBrush,
                strokeWidth = state.pathStrokeWidth,
                canvasSize = canvasSize.size,
                translate = VCTranslate(diff),
                clipRect = layerRect,
            )
        }
    }

    return Pair(generatedLineBlockList, generatedSelectedList)
}

/**
 * For each selected block, adds the peak marker only where a point's xValue equals maxLine.xValue.
 * The marker is a dashed vertical line from the top line down to the point, two circles, the value
 * text, a dashed diff line and the diff label. Blocks without that point get an empty list. A peak
 * lying exactly on a block boundary is in both neighbouring blocks, so it gets a marker in each.
 */
private fun createTimeBlockList(
    state: VCLineChartState,
    yStep: Float,
    canvasSize: VCCanvasSize,
    diffLine: Int,
    maxLine: VCData,
    beforeMealPosition: Float,
    afterMealPosition: Float
): List<List<VCShape>> {
    val normalTextSize = state.lineChartConfigs.textSpSize12
    val lightTextSize = state.lineChartConfigs.textSpSize13
    val pathEffect = state.lineChartConfigs.pathEffect

    val generatedList = arrayListOf<List<VCShape>>()
    // The marker colour is picked from the peak value by toRangeLineColor.
    val lineColor = maxLine.yValue.toRangeLineColor(state)
    val startIdx = state.selectedIndexList.value.firstOrNull() ?: 0
    val endIdx = state.selectedIndexList.value.lastOrNull() ?: 0

    // 14 dp of padding keeps the peak label and dashed line inside the before and after markers.
    val paddingX =  14.dp.toPx()

    // 뭉치를 기준으로
    for (i in startIdx..endIdx) {
        val shapeList = arrayListOf<VCShape>()

        val timeList: List<VCData> = state.timeList[i]
        val scaledMinX = timeList.first().xy.x
        val scaledMaxX = timeList.last().xy.x
        val xAxisPoint = scaledMaxX * state.scaledXStep
        val availableHeight = canvasSize.height
        // Same left-edge shift as in createLineBlockList, so markers line up with the translated
        // path.
        val unitWidth = xAxisPoint * (scaledMinX / scaledMaxX)
        val diff = unitWidth.unaryMinus()

        timeList.forEach { data ->
            val currentX = xAxisPoint * (data.xy.x / scaledMaxX)
            val currentY = availableHeight - (data.xy.y - state.range.yAxisBottom) * yStep

            // text
            if (data.xValue == maxLine.xValue) {

                // cloudy line
                shapeList += VCLine(
                    start = Offset(currentX, state.linePosition.yAxisTopLineY),
                    end = Offset(currentX, currentY),
                    color = lineColor,
                    strokeWidth = state.verticalLineStrokeWidth,
                    pathEffect = pathEffect,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(diff)
                )
                // top circle outer
                shapeList += VCCircle(
                    radius = state.selectedCircleOuterRadius,
                    center = Offset(currentX, currentY),
                    color = state.lineChartColors.selectedCircleBorderColor,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(diff)
                )
                // top circle inner
                shapeList += VCCircle(
                    radius = state.selectedCircleInnerRadius,
                    center = Offset(currentX, currentY),
                    color = lineColor,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(diff)
                )

                // The label x is clamped inside the markers' padding; e.g. markers at 50 and 250
                // px with 28 px of padding clamp a peak at 300 px to 222 px.
                val minX = beforeMealPosition + paddingX
                val maxX = afterMealPosition - paddingX
                val textX = currentX.coerceIn(minX, maxX)

                // top text
                shapeList += VCText(
                    text = maxLine.yValue.toString(),
                    position = Offset(textX, state.linePosition.yAxisTopLineY - 2.dp.toPx()),
                    textSize = normalTextSize,
                    textTypeface = 0,
                    color = lineColor,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(diff)
                )

                // top dash line
                val hasDiffLineStartLocation = currentX > beforeMealPosition + paddingX
                // Runs from half a padding right of the before marker to one padding left of the
                // label, 10 dp above the top line.
                val diffLineStartLocation = beforeMealPosition + paddingX / 2f
                val diffLineEndLocation = textX - paddingX
                val diffY = state.linePosition.yAxisTopLineY - 10.dp.toPx()

                // The dashed line is added only when the peak lies past the before marker plus
                // padding.
                if (hasDiffLineStartLocation) {
                    shapeList += VCLine(
                        start = Offset(diffLineStartLocation, diffY),
                        end = Offset(diffLineEndLocation, diffY),
                        color = state.lineChartColors.xAxisDiffLineColor,
                        strokeWidth = state.horizontalLineStrokeWidth,
                        pathEffect = pathEffect,
                        canvasSize = canvasSize.size,
                        translate = VCTranslate(diff)
                    )
                }

                // diff text
                shapeList += VCText(
                    text = when {
                        // A positive gap shows the number with an up arrow, zero shows 0-, and a
                        // negative gap shows its absolute value with a down arrow; e.g. −12
                        // becomes 12↓. The label is added even when the dashed line is skipped,
                        // centred on where that line would run.
                        diffLine > 0 -> diffLine.toString() + "↑"
                        diffLine == 0 -> "0-"
                        else -> abs(diffLine).toString() + "↓"
                    },
                    position = Offset(
                        (diffLineStartLocation + diffLineEndLocation)  / 2f,
                        state.linePosition.yAxisTopLineY - 12.dp.toPx()
                    ),
                    textSize = lightTextSize,
                    textTypeface = 0,
                    color = state.lineChartColors.valueCloudyTextColor,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(diff)
                )
            }
        }

        generatedList += shapeList
    }

    return generatedList
}

/**
 *
 * @return List<List<VCData>> 3시간 단위로 묶은 리스트
 */
private fun createTimeList(
    state: VCLineChartState,
    pointList: List<VCData>,
    firstPointTimestamp: Long,
    firstDt: LocalDateTime,
    lastDt: LocalDateTime
): List<List<VCData>> {

    // Block k covers first + 3(k−1) h through first + 3k h with both ends included, so a real
    // point exactly on a boundary lands in two blocks.
    val timeList = arrayListOf<List<VCData>>()
    // Holds the end hour of the current block: 3, then 6, then 9.
    var timeInterval: Long = 3

    // The do-while yields at least one block, which getCanvasSize and the first() and last() calls
    // rely on. It stops after the first block whose end is after lastDt; from 12:00 to 18:00 this
    // gives 12–15, 15–18 and 18–21.
    do {
        val startDt = firstDt.plusHours(timeInterval - 3)
        val endDt = firstDt.plusHours(timeInterval)
        val oneHourList = pointList.filter {
            val dt = it.toLocalDateTime()
            dt.isEqual(startDt)
                    || dt.isEqual(endDt)
                    || dt.isAfter(startDt) && dt.isBefore(endDt)
        }.toMutableList()

        // 각 구간 4개 더한다.: 이전 구간 데이터 + 현재 구간 3개 데이터
        for (i in 0..3) {
            // Places placeholders at the start and at +1 h, +2 h and +3 h. Every block therefore
            // has at least four points, and its first and last x sit at its start and end times,
            // to the minute.
            val targetDt = startDt.plusHours(i.toLong())
            addPoint(
                pointSubList = oneHourList,
                dt = targetDt,
                firstPointTimestamp,
                state.timeUnitDiv
            )
        }
        // 순서 보장
        val timeBlockList = oneHourList.sortedWith { o1, o2 -> o1.xValue compareTo o2.xValue } as MutableList<VCData>

        // 블록 리스트에 추가
        timeList.add(timeBlockList)
        // 3시간 단위 증가
        timeInterval += 3
    } while (!endDt.isAfter(lastDt))

    return timeList
}

/**
 * Adds an invisible UNKNOWN placeholder with value 0 at dt, unless the list already holds a point
 * whose time equals dt exactly.
 */
private fun addPoint(
    pointSubList: MutableList<VCData>,
    dt: LocalDateTime,
    firstPointTimestamp: Long,
    timeUnitDiv: Float
) {
    val year = dt.year
    val month = dt.monthValue
    val day = dt.dayOfMonth
    val hour = dt.hour
    val minute = dt.minute
    // atTime drops the seconds and nanoseconds of dt, while the duplicate check below compares the
    // full dt.
    val atTime = LocalDateTime.of(year, month, day, hour, minute)

    pointSubList.let {
        it.any { curr ->
            dt.isEqual(curr.toLocalDateTime())
        }
    }.also { isDuplicate ->
        if (isDuplicate) return@addPoint
    }
    // x uses the same epoch-second and timeUnitDiv mapping as real points, and offset is set equal
    // to xy. createLineBlockList skips placeholders, so it never overwrites them.
    val zonedDateTime = atTime.atZone(ZoneId.systemDefault())
    val xValue = zonedDateTime.toEpochSecond()
    // Short weekday name in the default locale.
    val dayOfWeek = zonedDateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

    pointSubList.add(
        VCPointData(
            xy = Offset(
                ((xValue - firstPointTimestamp) / timeUnitDiv),
                0f
            ),
            offset = Offset(
                ((xValue - firstPointTimestamp) / timeUnitDiv),
                0f
            ),
            xValue = xValue,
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
            id = 0L,
            isVisible = false,
            isShowTooltipHigh = false
        )
    )
}

/**
 * Width is the first block's span in pixels, (last x − first x) × scaledXStep; e.g. (180 − 0) × 2
 * = 360 px. Height is the plot height passed in, and state.timeList must already be set.
 */
private fun getCanvasSize(
    state: VCLineChartState,
    chartHeight: Float
): VCCanvasSize {
    val timeList = state.timeList.first()
    val scaledMinX = timeList.first().xy.x
    val scaledMaxX = timeList.last().xy.x
    val xAxisPoint = scaledMaxX * state.scaledXStep
    // viewPortEnd reduces to xAxisPoint.
    val viewPortEnd = xAxisPoint * (scaledMaxX / scaledMaxX)
    val viewPortStart = scaledMinX / scaledMaxX * xAxisPoint
    val viewPortWidth = viewPortEnd - viewPortStart

    return VCCanvasSize(
        width = viewPortWidth,
        height = chartHeight,
        size = DpSize(viewPortWidth.toDp(), chartHeight.toDp())
    )
}
