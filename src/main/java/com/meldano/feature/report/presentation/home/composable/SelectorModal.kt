/*
 * Shows a bottom-sheet picker in which the user picks one entry from a list, then confirms or
 * cancels. SelectorModal copies the caller's items into remembered snapshot state and draws each
 * one through SelectableItem. A tap on an unselected row clears every flag and marks only that
 * row. The confirm button passes the first selected entry to positiveAction and then calls
 * dismiss. The cancel button calls negativeAction and then dismiss. The preview functions render
 * the modal with sample lists, with and without descriptions.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.singleClickable

/**
 * Draws one row: title, optional description and a check mark when selected. The whole row is the
 * tap target, and onClicked is wrapped in singleClickable.
 */
@Composable
private fun SelectableItem(
    modifier: Modifier = Modifier,
    item: SelectorItem,
    onClicked: () -> Unit,
) {
    // One colour drives the title, the description and the check tint, so a selected row is
    // recoloured as a unit.
    val textColor = if (item.isSelected) VCTheme.colors.primary else VCTheme.colors.onSurface0
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .singleClickable { onClicked() }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the text take all width the icon leaves, which pushes the check mark to
        // the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                style = if (item.isSelected) {
                    VCTheme.typo.bodyB.copy(color = textColor)
                } else {
                    VCTheme.typo.body.copy(color = textColor)
                },
            )
            // A blank description is skipped entirely, so no empty line or 4dp gap appears under
            // the title.
            if (item.description.isNotBlank()) {
                Text(
                    text = item.description,
                    style = VCTheme.typo.footnote.copy(color = textColor)
                )
            }
        }
        if (item.isSelected) {
            // Centred vertically on its own, while the text column stays top-aligned, so it sits
            // mid-row even when a description adds height.
            Image(
                painter = painterResource(com.meldano.common_ui.R.drawable.ic_24_check),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(textColor)
            )
        }
    }

}

/**
 * Both callbacks are nullable and default to no-ops, and the trailing dismiss runs after either
 * button. The list is expected to hold a selected item when confirm is pressed, because first {
 * it.isSelected } throws NoSuchElementException if none is selected.
 */
@Composable
fun SelectorModal(
    title: String,
    description: String? = "",
    items: List<SelectorItem>,
    positive: String,
    positiveAction: ((SelectorItem) -> Unit)? = {},
    negative: String,
    negativeAction: (() -> Unit)? = {},
    dismiss: () -> Unit
){
    // remember has no key, so only the first items list is copied; a different list passed on
    // recomposition does not replace the current selection.
    val mutableItems = remember { mutableStateListOf(*items.toTypedArray()) }
    BottomSheetModal(
        onDismissRequest = dismiss,
        title = title,
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                text = positive,
                onClick = {
                    val item = mutableItems.first { it.isSelected }
                    positiveAction?.invoke(item)
                    dismiss.invoke()
                }
            ),
            negativeButton = ButtonInfo(
                text = negative,
                onClick = {
                    negativeAction?.invoke()
                    dismiss.invoke()
                },
            )
        ),
    ) {
        // Both null and blank values hide the centred description text.
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                style = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface40),
                textAlign = TextAlign.Center
            )
        }
        // The Box stacks the gradient spacer on top of the scrolling column, aligned to its bottom
        // edge.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // Rows are addressed by index so a tap can replace the element in the state list,
                // which recomposes that row.
                mutableItems.forEachIndexed { index, item ->
                    SelectableItem(item = item, onClicked = {
                        if (!mutableItems[index].isSelected) {
                            // All flags are cleared before the tapped one is set, so one row ends
                            // selected even if the caller passed several. Example: with A
                            // selected, tapping C at index 2 sets A, B and C false, then stores C
                            // with isSelected true. Tapping a selected row changes nothing, so a
                            // tap cannot leave nothing selected.
                            mutableItems.replaceAll { it.copy(isSelected = false) }
                            mutableItems[index] = item.copy(isSelected = !item.isSelected)
                        }
                    })
                    // A divider needs the item's hasDivider flag and is never drawn after the last
                    // row.
                    if (item.hasDivider && index != mutableItems.lastIndex) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = VCTheme.colors.secondaryLine
                        )
                    }
                }
                // This extra 24dp matches the fade overlay's height, so the last row can scroll
                // above the faded band.
                Spacer(modifier = Modifier.height(24.dp))
            }
            // The band fades from transparent to surface99 over the bottom 24dp and hints that
            // more rows lie below.
            Spacer(modifier = Modifier
                .height(24.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            VCTheme.colors.surface99
                        )
                    )
                )
            )
        }

    }
}

/**
 * The empty trailing lambda is dismiss, and the default no-op actions are used. The first item
 * shows a description line and a check mark.
 */
@Preview
@Composable
private fun SelectorModalPreview(
    title: String = "테스트",
    items: List<SelectorItem> = listOf(
        SelectorItem(title = "Fendaria G7 2차", description = "11.18 ~ 착용중", isSelected = true),
        SelectorItem(title = "i-SENS CareSens 1차", description = "11.18 ~ 착용중", isSelected = false),
        SelectorItem(title = "Fendaria G7 1차", description = "11.18 ~ 착용중", isSelected = false),
    ),
    positive: String = "확인",
    negative: String = "취소"
) {
    // The whole modal is wrapped in the app theme so VCTheme colours and type resolve.
    VirtualCareTheme(true) {
        SelectorModal(
            title = title,
            items = items,
            positive = positive,
            negative = negative
        ) {

        }
    }
}

/**
 * Covers the centred description text, with a two-line message split by \n, over rows that have
 * titles only.
 */
@Preview
@Composable
private fun SelectorModalPreview2(
    title: String = "테스트",
    description: String = "서로 다른 센서는 동시에 볼 수 없습니다.\n보고싶은 센서를 선택하세요.",
    items: List<SelectorItem> = listOf(
        SelectorItem(title = "Fendaria G7 2차", isSelected = true),
        SelectorItem(title = "i-SENS CareSens 1차", isSelected = false),
        SelectorItem(title = "Fendaria G7 1차", isSelected = false),
    ),
    positive: String = "확인",
    negative: String = "취소"
) {
    VirtualCareTheme(true) {
        SelectorModal(
            title = title,
            description = description,
            items = items,
            positive = positive,
            negative = negative
        ) {

        }
    }
}

/**
 * The plainest case, with no modal description and no item descriptions, so each row shows a
 * single title line.
 */
@Preview
@Composable
private fun SelectorModalSimplePreview(
    title: String = "테스트",
    items: List<SelectorItem> = listOf(
        SelectorItem(title = "Fendaria G7 2차", isSelected = true),
        SelectorItem(title = "i-SENS CareSens 1차", isSelected = false),
        SelectorItem(title = "Fendaria G7 1차", isSelected = false),
    ),
    positive: String = "확인",
    negative: String = "취소"
) {
    VirtualCareTheme(true) {
        SelectorModal(
            title = title,
            items = items,
            positive = positive,
            negative = negative
        ) {

        }
    }
}
