/*
 * Draws a small rounded text badge inside a row, with text and colour from a BadgeData and fill
 * and type style from the theme.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun RowScope.Badge(badge: BadgeData) {
    // The background comes before the padding so the fill covers the padding, and baseline
    // alignment needs the RowScope receiver.
    Text(
        modifier = Modifier
            .background(VCTheme.colors.surface90, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 2.5.dp)
            .alignByBaseline(),
        text = badge.text,
        style = VCTheme.typo.caption2B.copy(
            color = badge.textColor
        )
    )
}
