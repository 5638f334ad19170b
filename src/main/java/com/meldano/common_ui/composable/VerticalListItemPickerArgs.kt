/*
 * Bundles a vertical picker's items, optional starting item and scroll state, selection and change
 * callbacks, and a label mapper that defaults to the value's toString.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyListState

data class VerticalListItemPickerArgs<T>(
    val initialItem: PickerItem<T>? = null,
    val itemList: List<PickerItem<T>>,
    val onItemSelected: (PickerItem.Value<T>) -> Unit = {},
    val onItemChanged: (PickerItem.Value<T>) -> Unit = {},
    val displayedTextMapper: PickerItem.Value<T>.() -> String = { value.toString() },
    val listScrollState: LazyListState? = null,
)
