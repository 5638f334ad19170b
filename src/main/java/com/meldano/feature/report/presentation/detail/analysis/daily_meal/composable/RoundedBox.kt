/*
 * Draws a full-width container in the theme's surface90 color with rounded corners, makes the
 * whole area clickable, and places the caller's content at the top-left inside the inner padding.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun RoundedBox(
    modifier: Modifier = Modifier,
    cornerRadiusDp: Dp = 12.dp,
    innerPaddingHorizontal: Dp = 16.dp,
    innerPaddingVertical: Dp = 16.dp,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Modifier order matters here: the caller's modifier is applied first, the background and
    // click handler come before padding so they cover the padded area too, and padding comes last
    // so only the content is inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(cornerRadiusDp)
            )
            .noRippleClickable(onClick = onClick)
            .clip(RoundedCornerShape(cornerRadiusDp))
            .padding(horizontal = innerPaddingHorizontal, vertical = innerPaddingVertical),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
