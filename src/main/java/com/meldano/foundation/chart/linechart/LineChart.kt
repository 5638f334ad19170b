/*
 * Draws a line chart that scrolls sideways. Its scroll range and gesture surface come from a
 * LazyRow of empty spacers, one per block. Drawn shapes are layered over that row and rebuilt from
 * the visible item indices, the scroll offset and the zoom scale. Pixel geometry is worked out
 * from the sizes in state.size, blockHours and the y-axis range, and is then passed to the
 * create*Shapes builders. Tap, long-press and zoom handlers write into the shared Interaction
 * object. Effects react to those values by restoring scroll after a zoom, clearing selection on
 * scroll, moving the current date, committing the long-press record and giving haptic feedback.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.LongPressState
import com.meldano.foundation.chart.common.maxScrollFlingBehavior
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.linechart.shapes.createBackgroundShape
import com.meldano.foundation.chart.linechart.shapes.createFadeShapes
import com.meldano.foundation.chart.linechart.shapes.createGuidelineShapes
import com.meldano.foundation.chart.linechart.shapes.createLineShapes
import com.meldano.foundation.chart.linechart.shapes.createRecordShapes
import com.meldano.foundation.chart.linechart.shapes.createTimelineShapes
import com.meldano.foundation.chart.linechart.shapes.createTooltipShapes
import com.meldano.foundation.chart.linechart.shapes.createValueShapes

@Composable
fun LineChart(
    state: LineChartState,
    interaction: Interaction,
    watermarkContent: List<@Composable () -> Unit>? = null,
) {
    // Starts from the config default. The two-finger zoom gesture sets it to false and restores it
    // only after every pointer has lifted. While false, user scrolling is off and the
    // scroll-in-progress effect below is removed from composition.
    var isScrollEnabled by remember { mutableStateOf(state.lineChartConfig.defaultScrollEnabled) }

    // ZoomScale 내부 동작 관련 변수
    var zoomScale by rememberSaveable { mutableFloatStateOf(state.zoom.defaultZoomScale) }
    var zoomCentroid by remember { mutableFloatStateOf(0f) }
    // Holds the first visible item and its pixel offset at the moment a zoom starts. The zoomScale
    // effect scrolls back to this item and offset after each scale change, so the same item stays
    // at the left edge while block widths change.
    var zoomStartIndex by remember { mutableIntStateOf(0) }
    var zoomStartOffset by remember { mutableIntStateOf(0) }

    // Worked example: a viewport of 360 px with blockHours 6 gives 360 minutes per block and 1 px
    // per minute. With zoomScale 2, scaledXStep is 0.5 px per minute and scaledBlockWidth is 180
    // px. A larger zoomScale therefore narrows each block and shows more time.
    val chartWidth = state.size.width
    // Always includes expandHeight, even when the chart is collapsed. The collapsed layout
    // subtracts it again further down.
    val height = state.size.height + interaction.expandHeight.value
    val viewportWidth = chartWidth - state.size.leftMargin - state.size.rightMargin
    val viewportHeight = (state.size.topMargin + height + state.size.bottomMargin)
    val perMinuteForBlock = state.blockHours * 60f
    val blockWidthForAMinute = viewportWidth.toPx().div(perMinuteForBlock)
    val scaledXStep = blockWidthForAMinute.div(zoomScale)
    val scaledBlockWidth = (perMinuteForBlock * blockWidthForAMinute).div(zoomScale)
    // Pixels per y unit. For example, 200 px over a y-axis of 0..100 gives 2 px per unit.
    // yAxis.max must be greater than yAxis.min to get a positive, finite step.
    val yStep = height.toPx() / (state.yAxis.max - state.yAxis.min)

    // 현재 줌 배율 이상인 첫 번째 줌 단계
    val zoomFactor = remember(zoomScale) {
        // Picks the first entry of zoomFactorList that is not below zoomScale. With the list [1,
        // 2, 4], a zoomScale of 1.5 gives 2, and a zoomScale of 5 gives 0f because no entry
        // qualifies. The result is passed only to the timeline shapes.
        state.zoom.zoomFactorList.firstOrNull { zoomScale <= it } ?: 0f
    }

    val scrollState = interaction.scrollState
    // Derived states make a recomposition happen only when the visible items or the offset
    // actually change, not on every layout pass. With no visible items, both indices fall back to
    // 0.
    val visibleItemsInfo by remember { derivedStateOf { scrollState.layoutInfo.visibleItemsInfo } }
    val firstIndex by remember { derivedStateOf { visibleItemsInfo.firstOrNull()?.index ?: 0 } }
    val lastIndex by remember { derivedStateOf { visibleItemsInfo.lastOrNull()?.index ?: 0 } }
    val scrollOffset by remember { derivedStateOf { scrollState.firstVisibleItemScrollOffset } }

    // 보이는 아이템 인덱스와 스크롤 오프셋을 interaction 에 반영
    interaction.firstIndex = firstIndex
    interaction.lastIndex = lastIndex
    interaction.scrollOffset = scrollOffset

    // Converts each range into pixel positions once per state, height and yStep. The brushes, the
    // background and several shape lists are keyed on the result.
    val yPositions = remember(state, height, yStep) {
        state.rangeList.map { it.toPosition(height.toPx(), yStep, state.yAxis.min) }
    }

    // All three brushes come from the same builder over the same yPositions. Only the trailing
    // arguments differ, and the last one adds the configured background color.
    val brush = remember(state, height, yPositions) {
        createShaderBrush(chartWidth, height, yPositions)
    }

    val fillingBrush = remember(state, height, yPositions) {
        createShaderBrush(chartWidth, height, yPositions, true)
    }

    val fadeBrush = remember(state, height, yPositions) {
        createShaderBrush(chartWidth, height, yPositions, true, true, state.lineChartConfig.backgroundColor)
    }

    val backgroundShapes = remember(state, height, yPositions) {
        // Keyed on yPositions as well, because fadeBrush is rebuilt whenever yPositions changes.
        createBackgroundShape(viewportWidth.toPx(), height, fadeBrush)
    }

    // Rebuilt whenever the visible range, the scroll offset or the zoom changes. scaledBlockWidth
    // and scaledXStep are not keys themselves, but both derive from zoomScale and state, which are
    // keys.
    val lineShapes = remember(
        firstIndex,
        lastIndex,
        scrollOffset,
        state,
        height,
        yPositions,
        zoomScale,
    ) {
        state.createLineShapes(interaction,
            scaledBlockWidth,
            scaledXStep,
            height,
            yStep,
            yPositions,
            brush,
            fillingBrush,
        )
    }

    // Also keyed on the selected record, so selecting or clearing a record redraws the record
    // shapes.
    val recordShapes = remember(
        interaction.selectedRecord.value,
        firstIndex,
        lastIndex,
        scrollOffset,
        state,
        height,
        yPositions,
        yStep,
        zoomScale,
    ) {
        state.createRecordShapes(interaction, scaledBlockWidth, scaledXStep, height, yStep)
    }

    val currentTime = interaction.currentDate.value
    // Reading currentDate outside the remember makes it a key. When the scroll effect below
    // updates the date, the timeline is rebuilt, and zoomFactor follows zoomScale.
    val timelineShapes = remember(
        currentTime,
        firstIndex,
        lastIndex,
        scrollOffset,
        state,
        height,
        yPositions,
        zoomScale,
    ) {
        state.createTimelineShapes(interaction,
            scaledBlockWidth,
            scaledXStep,
            zoomFactor,
            height,
        )
    }

    // Value, guideline and fade shapes depend only on state and geometry, so scrolling and zooming
    // do not rebuild them.
    val valueShapes = remember(state, height, yStep) {
        state.createValueShapes(height, yStep)
    }

    val guidelineShapes = remember(state, yPositions) {
        state.createGuidelineShapes(yPositions)
    }

    val fadeShapes = remember(state, height) {
        state.createFadeShapes(height)
    }

    // Keyed on every tap and long-press value, including the accumulated drag. Each drag step
    // therefore rebuilds the tooltip.
    val tooltipShapes = remember(
        interaction.isTabActive.value,
        interaction.isLongPressActive.value,
        interaction.tabOffset.value,
        interaction.longPressOffset.value,
        interaction.accDragAmount.value,
        interaction.selectedRecord.value,
        firstIndex,
        lastIndex,
        scrollOffset,
        state,
        height,
        yPositions,
        yStep,
        zoomScale,
    ) {
        state.createTooltipShapes(interaction, scaledBlockWidth, scaledXStep, height, yStep)
    }

    // Only acts while a zoom gesture has scrolling disabled. At other times, such as the first
    // composition or a zoomScale restored by rememberSaveable, it does nothing.
    LaunchedEffect(zoomScale) {
        if (!isScrollEnabled) {
            scrollState.scrollToItem(zoomStartIndex, zoomStartOffset)
        }
    }

    // While a zoom is in progress this effect leaves composition, so zoom-driven scrolling never
    // clears the selection.
    if (isScrollEnabled) {
        // If an animated scroll to a record is flagged, the effect waits for scrolling to stop and
        // then clears the flag, leaving the selection in place. Otherwise, any scroll that starts
        // resets the selection.
        LaunchedEffect(scrollState.isScrollInProgress) {
            if (interaction.isAnimateScrollRecordActive) {
                if (!scrollState.isScrollInProgress) {
                    interaction.isAnimateScrollRecordActive = false
                }
            } else {
                if (scrollState.isScrollInProgress) {
                    interaction.resetSelection()
                }
            }
        }
    }

    // Recomputes the date under the viewport on each change of scroll offset. The date is applied
    // only when it is non-null and not later than midnightInstant(), so scrolling cannot move the
    // current date past that instant.
    LaunchedEffect(scrollOffset) {
        val newCurrentDate = state.getCurrentDate(interaction,
            scaledBlockWidth,
            scaledXStep,
        )
        if (
            newCurrentDate != null &&
            newCurrentDate <= midnightInstant()
        ) {
            interaction.currentDate.value = newCurrentDate
        }
    }

    // When a long press reaches END, the record shown in the tooltip becomes the selected record.
    // The record and tooltip shapes are keyed on that value.
    LaunchedEffect(interaction.longPressState.value) {
        if (interaction.longPressState.value == LongPressState.END) {
            interaction.selectedRecord.value = interaction.tooltipRecord.value
        }
    }

    val hapticFeedback = LocalHapticFeedback.current
    // Fires once each time selectedPoint changes to a non-null value. Clearing it to null gives no
    // feedback.
    LaunchedEffect(interaction.selectedPoint.value) {
        if (interaction.selectedPoint.value != null) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    // A 50 ms eased tween, shared by both halves of the expand and collapse transition.
    val animationSpec: TweenSpec<Float> = remember {
        tween(
            durationMillis = 50,
            delayMillis = 0,
            easing = Ease,
        )
    }

    // Both fades start and end at alpha 1, so switching isExpanded swaps the content over 50 ms
    // without any visible fade.
    AnimatedContent(
        targetState = interaction.isExpanded.value,
        transitionSpec = {
            fadeIn(animationSpec = animationSpec, initialAlpha = 1f) togetherWith
                    fadeOut(animationSpec = animationSpec, targetAlpha = 1f)
        },
        label = "",
    ) {
        // Example: margins of 16 and 16 and a height of 200 that includes an expandHeight of 40
        // give 232 when expanded and 192 when collapsed.
        val finalHeight = if (it) {
            viewportHeight
        } else {
            viewportHeight - (interaction.expandHeight.value)
        }

        val chartModifier = Modifier
            .width(viewportWidth)
            .height(finalHeight)
            .offset(state.size.leftMargin, state.size.topMargin)

        // Children are stacked in declaration order, so later layers draw on top. The order is
        // background, scroll row, watermarks, the clipped line, record and timeline layer, then
        // values, guidelines, fades and, last, tooltips.
        Box(
            modifier = Modifier
                .width(chartWidth)
                .height(finalHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = chartModifier.background(state.lineChartConfig.backgroundColor),
                contentAlignment = Alignment.TopStart,
            ) {
                backgroundShapes.ShapeWithInteraction()
            }

            // The row shares chartModifier with the drawn layers, so tap and long-press offsets
            // are in the same viewport coordinates the shapes use.
            LazyRow(
                modifier = chartModifier
                    .run {
                        // The zoom handler is attached only when zooming is enabled. Otherwise the
                        // modifier chain passes through unchanged.
                        if (state.zoom.isZoomEnabled) {
                            pointerInput(Unit) {
                                awaitEachGesture {
                                    // requireUnconsumed = false lets the gesture start even if
                                    // another handler already consumed the first down event.
                                    awaitFirstDown(requireUnconsumed = false)
                                    var isZoomStarted = false
                                    // Loops until every pointer is up. Only events with exactly
                                    // two pointers change the zoom, so one or three fingers leave
                                    // it alone.
                                    do {
                                        val event = awaitPointerEvent()
                                        // 두 손가락 입력일 때만 줌 처리
                                        if (event.changes.size == 2) {
                                            if (!isZoomStarted) {
                                                // 줌이 시작되면 스크롤을 막고 현재 스크롤 위치를 기억
                                                isZoomStarted = true
                                                isScrollEnabled = false
                                                interaction.resetSelection()
                                                // Stores the visible position that the zoomScale
                                                // effect will scroll back to after every scale step
                                                // in this gesture.
                                                zoomStartIndex = interaction.firstIndex
                                                zoomStartOffset = interaction.scrollOffset
                                            }
                                            zoomCentroid = event.calculateCentroid().x
                                            // calculateZoom is above 1 when the fingers spread
                                            // apart, and dividing by it lowers zoomScale, which
                                            // widens the blocks. For example, a zoomScale of 2
                                            // with a zoom of 1.25 becomes 1.6, which is then
                                            // clamped to the configured bounds.
                                            zoomScale =
                                                (zoomScale / event.calculateZoom()).coerceIn(
                                                    state.zoom.zoomFactorMin,
                                                    state.zoom.zoomFactorMax,
                                                )

                                            // Consumes only the pointer changes that moved, so
                                            // other handlers on this row see them as already
                                            // handled.
                                            event.changes.forEach { pointerInputChange ->
                                                if (pointerInputChange.positionChange() != Offset.Zero) pointerInputChange.consume()
                                            }
                                        }
                                    } while (event.changes.any { change -> change.pressed })
                                    // Runs once the loop sees no pressed pointer. This restores
                                    // user scrolling and brings the scroll-in-progress effect
                                    // back.
                                    isScrollEnabled = true
                                }
                            }
                        } else {
                            this
                        }
                    }
                    .pointerInput(Unit) {
                        // A tap stores its offset and raises the tab flag. Both are keys of the
                        // tooltip shapes.
                        detectTapGestures(
                            onTap = { offset ->
                                interaction.tabOffset.value = offset
                                interaction.isTabActive.value = true
                            },
                        )
                    }
                    .pointerInput(Unit) {
                        // On drag start, the accumulated drag resets to 0 and the start offset is
                        // stored with state START. Each drag adds only the horizontal delta, so
                        // moves of +10 and -4 give 6, with state IN_PROGRESS. The end of the drag
                        // sets END, which commits the tooltip record. A cancel resets the
                        // selection.
                        detectDragGesturesAfterLongPress(
                            onDrag = { _, dragAmount ->
                                interaction.accDragAmount.value += dragAmount.x
                                interaction.longPressState.value = LongPressState.IN_PROGRESS
                            },
                            onDragStart = { offset ->
                                interaction.accDragAmount.value = 0f
                                interaction.longPressOffset.value = offset
                                interaction.isLongPressActive.value = true
                                interaction.longPressState.value = LongPressState.START
                            },
                            onDragEnd = {
                                if (interaction.longPressState.value != LongPressState.END) {
                                    interaction.longPressState.value = LongPressState.END
                                }
                            },
                            onDragCancel = {
                                interaction.resetSelection()
                            },
                        )
                    },
                state = scrollState,
                flingBehavior = maxScrollFlingBehavior(),
                userScrollEnabled = isScrollEnabled && !interaction.isPaging.value,
            ) {
                // 블록 너비만큼의 빈 아이템으로 스크롤 영역을 만든다
                items(state.blockList.size) {
                    // One empty spacer per block, so the scroll range equals the block count
                    // times the scaled block width. Pixels are converted to dp here.
                    Spacer(
                        modifier = Modifier.width(with(LocalDensity.current) { scaledBlockWidth.toDp() }),
                    )
                }
            }

            // Watermarks are drawn above the scroll row but below every chart shape.
            watermarkContent?.forEach { it() }

            // Clips the line, record and timeline shapes horizontally to the viewport, so shapes
            // that scroll past either edge are hidden.
            Box(
                modifier = chartModifier.clipScrollableContainer(Orientation.Horizontal),
                contentAlignment = Alignment.TopStart,
            ) {
                // Within this box, record shapes draw over lines, and timeline shapes draw over
                // both.
                if (interaction.isInitialized.value) {
                    // 초기 데이터가 준비된 뒤에만 그린다
                    lineShapes.forEach { shape ->
                        shape.ShapeWithInteraction()
                    }
                    recordShapes.forEach { shape ->
                        shape.ShapeWithInteraction()
                    }
                    timelineShapes.forEach { shape ->
                        shape.ShapeWithInteraction()
                    }
                }
            }

            // These layers sit outside the clipped box, so they can extend into the margins. The
            // tooltips come last and draw above everything else.
            valueShapes.forEach {
                it.ShapeWithInteraction()
            }

            guidelineShapes.forEach {
                it.ShapeWithInteraction()
            }

            fadeShapes.forEach {
                it.ShapeWithInteraction()
            }

            tooltipShapes.forEach {
                it.ShapeWithInteraction()
            }
        }
    }
}
