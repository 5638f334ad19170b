/*
 * Draws a picker of up to four side-by-side scrolling columns, each a snapping LazyColumn that
 * reports whichever row sits under its vertical center. VerticalListItemPicker sizes the frame to
 * showItemCount rows, lays out one VerticalList per non-null args object, and draws a one-row
 * highlight band across the center. Each VerticalList pads its items with Dummy rows so the first
 * and last real items can reach the center. It scrolls once to the initial item, then derives the
 * selection from layout info on every scroll and fires the args callbacks when that selection
 * changes.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.composable.conditional

import kotlinx.coroutines.launch

/**
 * 선택 가능한 아이템 스크롤 리스트를 보여주는 컴포넌트입니다. 리스트에 넣을 아이템은 [PickerItem] 이미 구현해놓은
 * [toPickerItem] 확장함수를 상속받아 구현하는 것을 추천합니다.
 *
 * @param modifier 컴포넌트에 대한 Modifier
 * @param itemHeight 각 아이템의 높이
 * @param showItemCount 동시에 노출되는 최대 아이템 수
 * @param isWidthWeightEvenly 너비를 weight로 설정할 것인지에 대한 여부.
 *                            false 면 Arrangement.SpaceEvenly로 배치 됩니다.
 * @param firstArgs List Args 1.
 * @param secondArgs List Args 2.
 * @param thirdArgs List Args 3.
 * @param fourthArgs List Args 4.
 */
@Composable
fun <T> VerticalListItemPicker(
    modifier: Modifier = Modifier,
    itemHeight: Dp = 42.dp,
    showItemCount: Int = 5,
    isWidthWeightEvenly: Boolean = false,
    firstArgs: VerticalListItemPickerArgs<T>,
    secondArgs: VerticalListItemPickerArgs<*>? = null,
    thirdArgs: VerticalListItemPickerArgs<*>? = null,
    fourthArgs: VerticalListItemPickerArgs<*>? = null,
) {
    // Column 컴포넌트는 리스트 하나 개수 만큼 할당하고, Padding이 차지하는 weight 값을 3.5 를 기준으로 뺀다.
    // 그리고 Column 들 간에는 horizontalArrangement = Arrangement.SpaceEvenly 로 경계선을 나눈다.
    val eachColumnWeight =
        (3.5f - (listOfNotNull(secondArgs, thirdArgs, fourthArgs).size + 1)) / 2

    // Frame height is exactly showItemCount rows, e.g. 42.dp × 5 = 210.dp, so the middle row lines
    // up with the highlight band drawn below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(itemHeight * showItemCount),
        contentAlignment = Alignment.TopStart,
    ) {
        // Side padding shrinks as lists are added: one list gives (3.5 − 1) / 2 = 1.25, so
        // 17.25.dp per side, while four lists give −0.25, so 15.75.dp.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp + eachColumnWeight.dp
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            VerticalList(
                showItemCount = showItemCount,
                itemHeight = itemHeight,
                isWidthWeightEvenly = isWidthWeightEvenly,
                args = firstArgs
            )
            secondArgs?.let {
                VerticalList(
                    showItemCount = showItemCount,
                    itemHeight = itemHeight,
                    isWidthWeightEvenly = isWidthWeightEvenly,
                    args = it
                )
            }
            thirdArgs?.let {
                VerticalList(
                    showItemCount = showItemCount,
                    itemHeight = itemHeight,
                    isWidthWeightEvenly = isWidthWeightEvenly,
                    args = it
                )
            }
            fourthArgs?.let {
                VerticalList(
                    showItemCount = showItemCount,
                    itemHeight = itemHeight,
                    isWidthWeightEvenly = isWidthWeightEvenly,
                    args = it
                )
            }
        }
        // Drawn after the Row, so this translucent band is painted over the columns' center row
        // and marks the selection slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .background(
                    color = VCTheme.colors.secondaryLine.copy(
                        alpha = 0.1f
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .align(Alignment.Center)
        )
    }
}

/**
 * One picker column, declared on RowScope so it can take weight(1f) when widths are shared evenly.
 */
@Composable
private fun <T> RowScope.VerticalList(
    showItemCount: Int,
    itemHeight: Dp,
    isWidthWeightEvenly: Boolean,
    args: VerticalListItemPickerArgs<T>,
) {
    // With 5 visible rows this is 2, the number of rows above and below the center row.
    val dummyItemCount = showItemCount / 2
    // Rebuilt only when itemList changes; e.g. [A, B, C] with 5 rows becomes [D, D, A, B, C, D,
    // D], so A can sit in the center with two padding rows above it.
    val items = remember(args.itemList) {
        buildList<PickerItem<T>> {
            repeat(dummyItemCount) { add(PickerItem.Dummy) }
            addAll(args.itemList)
            repeat(dummyItemCount) { add(PickerItem.Dummy) }
        }
    }
    // A caller-supplied state lets outside code read or drive the scroll position; otherwise the
    // column keeps its own.
    val pickerState = args.listScrollState ?: rememberLazyListState()
    // Matches by the wrapped value, so prefix and postfix play no part; the result is −1 when
    // nothing matches.
    val initialItemIndex = items.indexOfFirst {
        (it as? PickerItem.Value<T>)?.value == (args.initialItem as? PickerItem.Value<T>)?.value
    }

    LaunchedEffect(Unit) {
        // Making index − dummyItemCount the first visible row puts the initial item dummyItemCount
        // rows down, i.e. in the center: B at items index 3 scrolls to 1. A miss (−1) is clamped
        // to 0. Keyed on Unit, so this runs only on first composition and later initialItem
        // changes do not rescroll.
        pickerState.scrollToItem((initialItemIndex - dummyItemCount).coerceAtLeast(0))
    }

    // Snapping ends each fling with rows aligned, so one row rests inside the center band.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = pickerState)

    val lazyListCenterY by remember {
        derivedStateOf {
            // Viewport-relative pixels, the same space as the visibleItemsInfo offsets used below;
            // a 210-pixel viewport gives 105.
            pickerState.layoutInfo.viewportSize.height / 2
        }
    }

    // Re-evaluated as layoutInfo changes on each scroll frame, but readers are notified only when
    // the row under the center changes. Example: with 42-pixel rows and center 105, the row at
    // offset 84 covers 84 until 126 and is chosen.
    val selectedPickerItem by remember(items) {
        derivedStateOf {
            pickerState.layoutInfo.visibleItemsInfo
                .firstOrNull { itemInfo ->
                    val itemTop = itemInfo.offset
                    val itemBottom = itemTop + itemInfo.size

                    // The range excludes the bottom edge, so at an exact row boundary only the
                    // lower item matches.
                    lazyListCenterY in itemTop until itemBottom
                }?.let { itemInfo ->
                    // dummy list가 추가된 items를 반환하던, 원래 아이템을 반환하던 선택된 부분은 원본 아이템
                    items.getOrNull(itemInfo.index) ?: items.getOrNull(itemInfo.index + 1)
                }
        }
    }

    // Reruns each time a different row reaches the center; Dummy rows fail the cast, so scrolling
    // over the padding fires nothing.
    LaunchedEffect(selectedPickerItem) {
        (selectedPickerItem as? PickerItem.Value<T>)?.let {
            // Fires for every centered value, including the initial item once the first scroll
            // brings it to the center.
            args.onItemSelected(it)
            // onItemChanged is withheld while the centered value equals initialItem's value, so
            // scrolling back to the starting value is not reported as a change.
            if (it.value != (args.initialItem as? PickerItem.Value<T>)?.value) {
                args.onItemChanged(it)
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // Without isWidthWeightEvenly the column wraps its content width and the Row's SpaceEvenly
    // arrangement spaces the columns.
    val initialWeights =
        Modifier
            .conditional(isWidthWeightEvenly) {
                weight(1f)
            }.fillMaxHeight()

    LazyColumn(
        modifier = initialWeights,
        state = pickerState,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        flingBehavior = flingBehavior,
    ) {
        itemsIndexed(
            items
        ) { index, item ->
            val itemModifier =
                Modifier
                    .conditional(isWidthWeightEvenly) {
                        // Rows stretch to the column width only in weighted mode; heightIn makes
                        // itemHeight a minimum, so each row is at least one slot tall.
                        fillMaxWidth()
                    }.heightIn(itemHeight)
                    .noRippleClickable {
                        // Taps on Dummy rows do nothing.
                        if (item is PickerItem.Value<T>) {
                            coroutineScope.launch {
                                // Same offset rule as the initial scroll brings the tapped row to
                                // the center. Value rows start at index dummyItemCount, so this
                                // target is never negative.
                                pickerState.animateScrollToItem(index - dummyItemCount)
                            }
                        }
                    }

            Box(modifier = itemModifier, contentAlignment = Alignment.Center) {// 아이템
                // Dummy rows stay empty boxes, leaving blank space above the first and below the
                // last real item.
                if (item is PickerItem.Value<T>) {
                    // 아이템 텍스트
                    Text(
                        text = (item.prefix ?: "") + args.displayedTextMapper(item) + (item.postfix
                            ?: ""),
                        style = if (item == selectedPickerItem) VCTheme.typo.bodyB else VCTheme.typo.body,// 선택된 아이템 스타일 분기
                        color = if (item == selectedPickerItem) VCTheme.colors.primary else VCTheme.colors.onSurface40,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Visible
                    )
                }
            }
        }
    }
}

/**
 * Wraps any value as a selectable item; prefix and postfix only surround the text from
 * displayedTextMapper and are not used when matching against initialItem.
 */
fun <T> T.toPickerItem(
    prefix: String? = null,
    postfix: String? = null
): PickerItem.Value<T> {
    return PickerItem.Value(prefix, this, postfix)
}
