/*
 * Draws glucose notification setting rows in Compose. One is a tappable row with a title, an
 * optional description, a trailing value and an arrow. The other is an expandable row whose
 * horizontal scroll picker chooses a glucose threshold. The row composable has three overloads
 * that all end in the AnnotatedString one, either by formatting a value and condition into an HTML
 * resource string or by wrapping plain text. The picker composable keeps the picked value in one
 * MutableIntState that it hands to the scroll picker state, so the scroll picker writes it, the
 * header text re-reads it and onScrollFinished reports it.
 */
package com.meldano.common_ui.composable

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.scrollpicker.HorizontalScrollPicker
import com.meldano.common_ui.composable.scrollpicker.HorizontalScrollPickerColors
import com.meldano.common_ui.composable.scrollpicker.HorizontalScrollPickerState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.getScreenWidth
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.toAnnotatedStringFromHtml
import com.meldano.common_ui.util.composable.toPx

/**
 * Formats the value and the condition's text into the item resource string and parses its HTML
 * markup. The resulting AnnotatedString selects the third overload.
 */
@Composable
fun GlucoseSettingDepthItem(
    @StringRes title: Int,
    condition: GlucoseNotificationCondition,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    initialGlucoseValue: Int,
    depthDescription: String
) {
    val description = stringResource(
        id = R.string.notification_glucose_item_desc,
        initialGlucoseValue,
        stringResource(id = condition.stringRes)
    ).toAnnotatedStringFromHtml()

    GlucoseSettingDepthItem(
        title = title,
        modifier = modifier,
        onClick = onClick,
        description = description,
        depthDescription = depthDescription
    )
}

@Composable
fun GlucoseSettingDepthItem(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    description: String? = null,
    depthDescription: String
) {
    // Plain text is wrapped with no styling. A null description stays null, so the description
    // line and its spacer are left out.
    val annotatedStringDescription = if (description != null) {
        buildAnnotatedString {
            append(description)
        }
    } else {
        null
    }

    GlucoseSettingDepthItem(
        title = title,
        modifier = modifier,
        onClick = onClick,
        description = annotatedStringDescription,
        depthDescription = depthDescription
    )
}

/**
 * The whole row takes taps without a ripple. The title column gets the weight, so long titles wrap
 * while the trailing value and arrow keep their natural width.
 */
@Composable
fun GlucoseSettingDepthItem(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    description: AnnotatedString? = null,
    depthDescription: String
) {
    Row(
        modifier = modifier.noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = title),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body
            )
            if (description != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.footnote
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = depthDescription,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The arrow is decorative, so it has no content description. requiredSizeIn keeps it at
        // least 8 by 16 dp even when the row is tight.
        Image(
            painter = painterResource(id = R.drawable.ic_16_arr_right),
            contentDescription = null,
            modifier = Modifier.requiredSizeIn(
                minWidth = 8.dp,
                minHeight = 16.dp
            ),
            colorFilter = ColorFilter.tint(color = VCTheme.colors.onSurface40)
        )
    }
}

/**
 * When isExpanded is false only the header row shows. This composable never changes isExpanded
 * itself, so the caller must flip it, for example from onClick.
 */
@Composable
fun GlucoseHorizontalPicker(
    @StringRes title: Int,
    condition: GlucoseNotificationCondition,
    initialGlucoseValue: Int,
    minGlucoseValue: Int,
    maxGlucoseValue: Int,
    modifier: Modifier = Modifier,
    expandable: Boolean = false,
    isExpanded: Boolean = true,
    onExpanded: (Boolean) -> Unit = {},
    onClick: () -> Unit = {},
    pickerAttrItem: GlucoseHorizontalPickerAttrItem = GlucoseHorizontalPickerAttrItem.Normal,
    onScrollFinished: (Int) -> Unit
) {
    val colors = HorizontalScrollPickerColors.default
    // Keyed on initialGlucoseValue, so a new initial value from the caller discards the user's
    // current pick and restarts from that value.
    val pickedDurationState = remember(initialGlucoseValue) { mutableIntStateOf(initialGlucoseValue) }
    val minValueState = remember(minGlucoseValue) { mutableIntStateOf(minGlucoseValue) }

    // Both bounds are divided by the step with integer division, so the list holds the multiples
    // of interval between them. For min 70, max 180 and interval 10 the range is 7..18 and the
    // list is 70, 80 … 180, twelve items. A min of 75 also starts at 70, because the division
    // rounds down.
    val range = ((minValueState.intValue / pickerAttrItem.interval)..(maxGlucoseValue / pickerAttrItem.interval))
    val durationPickerItem = mutableListOf<Int>().apply {
        for (time in range) {
            add(element = time * pickerAttrItem.interval)
        }
    }

    // A value not on the list, such as one off the step or outside the bounds, snaps to the first
    // item, writing state during composition. If max/interval is below min/interval the list is
    // empty and first() throws NoSuchElementException.
    if(durationPickerItem.indexOf(pickedDurationState.intValue) < 0) {
        pickedDurationState.intValue = durationPickerItem.first()
    }

    val index = durationPickerItem.indexOf(pickedDurationState.intValue)

    // Keyed on the index and the min holder. So this holder, and the LazyListState keyed on it,
    // are recreated whenever the picked value moves to another index or minGlucoseValue changes.
    val initialIndex = remember(index, minValueState) { mutableIntStateOf(index) }
    // The list state starts with the picked item as its first visible index.
    val lazyListState = remember(initialIndex) {
        androidx.compose.foundation.lazy.LazyListState(initialIndex.intValue)
    }
    // Built on every composition, but only kept when the picked value, minimum state, maximum or
    // step type changes.
    val glucoseHorizontalScrollPickerState = getGlucoseHorizontalScrollPickerState(
        colors = colors,
        list = durationPickerItem,
        state = pickedDurationState,
        showItemCount = pickerAttrItem.showItemCount,
        listState = lazyListState
    )
    // The keys are the state holders themselves, and those are replaced only when
    // initialGlucoseValue or minGlucoseValue changes. A new max or pickerAttrItem also rebuilds
    // the picker state.
    val pickerState = remember(pickedDurationState, minValueState, maxGlucoseValue, pickerAttrItem) {
        glucoseHorizontalScrollPickerState
    }

    // Reads pickedDurationState, so the header text follows the picker live and shows each value
    // as soon as the scroll picker writes it.
    val dynamicDescription = stringResource(
        id = R.string.notification_glucose_item_desc,
        pickedDurationState.intValue,
        stringResource(id = condition.stringRes)
    ).toAnnotatedStringFromHtml()

    val description: AnnotatedString = dynamicDescription

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
        Text(
            text = description,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )

        // Tapping the arrow calls onClick rather than toggling anything here. The arrow is turned
        // 180 degrees while expanded.
        if (expandable) {
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_16_arr_down),
                contentDescription = null,
                modifier = Modifier
                    .rotate(if (isExpanded) 180f else 0f)
                    .noRippleClickable(onClick),
                colorFilter = ColorFilter.tint(color = VCTheme.colors.onSurface40)
            )
        }
    }

    // The picker area is a fixed 114 dp tall box filled with the picker's background color.
    AnimatedVisibility(
        visible = isExpanded
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(114.dp)
                .background(colors.backgroundColor)
        ) {
            // The callback reads the shared state when the scroll ends, so it reports the value
            // the scroll picker last wrote, not the initial one.
            HorizontalScrollPicker(
                state = pickerState,
                onScrollFinished = {
                    onScrollFinished(pickedDurationState.intValue)
                }
            )
        }

        // Runs on every composition of the animated content and reports whether the enter or exit
        // transition is still running. Callers may get true many times during the animation, then
        // false once it settles.
        onExpanded(transition.isRunning)
    }
}

/**
 * Maps fixed layout defaults onto HorizontalScrollPickerState under different names, for example
 * itemWidth feeds unit1Size and lineWidth feeds centerLineWidth, so edit by the target name. Line
 * widths are converted to pixels with toPx for the current density, and width defaults to the
 * screen width. The shown caller passes only colors, list, state, showItemCount and listState.
 * There, the rememberLazyListState default goes unused and initialIndex reaches the state as 0.
 */
@Composable
private fun getGlucoseHorizontalScrollPickerState(
    colors: HorizontalScrollPickerColors,
    list: List<Int> = listOf(),
    state: MutableState<Int>,
    unit: String = "",
    width: Dp = getScreenWidth(),
    itemWidth: Dp = 32.dp,
    selectedItemWidth: Dp = 50.dp,
    itemHeight: Dp = 32.dp,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 16.dp,
    spacing: Dp = 16.dp,
    edgeStart: Dp = 50.dp,
    edgeEnd: Dp = 50.dp,
    unitPaddingStart: Dp = 16.dp,
    unitPaddingEnd: Dp = 16.dp,
    unitWidth: Dp = 24.dp,
    unitSpacing: Dp = 32.dp,
    lineWidth: Float = 1.dp.toPx(),
    selectedLineWidth: Float = 2.dp.toPx(),
    indicatorWidth: Float = 2.dp.toPx(),
    indicatorHeight: Float = 2.dp.toPx(),
    textSize: TextUnit = 17.sp,
    pickerHeight: Dp = 40.dp,
    showItemCount: Int = 21,
    initialIndex: Int = 0,
    listState: LazyListState = rememberLazyListState(initialIndex)
) = HorizontalScrollPickerState(
    colors = colors,
    list = list,
    pickedValue = state,
    label = unit,
    width = width,
    unit1Size = itemWidth,
    unit5Size = selectedItemWidth,
    unit10Size = itemHeight,
    unit1Gap = paddingStart,
    unit5Gap = paddingEnd,
    unit10Gap = spacing,
    startPadding = edgeStart,
    endPadding = edgeEnd,
    topPadding = unitPaddingStart,
    bottomPadding = unitPaddingEnd,
    valueHeight = unitWidth,
    valueTextPadding = unitSpacing,
    centerLineWidth = lineWidth,
    unit1LineWidth = selectedLineWidth,
    unit5LineWidth = indicatorWidth,
    unit10LineWidth = indicatorHeight,
    textSize = textSize,
    height = pickerHeight,
    visibleItemCount = showItemCount,
    lazyListState = listState,
    initialIndex = initialIndex
)
