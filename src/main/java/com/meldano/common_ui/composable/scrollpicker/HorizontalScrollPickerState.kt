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

/**
 * Sizes, gaps and paddings are Dp, but the line widths are Floats in pixels; their defaults are
 * converted with toPx() using the density at call time. The default lazyListState opens scrolled
 * so initialIndex is the first visible item.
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
    // remember has no keys, so the state is built once for this call site. Later changes to list,
    // width, colors or any other argument are not picked up.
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
