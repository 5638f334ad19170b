/*
 * Draws a small logo, tinted with the theme's onSurface70 color, in the bottom-end corner of the
 * enclosing Box. As a BoxScope extension it can match the parent's size. The padding, 20dp at the
 * end and 16dp at the bottom by default, insets it from the edges.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
internal fun BoxScope.LineChartPastaLogo(
    paddingValues: PaddingValues = PaddingValues(end = 20.dp, bottom = 16.dp)
) {
    // zIndex(-1F) draws the logo beneath sibling content in the same Box, such as the chart.
    Box(
        modifier = Modifier
            .matchParentSize()
            .padding(paddingValues)
            .zIndex(-1F),
        contentAlignment = Alignment.BottomEnd
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.imglogosmall),
            contentDescription = null,
            colorFilter = ColorFilter.tint(VCTheme.colors.onSurface70)
        )
    }
}
