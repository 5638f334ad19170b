/*
 * Shows a weight as whole kilograms plus one tenths digit inside a collapsible outlined box. When
 * expanded, it hands two lists to VerticalListItemPicker, one for each part. The caller owns
 * weightInt, weightPrime and expanded, and gets each pick back through the two callbacks, so the
 * shown text changes only when the caller passes new values in.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.PickerItem
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun WeightPicker(
    weightInt: Int,
    weightPrime: Int,
    expanded: Boolean,
    toggleExpansion: () -> Unit,
    onWeightIntChanged: (Int) -> Unit,
    onWeightPrimeChanged: (Int) -> Unit,
    horizontalPadding: Dp = 16.dp,
) {
    // The summary text joins both parts with a dot before the kg resource, so 60 and 5 become
    // "60.5" followed by that unit string.
    ExpandableOutlinedBox(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        title = stringResource(id = R.string.weight),
        text = "$weightInt.$weightPrime" + stringResource(id = R.string.kg),
        isExpanded = expanded,
        onClick = { toggleExpansion() },
        content = {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The lists cover 1 to 610 and 0 to 9 and are built again on every recomposition.
                // A weightInt or weightPrime outside these ranges makes the matching find below
                // return null as the initial item.
                val weightIntList = (1..610).map { it.toPickerItem() }
                // The "." prefix is passed so the tenths column lines up with the decimal text in
                // the summary.
                val weightPrimeList = (0..9).map { it.toPickerItem(prefix = ".") }

                // The whole and tenths pickers report their selections separately, so the caller
                // gets one callback per column changed.
                VerticalListItemPicker(
                    showItemCount = 3,
                    firstArgs = VerticalListItemPickerArgs<Int>(
                        initialItem = weightIntList.find { it.value == weightInt },
                        itemList = weightIntList,
                        onItemSelected = { onWeightIntChanged(it.value) },
                    ),
                    secondArgs = VerticalListItemPickerArgs<Int>(
                        initialItem = weightPrimeList.find { it.value == weightPrime },
                        itemList = weightPrimeList,
                        onItemSelected = { onWeightPrimeChanged(it.value) },
                    ),
                )
            }
        },
    )
}

@Preview
@Composable
fun WeightPickerPreview() {
    // The preview wraps the picker in the app theme and shows it expanded at 60.5 with no-op
    // callbacks.
    VirtualCareTheme {
        WeightPicker(
            weightInt = 60,
            weightPrime = 5,
            expanded = true,
            toggleExpansion = {},
            onWeightIntChanged = {},
            onWeightPrimeChanged = {},
        )
    }
}
