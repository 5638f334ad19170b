/*
 * Draws a single-choice group from a map of values to labels: each entry becomes a tappable row
 * with a check icon and its label, and rows wrap across lines. The selection is kept as a position
 * in the map's iteration order, held in remembered state and seeded from initialSelectedIndex,
 * where the default -1 selects nothing. Tapping a row sets that position and passes the entry's
 * key, not its label, to onSelectionChanged.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.meldano.common_ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun VCRadioGroup(
    options: Map<Any, String>,
    initialSelectedIndex: Int = -1,
    onSelectionChanged: (Any) -> Unit
) {
    // Because remember has no key, a later change to initialSelectedIndex does not reset the
    // selection once the group has been composed.
    var selectedIndex by remember { mutableIntStateOf(initialSelectedIndex) }

    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        val size = options.size
        for (index in 0 until size) {
            // Positions follow the map's iteration order, so an index refers to a map entry only
            // while that order stays the same.
            val option = options.toList()[index]
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .noRippleClickable {
                        // The local state is updated before the callback runs, so the icon
                        // reflects the tap even if the caller ignores the reported value.
                        selectedIndex = index
                        onSelectionChanged(options.toList()[index].first)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and its tint both depend on whether this row's index is the selected
                // one.
                Image(
                    painter = painterResource(
                        id = if (selectedIndex == index) R.drawable.ic_24_check_on
                        else R.drawable.ic_24_check_off
                    ),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        if (selectedIndex == index) VCTheme.colors.primary
                        else VCTheme.colors.onBackground40
                    )
                )
                Text(
                    text = option.second,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .padding(start = 8.dp, end = if (index < size - 1) 24.dp else 0.dp),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.subhead
                )
            }
        }
    }
}

@Preview
@Composable
fun VCRadioGroupPreview() {
    VirtualCareTheme {
    }
}
