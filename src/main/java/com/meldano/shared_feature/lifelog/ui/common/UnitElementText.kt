/*
 * Shows a unit element as a bold value followed by a regular-weight unit, with both aligned on
 * their text baseline and wrapping to a new row when the width runs out.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.data.model.UnitElement

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun UnitElementText(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    textColor: Color = VCTheme.colors.onSurface40,
    unitElement: UnitElement
) {
    // maxItemsInEachRow is effectively unbounded, so the unit moves to a new row only when the two
    // texts don't fit in the available width.
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = horizontalArrangement,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Each text is left out when its field is null, and the row is empty if both are null.
        unitElement.display?.let {
            // Baseline alignment keeps the value and the unit on one text line even when their
            // styles differ in height.
            Text(
                modifier = Modifier.alignByBaseline(),
                text = it,
                style = VCTheme.typo.bodyB.copy(color = textColor),
            )
        }
        unitElement.unit?.let {
            Text(
                modifier = Modifier.alignByBaseline(),
                text = it,
                style = VCTheme.typo.body.copy(color = textColor),
            )
        }
    }
}
