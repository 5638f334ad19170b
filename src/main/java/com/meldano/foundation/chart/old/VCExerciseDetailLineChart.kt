/*
 * Draws an exercise-detail line chart from time-stamped values and stores every derived shape in
 * the shared VCLineChartState before handing it to VCChart. VCExerciseDetailLineChart first
 * rescales each point's time to x units and fits a y range around the values, which fixes the
 * chart height. It then computes the pixel scale and the x positions of the start, end and
 * after-one-hour markers. createLineBlockList builds the data line and area, getCanvasSize sizes
 * the drawing surface, and createAxisFixedList builds the markers, labels, shading and the
 * start-value line. Order matters: range, height and linePosition are set before scaledXStep, and
 * all of these are set before the line blocks, which read them; points are mutated in place
 * through xy and offset.
 */
package com.meldano.foundation.chart.old

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
import com.meldano.foundation.chart.old.data.VCPointData
import com.meldano.foundation.chart.old.data.VCTranslate
import com.meldano.foundation.chart.old.data.calculate
import com.meldano.foundation.chart.old.data.getPainter
import com.meldano.foundation.chart.old.data.toLinePosition
import com.meldano.foundation.chart.old.shape.VCBrushPath
import com.meldano.foundation.chart.old.shape.VCCircle
import com.meldano.foundation.chart.old.shape.VCHorizontalGradientRect
import com.meldano.foundation.chart.old.shape.VCLine
import com.meldano.foundation.chart.old.shape.VCPath
import com.meldano.foundation.chart.old.shape.VCRect
import com.meldano.foundation.chart.old.shape.VCShape
import com.meldano.foundation.chart.old.shape.VCText
import com.meldano.foundation.chart.old.shape.VCVectorImage
import kotlin.math.max

@Composable
fun VCExerciseDetailLineChart(
    state: VCLineChartState,
    workoutSubType: String,
    pointList: List<VCData>,
    startData: VCData,
    endData: VCData,
    afterOneHourData: VCData
) {
    // rememberUpdatedState keeps the newest pointList, so .value is the list passed in this
    // composition, and the remember blocks below key on it to recompute when a different list
    // arrives.
    val selectedPoints = rememberUpdatedState(newValue = pointList)

    val pointsList = selectedPoints.value
    // Falls back to VCPointData.Zero when the list is empty, so minBaseTime can still be read
    // before the early return below.
    val firstPoint = remember(pointsList) {
        pointsList.firstOrNull() ?: VCPointData.Zero
    }
    val minBaseTime = remember(pointsList) {
        firstPoint.xValue
    }
    // Runs on every composition rather than inside remember, so xy follows the current
    // timeUnitDiv. x is the time since the first point in timeUnitDiv units, which puts the first
    // point at x = 0; base 1,000,000 with xValue 1,060,000 and timeUnitDiv 1000 gives x = 60.
    pointsList.forEach { point ->
        point.xy = Offset(
            x = (point.xValue - minBaseTime) / state.timeUnitDiv,
            y = point.yValue.toFloat()
        )
    }

    // Y축 하단
    state.range.yAxisBottom = remember(pointsList) {
        (pointsList.firstOrNull()?.yValue ?: run { state.range.yAxisDefaultBottom.toInt() })
            .let {
                // Starts from the first value, or from the default bottom when the list is empty,
                // and keeps the smallest yValue. The bottom is 5 below that minimum, floored at 0:
                // values 60..120 give 55, and a minimum of 3 gives 0.
                var min = it
                pointsList.forEach { point ->
                    if (min > point.yValue) {
                        min = point.yValue
                    }
                }
                min
            }.let { min -> max(0.0f, min - 5.0f) }
    }

    // Y축 상단
    state.range.yAxisTop = remember(pointsList) {
        (pointsList.firstOrNull()?.yValue ?: run { state.range.yAxisDefaultTop.toInt() })
            .let {
                // Same scan for the largest value, plus 15 units of headroom: values 60..120 give
                // a top of 135, so the visible range is 80 units.
                var max = it
                pointsList.forEach { point ->
                    if (max < point.yValue) {
                        max = point.yValue
                    }
                }
                max
            }.let { max -> (max + 15).toFloat() }
    }

    // Each y unit gets a fixed 1.5dp, so the height grows with the value range instead of fitting
    // a given height. At density 2, yStep is 3px and a range of 80 gives 240px, which is stored
    // back as 120dp.
    val yStep = 1.5f.dp.toPx()
    val chartHeight = yStep * (state.range.yAxisTop - state.range.yAxisBottom)
    state.height.value = chartHeight.toDp()

    val chartWidth = state.width
    // Adds the extra top and bottom bands around the plotted area; createAxisFixedList shifts its
    // y values down by extraTopHeight to match.
    val canvasHeight = state.height.value + state.extraTopHeight + state.extraBottomHeight

    // Needs yAxisBottom and yAxisTop from above; the yAxisTopLineY and yAxisBottomLineY it yields
    // place the markers and the clip rects.
    state.linePosition = state.range.toLinePosition().calculate(
        chartHeight = chartHeight,
        yStep = yStep,
        yAxisBottom = state.range.yAxisBottom
    )

    // 수평선 1개 그리기 위해서는 0점에서 위치 기준으로 다시 잡아야함.
    val yStepCenterPx = chartHeight - (startData.yValue - state.range.yAxisBottom).times(yStep)

    // Without points there is no time span to lay out, so nothing is drawn.
    if (pointsList.isEmpty()) return

    // Wraps all points in one list, so timeList holds a single viewport that covers the whole time
    // span.
    state.timeList = remember(pointsList) {
        listOf(selectedPoints.value)
    }

    // Pixels per x unit: the width inside the margins divided by the viewport's x span. The first
    // x is 0, so the span is the last point's x; 300px over a span of 60 gives 5px per unit.
    // createLineBlockList and getCanvasSize multiply x values by this.
    state.scaledXStep = if (state.timeList.isNotEmpty()) {
        state.width
            .minus(state.leftMargin)
            .minus(state.rightMargin)
            .toPx()
            .div(
                state.timeList.first()
                    .let { viewPortDataList ->
                        viewPortDataList.last().xy.x
                            .minus(viewPortDataList.first().xy.x)
                    }
            )
    } else {
        0.0f
    }

    // timeList has one entry, so this is [0].
    state.indexList.value = remember(state.timeList) { state.timeList.indices.toList() }

    // The right viewport edge is measured from the canvas's left side and includes the left
    // margin; viewPortWidth is only the width between the margins.
    val viewPortRightLineX = state.width.minus(state.rightMargin).toPx()
    val viewPortWidth = state.width.minus(state.leftMargin).minus(state.rightMargin).toPx()

    // Uses the raw xValue span rather than xy, so marker times need no timeUnitDiv. Markers before
    // the first point or after the last land below 0 or beyond viewPortWidth.
    val baseTimeRange = pointList.last().xValue.minus(pointList.first().xValue).toFloat()

    val pointXList = listOf(
        startData,
        endData,
        afterOneHourData
    ).map {
        // Each marker x is viewPortWidth × (its time − first time) / span: a span of 3600, a start
        // 600 after the first point and a width of 300px give 50px.
        viewPortWidth.times(
            (it.xValue.minus(pointList.first().xValue))
                .div(baseTimeRange)
        )
    }

    // Positions are relative to the left margin, and createAxisFixedList adds leftMargin before
    // drawing. Indices follow the listOf order above: start, end, after one hour.
    val greenZoneStartPointX = pointXList[0]
    val greenZoneEndPointX = pointXList[1]
    val greenZone1BeforeEndX = pointXList[2]

    // This brush is rebuilt when the start or after-one-hour positions or the canvas size change.
    // The area brush and axisFixedList below are keyed on their inputs in the same way.
    val lineShaderBrush = remember(chartWidth, canvasHeight, greenZoneStartPointX, greenZone1BeforeEndX) {
        VCLineChartUtil.createShaderBrush(
            state = state,
            viewPortWidth = chartWidth,
            viewPortHeight = canvasHeight,
            isArea = false,
            left = greenZoneStartPointX,
            right = greenZone1BeforeEndX
        )
    }

    val areaShaderBrush = remember(chartWidth, canvasHeight, greenZoneStartPointX, greenZone1BeforeEndX) {
        VCLineChartUtil.createShaderBrush(
            state = state,
            viewPortWidth = chartWidth,
            viewPortHeight = canvasHeight,
            isArea = true,
            left = greenZoneStartPointX,
            right = greenZone1BeforeEndX
        )
    }

    val canvasSize = remember(state.timeList, state.scaledXStep) {
        getCanvasSize(
            state = state,
            chartHeight = chartHeight
        )
    }

    // Rebuilt when the viewport list, scale, selected viewports or either brush change. Building
    // it also writes pixel offsets into the points.
    val lineBlock = remember(
        state.timeList,
        state.scaledXStep,
        state.selectedIndexList.value,
        lineShaderBrush,
        areaShaderBrush
    ) {
        createLineBlockList(
            state = state,
            yStep = yStep,
            canvasSize = canvasSize,
            yStepCenterPx = yStepCenterPx,
            lineShaderBrush = lineShaderBrush,
            areaShaderBrush = areaShaderBrush
        )
    }
    // first holds one shape list per selected viewport; second holds the points, with their pixel
    // offsets, in path order.
    state.lineBlockList = lineBlock.first
    state.selectedPointList = lineBlock.second

    state.axisFixedList = remember(
        chartWidth,
        canvasHeight,
        yStepCenterPx,
        viewPortRightLineX,
        greenZoneStartPointX,
        greenZoneEndPointX,
        greenZone1BeforeEndX,
        workoutSubType,
        state.linePosition
    ) {
        createAxisFixedList(
            state = state,
            chartWidth = chartWidth,
            chartHeight = canvasHeight,
            yStepCenterPx = yStepCenterPx,
            viewPortRightLineX = viewPortRightLineX,
            greenZoneStartPointX = greenZoneStartPointX,
            greenZoneEndPointX = greenZoneEndPointX,
            greenZone1BeforeEndX = greenZone1BeforeEndX,
            workoutSubType = workoutSubType
        )
    }

    // VCChart reads what was stored on state above, so it comes after all those assignments.
    VCChart(
        state = state
    )
}

/**
 * Builds the fixed overlay in list order: the exercise-end line and its label, the start and
 * after-one-hour vertical lines, and 70% background rects outside the exercise window. Then come
 * the horizontal line at the start value, the edge fades, the start and after-one-hour labels, a
 * two-circle marker and the workout icon at the start line. All x inputs are relative to the left
 * margin, and all y values are shifted down by extraTopHeight.
 */
private fun createAxisFixedList(
    state: VCLineChartState,
    chartWidth: Dp,
    chartHeight: Dp,
    yStepCenterPx: Float,
    viewPortRightLineX: Float,
    greenZoneStartPointX: Float,
    greenZoneEndPointX: Float,
    greenZone1BeforeEndX: Float,
    workoutSubType: String
): List<VCShape> {
    val isDarkMode = state.lineChartConfigs.isDarkMode
    val textSpSize12 = state.lineChartConfigs.textSpSize12

    val axisFixedList = mutableListOf<VCShape>()

    val cSize = DpSize(width = chartWidth, height = chartHeight)
    // Lighten in dark mode and Darken otherwise; only the horizontal start-value line uses it.
    val onDarkRecipe = if (isDarkMode) BlendMode.Lighten else BlendMode.Darken

    val marginLeftPx = state.leftMargin.toPx()
    val marginExtraTopPx = state.extraTopHeight.toPx()

    val greenZoneStartPixel = marginLeftPx + greenZoneStartPointX
    val greenZone1BeforeEndPixel = marginLeftPx + greenZone1BeforeEndX
    val greenZoneEndPixel1 = greenZoneEndPointX + marginLeftPx

    // Nudges the end label away from a nearby start or after-one-hour line. An end line within 8dp
    // right of the start line moves the label 8dp right; one within 8dp left of the after-one-hour
    // line moves it 8dp left. With 8dp = 16px, start 100 and end 110 give 126, and the first
    // branch wins if both apply.
    val exerciseEndLineXp = 8.dp.toPx()
    val greenZoneEnd: Float = when {
        greenZoneEndPixel1 < greenZoneStartPixel + exerciseEndLineXp -> greenZoneEndPixel1 + exerciseEndLineXp
        greenZoneEndPixel1 > greenZone1BeforeEndPixel - exerciseEndLineXp -> greenZoneEndPixel1 - exerciseEndLineXp
        else -> greenZoneEndPixel1
    }

    // The end line keeps the unadjusted x, so only its label shifts. It runs from the top axis
    // line to the bottom one, with the configured path effect.
    val exerciseEndLineStart = Offset(
        x = greenZoneEndPixel1,
        y = state.linePosition.yAxisTopLineY + marginExtraTopPx
    )
    val exerciseEndLineEnd = Offset(
        x = greenZoneEndPixel1,
        y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
    )
    axisFixedList.add(
        VCLine(
            start = exerciseEndLineStart,
            end = exerciseEndLineEnd,
            color = state.lineChartColors.valueCloudyTextColor,
            strokeWidth = state.verticalLineStrokeWidth,
            pathEffect = state.lineChartConfigs.pathEffect,
            canvasSize = cSize
        )
    )
    // Sits 2dp above the top axis line.
    axisFixedList.add(
        VCText(
            text = state.lineChartStrings.exerciseEndString,
            position = Offset(
                x = greenZoneEnd,
                y = state.linePosition.yAxisTopLineY + marginExtraTopPx - 2.dp.toPx()
            ),
            textSize = textSpSize12,
            textTypeface = 0,
            color = state.lineChartColors.valueCloudyTextColor,
            canvasSize = cSize
        )
    )

    // The start and after-one-hour lines reach from the top of the plotted area, above the top
    // axis line, down to the bottom axis line.
    axisFixedList.add(
        VCLine(
            start = Offset(
                x = greenZoneStartPixel,
                y = marginExtraTopPx
            ),
            end = Offset(
                x = greenZoneStartPixel,
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            color = state.lineChartColors.yAxisBaseLineColor,
            strokeWidth = state.verticalLineStrokeWidth,
            canvasSize = cSize
        )
    )

    axisFixedList.add(
        VCLine(
            start = Offset(x = greenZone1BeforeEndPixel, y = marginExtraTopPx),
            end = Offset(
                x = greenZone1BeforeEndPixel,
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            color = state.lineChartColors.yAxisBaseLineColor,
            strokeWidth = state.verticalLineStrokeWidth,
            canvasSize = cSize
        )
    )
    // Fills from the left margin to the start line with the background at 70% alpha. The next rect
    // does the same between the right viewport edge and the after-one-hour line.
    axisFixedList.add(
        VCRect(
            topLeft = Offset(x = marginLeftPx, y = marginExtraTopPx),
            bottomRight = Offset(
                x = greenZoneStartPixel,
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            color = state.lineChartColors.backgroundColor,
            alpha = 0.7f,
            canvasSize = cSize
        )
    )
    axisFixedList.add(
        VCRect(
            topLeft = Offset(x = viewPortRightLineX, y = marginExtraTopPx),
            bottomRight = Offset(
                x = greenZone1BeforeEndPixel,
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            color = state.lineChartColors.backgroundColor,
            alpha = 0.7f,
            canvasSize = cSize
        )
    )

    // yStepCenterPx is relative to the chart area, so extraTopHeight is added here; the center
    // line and both start circles share this y.
    val yStepCenterLineY = marginExtraTopPx + yStepCenterPx

    // 중간선
    axisFixedList.add(
        VCLine(
            start = Offset(x = 1.dp.toPx() + marginLeftPx, y = yStepCenterLineY),
            end = Offset(x = viewPortRightLineX - 1.dp.toPx(), y = yStepCenterLineY),
            color = state.lineChartColors.cloudyLineColor,
            blendMode = onDarkRecipe,
            strokeWidth = state.horizontalLineStrokeWidth,
            canvasSize = cSize
        )
    )

    // Fades from the background at the left margin to transparent over leftFade. The next gradient
    // starts at the right viewport edge and ends rightFade further in.
    axisFixedList.add(
        VCHorizontalGradientRect(
            topLeft = Offset(x = marginLeftPx, y = marginExtraTopPx),
            bottomRight = Offset(
                x = (state.leftMargin + state.leftFade).toPx(),
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            startColor = state.lineChartColors.backgroundColor,
            endColor = Color.Transparent,
            canvasSize = cSize
        )
    )

    axisFixedList.add(
        VCHorizontalGradientRect(
            topLeft = Offset(x = viewPortRightLineX, y = marginExtraTopPx),
            bottomRight = Offset(
                x = (chartWidth - state.rightMargin - state.rightFade).toPx(),
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx
            ),
            startColor = state.lineChartColors.backgroundColor,
            endColor = Color.Transparent,
            canvasSize = cSize
        )
    )

    // The start label sits 13dp left of its line and the after-one-hour label 13dp right of its
    // line, both at the top of the plotted area.
    axisFixedList.add(
        VCText(
            text = state.lineChartStrings.exerciseStartString,
            position = Offset(
                x = greenZoneStartPixel - 13.dp.toPx(),
                y = marginExtraTopPx
            ),
            textSize = textSpSize12,
            textTypeface = 0,
            color = state.lineChartColors.valueCloudyTextColor,
            canvasSize = cSize
        )
    )

    axisFixedList.add(
        VCText(
            text = state.lineChartStrings.exerciseAfterOneHourString,
            position = Offset(
                x = greenZone1BeforeEndPixel + 13.dp.toPx(),
                y = marginExtraTopPx
            ),
            textSize = textSpSize12,
            textTypeface = 0,
            color = state.lineChartColors.valueCloudyTextColor,
            canvasSize = cSize
        )
    )

    // A 5dp circle under a 2.5dp one marks where the start line meets the start-value line.
    axisFixedList.add(
        VCCircle(
            radius = 5.dp.toPx(),
            center = Offset(x = greenZoneStartPixel, y = yStepCenterLineY),
            color = state.lineChartColors.selectedCircleBorderColor,
            canvasSize = cSize
        )
    )
    axisFixedList.add(
        VCCircle(
            radius = 2.5f.dp.toPx(),
            center = Offset(x = greenZoneStartPixel, y = yStepCenterLineY),
            color = state.lineChartColors.selectedCircleColor,
            canvasSize = cSize
        )
    )
    axisFixedList.add(
        VCVectorImage(
            vectorPainter = workoutSubType.getPainter(state),
            center = Offset(
                x = greenZoneStartPixel,
                y = state.linePosition.yAxisBottomLineY + marginExtraTopPx + 14.dp.toPx()
            ),
            width = 24.dp.toPx(),
            height = 24.dp.toPx(),
            tintColor = state.lineChartColors.iconTintColor,
            canvasSize = cSize
        )
    )

    return axisFixedList
}

/**
 * Turns each selected viewport's points into pixel offsets and joins all known points into one
 * line path and one area path. It returns one shape list per viewport, plus the points in path
 * order.
 */
private fun createLineBlockList(
    state: VCLineChartState,
    yStep: Float,
    canvasSize: VCCanvasSize,
    yStepCenterPx: Float,
    lineShaderBrush: ShaderBrush,
    areaShaderBrush: ShaderBrush
): Pair<List<List<VCShape>>, List<VCData>> {
    val isDarkMode = state.lineChartConfigs.isDarkMode

    val lineBlockList = mutableListOf<MutableList<VCShape>>()
    val selectedPointList: MutableList<VCData> = mutableListOf()

    // An empty selection makes both ends 0, so the first viewport is still laid out.
    val viewPortStartIndex = state.selectedIndexList.value.firstOrNull() ?: 0
    val viewPortEndIndex = state.selectedIndexList.value.lastOrNull() ?: 0

    val onDarkRecipe = if (isDarkMode) BlendMode.Lighten else BlendMode.Darken

    if (viewPortStartIndex <= viewPortEndIndex) {
        for (index in viewPortStartIndex..viewPortEndIndex) {
            val currentList = mutableListOf<VCShape>()
            val pointList = mutableListOf<VCData>()

            // timeIndexStartX is the viewport's last x; in the single viewport built by the caller
            // the first x is 0, so this is the span. timeIndexEndX is that span in pixels, and a
            // point lands at x / span × pixel width: x 30, span 60 and 300px give 150px.
            val currentViewPortData = state.timeList[index]
            val timeIndexStartX = currentViewPortData.last().xy.x
            val timeIndexEndX = timeIndexStartX.times(state.scaledXStep)

            // y is flipped from the chart height: chartHeight − (value − bottom) × yStep. A value
            // of 100, bottom 55, yStep 3 and height 240 give y = 105.
            val playCanvasSizeEnd = canvasSize.height

            // 첫번째 제외
            if (index != 0) {
                // For later viewports, walks the previous one backwards and adds only its last
                // point not typed UNKNOWN, so the path joins the preceding viewport.
                val previousViewPortDataList = state.timeList[index - 1]
                for (i in (previousViewPortDataList.size - 1) downTo 0) {
                    val prevPoint = previousViewPortDataList[i].also { point ->
                        if (point.dataType != VCDataType.UNKNOWN) {
                            point.offset = Offset(
                                x = timeIndexEndX.times(point.xy.x / timeIndexStartX),
                                y = playCanvasSizeEnd - (point.xy.y - state.range.yAxisBottom) * yStep
                            )
                            pointList.add(point)
                        }
                    }

                    if (prevPoint.dataType != VCDataType.UNKNOWN) break
                }
            }

            // UNKNOWN points get no new offset and stay out of the path, so the line runs straight
            // past them unless isDiscontinuous splits it.
            currentViewPortData.forEach { point ->
                if (point.dataType != VCDataType.UNKNOWN) {
                    point.offset = Offset(
                        // 사이즈가 하나인 경우 0으로 나눠짐
                        x = ((point.xy.x / timeIndexStartX).times(timeIndexEndX)),
                        y = playCanvasSizeEnd - (point.xy.y - state.range.yAxisBottom) * yStep
                    )
                    pointList.add(point)
                }
            }

            // Collected across viewports so the paths below form one sequence; currentList stays
            // empty until the paths exist.
            selectedPointList.addAll(pointList)

            lineBlockList.add(currentList)
        }
    }

    val selectedSize = selectedPointList.size
    if (selectedSize != 0) {
        val drawLinePath = Path()
        val drawAreaPath = Path()
        // newX holds the first point's x once set; nextPoint holds the point from the previous
        // iteration, which isDiscontinuous compares with the current one.
        var newX: Float? = null
        var newEndX: Float = 0.0f
        var newPoint: Float
        var nextPoint: VCData? = null

        for (i in 0 until selectedSize) {
            val selectedPoint = selectedPointList[i]

            newEndX = selectedPoint.offset.x
            newPoint = selectedPoint.offset.y

            when (newX) {
                null -> {
                    drawLinePath.moveTo(newEndX, newPoint)
                    drawAreaPath.moveTo(newEndX, newPoint)
                    newX = newEndX
                }

                else -> {
                    // On a gap the line path lifts with moveTo while the area path keeps lineTo,
                    // so the line breaks but the fill stays one shape.
                    when {
                        nextPoint != null
                                && VCLineChartUtil.isDiscontinuous(
                            prevPoint = nextPoint, point = selectedPoint,
                            timeInterval = state.timeInterval
                        ) -> {
                            drawLinePath.moveTo(newEndX, newPoint)
                            drawAreaPath.lineTo(newEndX, newPoint)
                        }

                        else -> {
                            drawLinePath.lineTo(newEndX, newPoint)
                            drawAreaPath.lineTo(newEndX, newPoint)
                        }
                    }
                }
            }
            nextPoint = selectedPoint
        }

        // Takes the area down to the start value's y, from the last x back to the first, each
        // inset by the stroke width; filling closes the remaining edge to the first point.
        drawAreaPath.lineTo(
            x = newEndX - state.pathStrokeWidth,
            y = yStepCenterPx
        )
        newX?.let { firstX ->
            drawAreaPath.lineTo(
                x = firstX + state.pathStrokeWidth,
                y = yStepCenterPx
            )
        }

        // i − viewPortStartIndex maps a viewport index to the slot that the first loop added for
        // it.
        for (i in viewPortStartIndex..viewPortEndIndex) {
            val currentList = lineBlockList[i - viewPortStartIndex]
            val timeIndexList = state.timeList[i]

            // 그리기 위한 기준점 분리 - START
            val pathPointStartX = timeIndexList.first().xy.x
            val pathPointEndX = timeIndexList.last().xy.x

            // timeIndexStartX is the first x in pixels (0 when the first x is 0), and end is the
            // last x in pixels. The translate shifts by the former, and the clip bounds the line
            // between the two and between the axis lines.
            val timeIndexEndX = pathPointEndX.times(state.scaledXStep)
            val timeIndexStartX = pathPointStartX / pathPointEndX * timeIndexEndX
            val end = timeIndexEndX * (pathPointEndX / pathPointEndX)

            // Adds the area, then the line in cloudyLineColor, then the same line with
            // lineShaderBrush; only the two line shapes get a clip rect.
            currentList.add(
                VCBrushPath(
                    path = drawAreaPath,
                    brush = areaShaderBrush,
                    style = Fill,
                    blendMode = onDarkRecipe,
                    strokeWidth = state.pathStrokeWidth,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(left = -timeIndexStartX)
                )
            )
            currentList.add(
                VCPath(
                    path = drawLinePath,
                    color = state.lineChartColors.cloudyLineColor,
                    strokeWidth = state.pathStrokeWidth,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(left = -timeIndexStartX),
                    clipRect = Rect(
                        topLeft = Offset(
                            x = timeIndexStartX,
                            y = state.linePosition.yAxisTopLineY
                        ),
                        bottomRight = Offset(
                            x = end,
                            y = state.linePosition.yAxisBottomLineY
                        )
                    )
                )
            )
            currentList.add(
                VCBrushPath(
                    path = drawLinePath,
                    brush = lineShaderBrush,
                    strokeWidth = state.pathStrokeWidth,
                    canvasSize = canvasSize.size,
                    translate = VCTranslate(left = -timeIndexStartX),
                    clipRect = Rect(
                        topLeft = Offset(
                            x = timeIndexStartX,
                            y = state.linePosition.yAxisTopLineY
                        ),
                        bottomRight = Offset(
                            x = end,
                            y = state.linePosition.yAxisBottomLineY
                        )
                    )
                )
            )
            // 그리기 위한 기준점 분리 - END
        }
    }

    return Pair(lineBlockList, selectedPointList)
}

private fun getCanvasSize(
    state: VCLineChartState,
    chartHeight: Float
): VCCanvasSize {
    // Uses only the first viewport, which holds at least one point because the caller returns
    // early on an empty list.
    state.timeList.first()
        .let { timeIndexList ->

            val pathPointStartX = timeIndexList.first().xy.x
            val pathPointEndX = timeIndexList.last().xy.x

            // Width is (last − first) × scaledXStep, which by how scaledXStep was derived equals
            // the width between margins, e.g. 300px; height is chartHeight, and size repeats both
            // in dp.
            val timeIndexEndX = pathPointEndX.times(state.scaledXStep)
            val timeIndexStartX = pathPointStartX / pathPointEndX * timeIndexEndX
            val end = timeIndexEndX * (pathPointEndX / pathPointEndX)

            return VCCanvasSize(
                width = end - timeIndexStartX,
                height = chartHeight,
                size = DpSize(
                    width = (end - timeIndexStartX).toDp(),
                    height = chartHeight.toDp()
                )
            )
        }
}
