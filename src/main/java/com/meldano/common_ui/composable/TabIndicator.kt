/*
 * Draws the selected-tab marker for a Material 3 tab row: a 4dp bar in the theme's onSurface0
 * color with rounded top corners, placed under the given tab's position.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun TabIndicator(currentTabPosition: TabPosition) {
    Box(
        modifier = with(TabRowDefaults) {
            // The with block is needed because tabIndicatorOffset is a member extension of
            // TabRowDefaults. It matches the box to the tab's offset and width.
            Modifier.tabIndicatorOffset(currentTabPosition)
        }
            .padding(
                horizontal = 16.dp,
            )
            .background(
                color = VCTheme.colors.onSurface0,
                shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
            )
            .fillMaxWidth()
            .height(4.dp)
    )
}
