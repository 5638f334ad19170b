/*
 * Draws an overlay at the chart point picked by the current interaction, positioned from that
 * point's pixel offset. Nothing is composed until closestPointOffset holds a value, and the column
 * stays empty until selectedPoint is also set. The column's only content is a circular add button,
 * filled with the state's range colour for the point's y value, and it appears only when
 * toDeviceClampedValue yields null. Tapping it passes a type and an epoch time to the caller,
 * taking them from the selected record when there is one and falling back to the bare point.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.util.noRippleClickable
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.getRangeColor
import com.meldano.shared_feature.lifelog.data.model.LineChartColors
import com.meldano.shared_feature.lifelog.data.model.LineChartPainters
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil

/**
 * [interaction]에 저장된 [Point] 정보를 활용하여 선택된 포인트 위치에 UI를 그림.
 * 포인트 값이 기기 범위로 보정되지 않은 경우 기록 추가를 위한 플러스 버튼을 표시함.
 */
@Composable
internal fun ClosestPoint(
    state: LineChartState,
    interaction: Interaction,
    lineChartColors: LineChartColors,
    lineChartPainters: LineChartPainters,
    onClick: (type: String?, epochMillis: Long) -> Unit
) {

    // The whole overlay, custom layout included, exists only while an offset is set.
    interaction.closestPointOffset.value?.let { offset ->
        val circleSize = 24.dp
        val addIconDp = 16.dp

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)

                    // Subtracting half the measured width centres the content horizontally on the
                    // point. For example, a width of 72 px at offset.x 500 gives x = 464.
                    val x = offset.x - placeable.width / 2.0f
                    // The bottom edge is pushed half a circle below the point, so a lone 24 dp
                    // circle is centred on it. At density 3 with a height of 72 px and offset.y
                    // 300, y = 300 - 72 + 36 = 264, so the circle spans 264 to 336.
                    val y =
                        offset.y - placeable.height + (circleSize / 2.0f).toPx().toInt()

                    // The layout reports the child's own size, and placeRelative mirrors the x
                    // position in right-to-left layouts.
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(x.toInt(), y.toInt())
                    }
                }
        ) {
            interaction.selectedPoint.value?.let { point ->
                point.yValue.let { yValue ->
                    val clampedValue = with(LineChartUtil) { point.toDeviceClampedValue() }
                    // The colour is computed even when no button is shown.
                    val color = state.getRangeColor(yValue)

                    // A non-null clamped value leaves the column with no content, so nothing is
                    // visible at the point.
                    if (clampedValue == null) {
                        Box(
                            modifier = Modifier
                                .size(circleSize)
                                .background(color = color, shape = CircleShape)
                                .border(
                                    width = 2.dp,
                                    color = lineChartColors.addIconColor,
                                    shape = CircleShape
                                )
                                .noRippleClickable {
                                    // The selected record's type and xValue take priority. Without
                                    // a record, the type is null and the point's own xValue is
                                    // used as the epoch time.
                                    interaction.selectedRecord.value?.let { record ->
                                        onClick(
                                            record.type,
                                            record.xValue
                                        )
                                    } ?: run {
                                        onClick(null, point.xValue)
                                    }
                                }
                        ) {
                            // A null contentDescription marks the icon as decorative, so
                            // accessibility services do not announce it.
                            Icon(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(addIconDp),
                                painter = lineChartPainters.addPainter,
                                contentDescription = null,
                                tint = lineChartColors.addIconColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
