/*
 * Draws a row of equal-width text options over a rounded highlight that slides behind the selected
 * one. The Row reports its measured pixel size into state. That size sets the highlight's height,
 * and its width divided by the item count sets each step of the highlight's offset. A tap calls
 * onChange and turns on animation. The highlight only moves once the caller passes the new
 * selectedItem back in.
 */
package com.meldano.common_ui.composable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.composable.toDp

/**
 * ## TextSelector()
 *
 * 입력받은 요소 중 하나의 텍스트를 선택할 수 있는 컴포넌트입니다.
 *
 * @param modifier 기본 수식어 입니다.
 * @param selectedItem 선택된 요소를 전달합니다.
 * @param items 선택할 수 있는 요소를 리스트로 전달합니다.
 * @param onChange 선택된 요소가 변경될 때 호출될 콜백을 전달합니다.
 * @param getTitle 택스트를 불러오는 람다 함수를 전달합니다.
 * @param backgroundColor 배경 색상을 전달합니다.
 * @param selectorColor 선택자 색상을 전달합니다.
 */
@Composable
fun <T> TextSelector(
    modifier: Modifier = Modifier,
    selectedItem: T,
    items: List<T>,
    onChange: (T) -> Unit,
    getTitle: (T) -> String,
    backgroundColor: Color = VCTheme.colors.surface99,
    selectorColor: Color = VCTheme.colors.surface90
) {
    // Guards the divisions by items.size below, including fillMaxWidth(1f / items.size).
    if (items.isEmpty()) throw IllegalStateException("TextSelector's items is empty")
    // True only from a tap until the slide animation finishes, so selection changes made outside a
    // tap jump straight to place.
    var isClicked by remember { mutableStateOf(false) }
    // Stays 0 until the Row is first measured, so the highlight starts with zero width steps.
    var parentWidth by remember { mutableFloatStateOf(0f) }
    val itemWidth by remember(items.size) { derivedStateOf { parentWidth / items.size } }

    // Copied from the Row's measured height so the highlight covers the full text cell, padding
    // included.
    var itemHeight by remember { mutableFloatStateOf(0f) }
    // Pixel offset: with parentWidth 300 and 3 items, itemWidth is 100, so the third item (index
    // 2) gives 200.
    val offset = items.indexOf(selectedItem) * itemWidth
    // Keeps running toward the target even when not shown, and clears isClicked when it settles.
    val animatedOffset by animateDpAsState(
        targetValue = offset.toDp(),
        label = "selectorAnimation",
        finishedListener = {
            isClicked = false
        }
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor, shape = RoundedCornerShape(12.dp))
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Drawn before the Row so the text paints on top of the highlight.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f / items.size)
                .height(itemHeight.toDp())
                .offset(x = if (isClicked) animatedOffset else offset.toDp(), y = 0.dp)
                .background(selectorColor, RoundedCornerShape(12.dp))
        )
        // Writing both values to state recomposes the selector whenever the Row's size changes.
        Row(
            modifier = Modifier
                .onSizeChanged { itemHeight = it.height.toFloat(); parentWidth = it.width.toFloat() }
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each Text has weight 1f, so all items share the width equally.
            items.forEach { item ->
                Text(
                    text = getTitle(item),
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable { onChange(item); isClicked = true }
                        .padding(8.dp),
                    textAlign = TextAlign.Center,
                    style = when (selectedItem) {
                        // Matches when selectedItem equals this item, which gives the bold, darker
                        // style.
                        item -> VCTheme.typo.subheadB.copy(color = VCTheme.colors.onSurface0)
                        else -> VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface40)
                    }
                )
            }
        }
    }
}

/**
 * Renders only the theme with empty content and no TextSelector.
 */
@Preview
@Composable
fun TextSelectorPreview() = VirtualCareTheme(true) {
}
