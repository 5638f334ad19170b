/*
 * Paints the background layers of one calendar day cell and then the cell's own content, acting as
 * the lambda given to a drawWithCache modifier. invoke returns an onDrawWithContent block, and
 * that block reads the cell's date from the shared Ref and the selected start and end dates from
 * MutableState each time it draws. Layers go down in a fixed order: highlight ranges, the
 * present-date fill, the selected start, the band between the selected dates with top and bottom
 * borders, the selected end, and dots. Start and end cells pair a rounded rectangle with a
 * half-width square rectangle, so the fill meets the neighbouring cell with a flat edge.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlin.jvm.internal.Ref

/**
 * 캘린더 날짜 셀의 컬러 시각화를 담당하는 drawWithCache 블록
 *
 */
internal class VCCalendarDrawWithCache(
    private val highlightRangeDateList: List<VCCalendarDateRange>,
    private val isPresentDate: Boolean,
    private val presentBackgroundColor: Color,
    private val selectedStartRangeDate: MutableState<LocalDate?>,
    private val currentDate: Ref.ObjectRef<LocalDate?>,
    private val selectedStartEndBackgroundColor: Color,
    private val selectedEndRangeDate: MutableState<LocalDate?>,
    private val selectedBackgroundColor: Color,
    private val selectedBorderColor: Color,
    private val isShowDotIndicator: Boolean,
    private val dotIndicatorDateList: List<LocalDate>,
    private val allowedBackgroundColor: Color,
    private val dotIndicatorColor: Color
) : (CacheDrawScope) -> DrawResult {
    /**
     * All geometry is computed inside onDrawWithContent, so it follows the cell size at the time
     * of drawing.
     */
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult = with(cacheDrawScope) {
        onDrawWithContent {

            val lineWidth = 1.dp.toPx()
            val dotRadius = 2.dp.toPx()

            val backgroundSize = Size(width = size.width, height = size.height)
            val backgroundOffset = Offset(x = 0f, y = 0f)
            val backgroundCornerRadius = CornerRadius(x = 12.dp.toPx())

            // offsetHalf and sizeHalf describe the right half of the cell. With a 100px wide cell,
            // offsetHalf.x is 50 and sizeHalf is 50 wide. Drawing at offsetHalf fills x 50..100,
            // and drawing at backgroundOffset fills x 0..50.
            val offsetHalf = Offset(x = (size.width / 2f), y = 0f)
            val sizeHalf = Size(width = size.width / 2, height = size.height)

            val startOffset = Offset.Zero
            // Lines are moved inward by half the stroke width so that each centred stroke stays
            // inside the cell. With lineWidth 3px, the top line sits at y=1.5 and covers 0..3, and
            // the bottom line sits at height-1.5.
            val topOffset = Offset(x = 0f, y = lineWidth / 2)
            val topLeft = topOffset.copy()
            val topRight = topOffset + Offset(x = size.width, y = 0f)
            val bottomLeft = Offset(x = 0f, y = size.height) - topOffset
            val bottomRight = Offset(x = size.width, y = size.height) - topOffset

            highlightRangeDateList.forEach {
                // True when the range covers a single day. That day then gets only the rounded
                // fill, with no squared half.
                val isActualStartRangeDate = it.startDate.isEqual(it.endDate)

                // Range start: a rounded fill, plus a squared right half that joins the next day's
                // fill.
                if (currentDate.element?.isEqual(it.startDate) == true) {
                    drawRoundRect(
                        color = allowedBackgroundColor,
                        topLeft = backgroundOffset,
                        size = backgroundSize,
                        cornerRadius = backgroundCornerRadius,
                        style = Fill
                    )
                    if (!isActualStartRangeDate) drawRect(
                        color = allowedBackgroundColor,
                        topLeft = offsetHalf,
                        size = sizeHalf
                    )
                }
                // Both bounds are exclusive, so this full square fill covers only the days
                // strictly inside the range. The start and end days are handled by the equality
                // checks.
                if (
                    currentDate.element?.isAfter(it.startDate) == true &&
                    currentDate.element?.isBefore(it.endDate) == true
                ) {
                    drawRect(
                        color = allowedBackgroundColor,
                        topLeft = backgroundOffset,
                        size = this@onDrawWithContent.size
                    )
                }
                // Range end: the left half is squared. For a one-day range, both this block and
                // the start block run, but neither draws a half rectangle.
                if (currentDate.element?.isEqual(it.endDate) == true) {
                    drawRoundRect(
                        color = allowedBackgroundColor,
                        topLeft = backgroundOffset,
                        size = backgroundSize,
                        cornerRadius = backgroundCornerRadius,
                        style = Fill
                    )
                    if (!isActualStartRangeDate) drawRect(
                        color = allowedBackgroundColor,
                        topLeft = backgroundOffset,
                        size = sizeHalf,
                    )
                }
            }

            // Show present date background.
            if (isPresentDate) {
                // Drawn after the highlight ranges, so the present-date colour covers any
                // highlight on the same cell.
                drawRoundRect(
                    color = presentBackgroundColor,
                    topLeft = backgroundOffset,
                    size = backgroundSize,
                    cornerRadius = backgroundCornerRadius,
                    style = Fill
                )
            }

            // Show selected start date background (right hand half side)
            if (selectedStartRangeDate.value != null && currentDate.element?.isEqual(
                    selectedStartRangeDate.value
                ) == true
            ) {
                drawRoundRect(
                    color = selectedStartEndBackgroundColor,
                    topLeft = backgroundOffset,
                    size = backgroundSize,
                    cornerRadius = backgroundCornerRadius,
                    style = Fill
                )
                // The right half is squared only when an end date is also selected, so a lone
                // start selection stays fully rounded.
                if (selectedEndRangeDate.value != null) drawRect(
                    color = selectedStartEndBackgroundColor,
                    topLeft = offsetHalf,
                    size = sizeHalf
                )
            }

            // Show selected date background when range date selected.
            if (selectedStartRangeDate.value != null &&
                selectedEndRangeDate.value != null &&
                (currentDate.element?.isAfter(
                    selectedStartRangeDate.value
                ) == true) &&
                (currentDate.element?.isBefore(selectedEndRangeDate.value) == true)
            ) {
                // A square fill for the days strictly between the selected start and end. The two
                // border lines on top of it form a continuous band across those cells.
                drawRect(
                    color = selectedBackgroundColor,
                    topLeft = startOffset,
                    size = size
                )

                drawLine(
                    color = selectedBorderColor,
                    start = topLeft,
                    end = topRight,
                    strokeWidth = lineWidth
                )

                drawLine(
                    color = selectedBorderColor,
                    start = bottomLeft,
                    end = bottomRight,
                    strokeWidth = lineWidth
                )
            }

            // Show selected end date background
            if (selectedEndRangeDate.value != null && currentDate.element?.isEqual(
                    selectedEndRangeDate.value
                ) == true
            ) {
                drawRoundRect(
                    color = selectedStartEndBackgroundColor,
                    topLeft = backgroundOffset,
                    size = backgroundSize,
                    cornerRadius = backgroundCornerRadius,
                    style = Fill
                )
                // Unlike the start case, the left half is squared with no check on the start date.
                // An end selection therefore always shows a flat left edge.
                drawRect(
                    color = selectedStartEndBackgroundColor,
                    topLeft = backgroundOffset,
                    size = sizeHalf
                )
            }
            if (isShowDotIndicator) {
                // A date listed twice draws the same circle twice in the same place.
                dotIndicatorDateList.forEach {
                    if (currentDate.element?.isEqual(it) == true) {
                        // The centre y is height + 2 × dotRadius, which is 4dp below the bottom
                        // edge when dotRadius is 2dp. The dot therefore sits outside the cell
                        // bounds.
                        drawCircle(
                            color = dotIndicatorColor,
                            radius = dotRadius,
                            center = Offset(x = size.width / 2, y = size.height + dotRadius * 2)
                        )
                    }
                }
            }
            // Called last, so the cell's own content sits above every fill, line and dot.
            drawContent()
        }
    }
}
