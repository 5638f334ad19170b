/*
 * Shows a height entry control: a collapsible outlined box whose summary reads the current height
 * as whole centimetres, a dot and one decimal digit, and which reveals a two-column scroll picker
 * when expanded. It holds no state of its own. The caller owns the height values and the expanded
 * flag, and changes them through the callbacks.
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
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun HeightPicker(
    heightInt: Int, heightPrime: Int, expanded: Boolean, toggleExpansion: () -> Unit,
    onHeightIntChanged: (Int) -> Unit, onHeightPrimeChanged: (Int) -> Unit
) {
    // The summary is rebuilt from both parameters on each recomposition, so 170 and 5 read "170.5"
    // followed by the cm string resource.
    ExpandableOutlinedBox(
        stringResource(R.string.height),
        "$heightInt.$heightPrime${stringResource(R.string.cm)}",
        Modifier.padding(horizontal = 16.dp),
        isExpanded = expanded,
        onClick = { toggleExpansion() },
        content = {
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Whole centimetres and the single decimal digit are picked separately
                val heightIntValues = (1..270).map { it.toPickerItem() }
                val heightPrimeValues =
                    (0..9).map { it.toPickerItem(".") }

                // Selections only report item values upward. The shown height changes only when
                // the caller passes new values back. find gives null if heightInt is outside
                // 1..270 or heightPrime outside 0..9.
                VerticalListItemPicker(
                    showItemCount = 3,
                    firstArgs = VerticalListItemPickerArgs(
                        initialItem = heightIntValues.find { it.value == heightInt },
                        itemList = heightIntValues,
                        onItemSelected = { onHeightIntChanged(it.value) }
                    ),
                    secondArgs = VerticalListItemPickerArgs(
                        initialItem = heightPrimeValues.find { it.value == heightPrime },
                        itemList = heightPrimeValues,
                        onItemSelected = { onHeightPrimeChanged(it.value) }
                    ),
                )
            }
        }
    )
}

@Preview
@Composable
fun HeightPickerPreview() {
    VirtualCareTheme {
        // Renders collapsed at 170.5 with no-op callbacks, so clicking never expands it here.
        HeightPicker(170, 5, false, {}, {}, {})
    }
}
