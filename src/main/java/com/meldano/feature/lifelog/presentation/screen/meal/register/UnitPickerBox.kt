/*
 * Shows a rounded field with a title, the current value's text and a down arrow, and lets the user
 * replace the value from a bottom-sheet list. UnitPickerBox keeps only whether the sheet is open.
 * It pairs each list item with a flag that is true when the item equals the current value and
 * passes the pairs to SelectorModal, which draws each pair through SelectableItem. A tap marks
 * that row, reports the item and closes the sheet, so the caller must pass the new value back in
 * for the field's text to change.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Preview
@Composable
private fun PickerBoxPreview() {
    VirtualCareTheme(true) {
        // The preview keeps the selection in local state and writes every pick into it, which is
        // the loop a real caller has to provide.
        var selectedText by remember { mutableStateOf("g") }

        val itemList = persistentListOf("g", "%", "mg", "mL", "ug")

        UnitPickerBox(
            title = "단위",
            value = selectedText,
            itemList = itemList,
            onItemSelected = {
                selectedText = it
            },
        )
    }
}

/**
 * Draws one list row from an item paired with its selected flag. A selected row tints its text and
 * a trailing check icon with the primary colour, while other rows use onSurface0 and show no icon.
 * The text takes weight 1f, so the check is pushed to the row's end.
 */
@Composable
private fun <T> SelectableItem(
    modifier: Modifier = Modifier,
    item: Pair<T, Boolean>,
    onClicked: () -> Unit,
    displayText: (T) -> String = { it.toString() },
) {
    Row(
        modifier = modifier.singleClickable(
            onClick = onClicked,
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val (value, isSelected) = item

        val contentColor = if (isSelected) VCTheme.colors.primary else VCTheme.colors.onSurface0

        Text(
            modifier = Modifier.weight(1f),
            text = displayText(value),
            color = contentColor,
            style = VCTheme.typo.bodyB,
        )

        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.ic_24_check),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = contentColor,
            )
        }
    }
}

/**
 * Copies items into a state list with a keyless remember, so later changes to items are not seen
 * while the sheet stays in composition. The copy is rebuilt only when the sheet is shown again.
 * Each row's tap reselects, reports and dismisses, in that order.
 */
@Composable
internal fun <T> SelectorModal(
    title: String,
    items: List<Pair<T, Boolean>>,
    dismiss: () -> Unit,
    onSelected: (T) -> Unit,
    displayText: (T) -> String = { it.toString() },
) {
    BottomSheetModal(
        onDismissRequest = dismiss,
        title = title,
    ) {
        val mutableItems = remember { items.toMutableStateList() }
        Column(
            modifier = Modifier.verticalScroll(
                state = rememberScrollState(),
            ),
        ) {
            // Reading the state list here means rewriting an entry recomposes the rows with their
            // new flags.
            mutableItems.forEach { item ->
                SelectableItem(
                    modifier = Modifier.padding(16.dp),
                    item = item,
                    onClicked = {
                        for (i in mutableItems.indices) {
                            // Every pair is rewritten, so only rows equal to the tapped value stay
                            // true. For example, tapping mg in g, %, mg gives false, false, true.
                            // If the same value appears twice, both rows become selected.
                            val value = mutableItems[i].first
                            mutableItems[i] = value to (value == item.first)
                        }
                        onSelected(item.first)
                        dismiss()
                    },
                    displayText = displayText,
                )
            }
        }
    }
}

@Preview
@Composable
private fun SelectorModalSimplePreview() {
    VirtualCareTheme(true) {
        // Sample ints with the first one preselected, shown through the default toString display.
        SelectorModal(
            title = "title",
            items = listOf(1 to true, 2 to false, 3 to false),
            dismiss = {},
            onSelected = {},
        )
    }
}

@Composable
fun <T> UnitPickerBox(
    title: String,
    value: T,
    itemList: ImmutableList<T>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    displayText: (T) -> String = { it.toString() },
    onItemSelected: (T) -> Unit = {},
) {
    // Set to true only by a tap on the enabled box and cleared only by the sheet's dismiss. Plain
    // remember means it does not survive a configuration change.
    var isModalOpened by remember { mutableStateOf(false) }
    // Shared by the title, the value and the arrow, so a disabled box greys out all three.
    val disabledColor = VCTheme.colors.onSurface70
    Box(
        modifier = modifier
            .height(62.dp)
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(20.dp),
            )
            .conditional(enabled) {
                border(1.dp, VCTheme.colors.secondaryLine, RoundedCornerShape(20.dp))
            }
            .padding(
                horizontal = 16.dp,
            )
            .conditional(enabled) {
                singleClickable(
                    onClick = {
                        isModalOpened = true
                    },
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = if (enabled) VCTheme.colors.onSurface60 else disabledColor,
                    style = VCTheme.typo.caption1.copy(platformStyle = PlatformTextStyle(false)),
                )
                Text(
                    text = displayText(value),
                    color = if (enabled) {
                        VCTheme.colors.onSurface0
                    } else {
                        disabledColor
                    },
                    style = VCTheme.typo.body.copy(platformStyle = PlatformTextStyle(false)),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(R.drawable.ic_16_arr_down),
                contentDescription = null,
                tint = if (enabled) VCTheme.colors.onSurface0 else disabledColor,
            )
        }
    }
    // The sheet is composed only while open, so its remembered item copy starts fresh on each
    // opening.
    if (isModalOpened) {
        SelectorModal(
            title = title,
            items = itemList.map { it to (it == value) },
            dismiss = {
                isModalOpened = false
            },
            onSelected = onItemSelected,
            displayText = displayText,
        )
    }
}
