package com.meldano.common_ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import kotlinx.coroutines.delay

/** How long a *_WITH_DELAY drop-down state waits before it opens or closes. */
private const val DROP_DOWN_DELAY_MILLIS = 300L

/**
 * The option rows of a drop-down: each item's text, with a check on the selected ones. A tap
 * reports the item through onClickItem; the caller updates selectedItems.
 */
@Composable
fun <T> DropDownOptionItems(
    items: List<T>,
    selectedItems: List<T>,
    getItemText: @Composable (T) -> String,
    onClickItem: (T) -> Unit,
) {
    items.forEach { item ->
        val selected = item in selectedItems
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClickItem(item) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = getItemText(item),
                modifier = Modifier.weight(1f),
                style = if (selected) VCTheme.typo.bodyB else VCTheme.typo.body,
                color = if (selected) VCTheme.colors.primary else VCTheme.colors.onSurface0,
            )
            if (selected) {
                Icon(painter = painterResource(R.drawable.ic_16_check_on), contentDescription = null, tint = VCTheme.colors.primary)
            }
        }
    }
}

/**
 * An outlined box showing label and text over content that opens below it while isExpanded. A tap
 * on the header calls onClick; onExpanded runs once the box has opened.
 */
@Composable
fun DropDownExpandableOutlineBox(
    modifier: Modifier = Modifier,
    text: String,
    label: String? = null,
    isExpanded: Boolean,
    isEnabled: Boolean = true,
    hasIcon: Boolean = true,
    collapsedBottomPadding: Dp = 0.dp,
    onClick: () -> Unit,
    onExpanded: () -> Unit = VCDropDownPickerEmptyAction,
    content: @Composable () -> Unit,
) {
    val angle by animateFloatAsState(targetValue = if (isExpanded) 180f else 0f, label = "dropDownArrow")
    LaunchedEffect(isExpanded) { if (isExpanded) onExpanded() }
    OutlinedBox(modifier = modifier.padding(bottom = if (isExpanded) 0.dp else collapsedBottomPadding), padding = 0.dp) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = isEnabled, onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                label?.let { OutlinedBoxTitle(title = it, modifier = Modifier.weight(1f)) }
                Text(
                    text = text,
                    modifier = if (label == null) Modifier.weight(1f) else Modifier,
                    style = VCTheme.typo.bodyB,
                    color = if (isEnabled) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface60,
                )
                if (hasIcon) {
                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_down),
                        contentDescription = null,
                        tint = VCTheme.colors.onSurface0,
                        modifier = Modifier.rotate(angle),
                    )
                }
            }
            AnimatedVisibility(visible = isExpanded) { content() }
        }
    }
}

/**
 * Picks one or more items from a list that drops down under a box. The box shows the selected
 * items' texts (or defaultTitle when none is selected) after categoryText. dropDownState says
 * whether the list is open; a *_WITH_DELAY state waits a moment first. A tap on the box calls
 * onClickToExpand, a tap on an item onClickItem (a single selection closes the list through the
 * caller's state). onExpanded runs after the list has opened.
 */
@Composable
fun <T> VCDropDownPicker(
    defaultTitle: String,
    categoryText: String,
    items: List<T>,
    selectedItems: List<T>,
    singleSelection: Boolean = true,
    isEnabled: Boolean = true,
    collapsedBottomPadding: Dp = 0.dp,
    dropDownState: AnimatedDropDownState,
    getItemText: @Composable (T) -> String,
    onExpanded: () -> Unit = VCDropDownPickerEmptyAction,
    onClickItem: (T) -> Unit,
    onClickToExpand: () -> Unit,
    modifier: Modifier = Modifier,
) {
    VCOutlineDropDownPicker(
        modifier = modifier.padding(bottom = if (dropDownState.isExpanded) 0.dp else collapsedBottomPadding),
        defaultTitle = defaultTitle,
        categoryText = categoryText,
        items = items,
        selectedItems = selectedItems,
        singleSelection = singleSelection,
        isEnabled = isEnabled,
        dropDownState = dropDownState,
        getItemText = getItemText,
        onExpanded = onExpanded,
        onClickToExpand = onClickToExpand,
        onClickItem = onClickItem,
    )
}

/**
 * VCDropDownPicker drawn as one outlined box: the header row and, while open, the options.
 */
@Composable
fun <T> VCOutlineDropDownPicker(
    modifier: Modifier = Modifier,
    defaultTitle: String,
    categoryText: String,
    items: List<T>,
    selectedItems: List<T>,
    singleSelection: Boolean = true,
    isEnabled: Boolean = true,
    dropDownState: AnimatedDropDownState,
    getItemText: @Composable (T) -> String,
    onExpanded: () -> Unit = VCOutlineDropDownPickerEmptyAction,
    onClickToExpand: () -> Unit,
    onClickItem: (T) -> Unit,
) {
    val selectedTexts = selectedItems.map { getItemText(it) }
    val title = when {
        selectedTexts.isEmpty() -> defaultTitle
        singleSelection -> selectedTexts.first()
        else -> selectedTexts.joinToString(", ")
    }
    var expanded = dropDownState.isExpanded
    if (dropDownState.shouldDelay) {
        val delayed = remember(dropDownState) { mutableStateOf(!expanded) }
        LaunchedEffect(dropDownState) {
            delay(DROP_DOWN_DELAY_MILLIS)
            delayed.value = dropDownState.isExpanded
        }
        expanded = delayed.value
    }
    DropDownExpandableOutlineBox(
        modifier = modifier,
        text = title,
        label = categoryText.ifEmpty { null },
        isExpanded = expanded,
        isEnabled = isEnabled,
        onClick = VCOutlineDropDownPickerExpandClick(onClickToExpand),
        onExpanded = onExpanded,
    ) {
        Column {
            DropDownOptionItems(items = items, selectedItems = selectedItems, getItemText = getItemText, onClickItem = onClickItem)
        }
    }
}
