/*
 * Builds and holds the state of a horizontal ruler-style scroll picker: the value list, the picked
 * value as a MutableState, the drawing geometry and the LazyListState that scrolls it.
 * rememberHorizontalScrollPickerState wraps the constructor in remember so the object survives
 * recomposition. The class then exposes its constructor values again under drawing-oriented names
 * through plain getters, and extraTopHeight is the only value it computes.
 */
package com.meldano.common_ui.composable.scrollpicker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldano.common_ui.util.composable.toPx
import com.meldano.common_ui.util.screenWidth
import androidx.compose.runtime.Stable

/**
 * remember has no keys, so the state is built on first composition only. Later argument changes,
 * including a new list or pickedValue, are ignored until this call leaves composition.
 */
@Composable
fun <T> rememberHorizontalScrollPickerState(
    // Color Props
    horizontalScrollPickerColors: HorizontalScrollPickerColors,
    // Picker Props
    list: List<T>? = emptyList(),
    pickedValue: MutableState<T>,
    label: String? = "",
    width: Dp = screenWidth,
    // Style Props
    unit1Size: Dp = 32.dp,
    unit5Size: Dp = 50.dp,
    unit10Size: Dp = 32.dp,
    unit1Gap: Dp = 16.dp,
    unit5Gap: Dp = 16.dp,
    unit10Gap: Dp = 16.dp,
    startPadding: Dp = 50.dp,
    endPadding: Dp = 50.dp,
    topPadding: Dp = 16.dp,
    bottomPadding: Dp = 16.dp,
    valueHeight: Dp = 24.dp,
    valueTextPadding: Dp = 32.dp,
    centerLineWidth: Float = 1.dp.toPx(),
    unit1LineWidth: Float = 2.dp.toPx(),
    unit5LineWidth: Float = 2.dp.toPx(),
    unit10LineWidth: Float = 2.dp.toPx(),
    textSize: TextUnit = 17.sp,
    height: Dp = 40.dp,
    // Index
    visibleItemCount: Int = 21,
    initialIndex: Int = 0,
    // Scroll Props
    lazyListState: LazyListState? = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex),
) = remember {
    // By default lazyListState comes from rememberLazyListState starting at initialIndex. The null
    // fallback in the class applies only when a caller passes null explicitly.
    HorizontalScrollPickerState(
        colors = horizontalScrollPickerColors,
        list = list,
        pickedValue = pickedValue,
        label = label,
        width = width,
        unit1Size = unit1Size,
        unit5Size = unit5Size,
        unit10Size = unit10Size,
        unit1Gap = unit1Gap,
        unit5Gap = unit5Gap,
        unit10Gap = unit10Gap,
        startPadding = startPadding,
        endPadding = endPadding,
        topPadding = topPadding,
        bottomPadding = bottomPadding,
        valueHeight = valueHeight,
        valueTextPadding = valueTextPadding,
        centerLineWidth = centerLineWidth,
        unit1LineWidth = unit1LineWidth,
        unit5LineWidth = unit5LineWidth,
        unit10LineWidth = unit10LineWidth,
        textSize = textSize,
        height = height,
        visibleItemCount = visibleItemCount,
        initialIndex = initialIndex,
        lazyListState = lazyListState,
    )
}

/**
 * State of a HorizontalScrollPicker: the values (list), the picked one, the ruler's geometry and
 * its scroll position. unitNSize is the length of every Nth tick and unitNLineWidth its stroke
 * (pixels); startPadding/endPadding inset the ruler from the sides and fade its ends; the value
 * text (label appended) sits above the ruler within topPadding, valueHeight and valueTextPadding.
 */
@Stable
class HorizontalScrollPickerState<T>(
    val colors: HorizontalScrollPickerColors,
    val list: List<T>?,
    val pickedValue: MutableState<T>,
    val label: String?,
    val width: Dp,
    val unit1Size: Dp,
    val unit5Size: Dp,
    val unit10Size: Dp,
    val unit1Gap: Dp,
    val unit5Gap: Dp,
    val unit10Gap: Dp,
    val startPadding: Dp,
    val endPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val valueHeight: Dp,
    val valueTextPadding: Dp,
    val centerLineWidth: Float,
    val unit1LineWidth: Float,
    val unit5LineWidth: Float,
    val unit10LineWidth: Float,
    val textSize: TextUnit,
    val height: Dp,
    val visibleItemCount: Int,
    val initialIndex: Int,
    lazyListState: LazyListState?,
) {
    /**
     * With no list state given, a new LazyListState starts at initialIndex. Because the whole
     * object is remembered, that scroll state lives as long as the object does.
     */
    val scrollState: LazyListState = lazyListState ?: LazyListState(firstVisibleItemIndex = initialIndex)

    /**
     * A null list reads as empty, so drawing code can iterate without null checks.
     */
    val pointList: List<T> get() = list.orEmpty()
    val showItemCount: Int get() = visibleItemCount
    val horizontalScrollPickerColors: HorizontalScrollPickerColors get() = colors
    /**
     * This is the text appended after the value; a null label adds nothing.
     */
    val pickedValuePostfix: String get() = label.orEmpty()

    val yAxisUnit1: Dp get() = unit1Size
    val yAxisUnit5: Dp get() = unit5Size
    val yAxisUnit10: Dp get() = unit10Size
    /**
     * The center line's vertical extent reuses the picker height, 40dp by default.
     */
    val yAxisCenter: Dp get() = height
    val pathUnit1StrokeWidth: Float get() = unit1LineWidth
    val pathUnit5StrokeWidth: Float get() = unit5LineWidth
    val pathUnit10StrokeWidth: Float get() = unit10LineWidth
    val pathCenterStrokeWidth: Float get() = centerLineWidth

    val leftMargin: Dp get() = startPadding
    val rightMargin: Dp get() = endPadding
    /**
     * These are the same values as leftMargin and rightMargin, so changing startPadding or
     * endPadding moves the inset and the fade together.
     */
    val leftFade: Dp get() = startPadding
    val rightFade: Dp get() = endPadding
    val topMargin: Dp get() = topPadding
    val textHeightMargin: Dp get() = valueTextPadding
    /**
     * This is the space reserved above the ticks for the value text, and only half of
     * valueTextPadding counts toward it. With defaults it is 16dp + 24dp + 32dp/2 = 56dp.
     */
    val extraTopHeight: Dp get() = topPadding + valueHeight + valueTextPadding / 2
    val extraBottomHeight: Dp get() = bottomPadding
}
