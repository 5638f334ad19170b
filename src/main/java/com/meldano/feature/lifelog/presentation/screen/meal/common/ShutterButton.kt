/*
 * Draws a circular camera-style shutter: an outer ring, a gap, then a filled inner disk, all in
 * one color. Modifier order decides the sizes: 50 dp disk plus 10 dp padding on each side gives a
 * 70 dp button, with the 4 dp border drawn on that outer edge.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun ShutterButton(
    onShutterClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .border(
                width = 4.dp,
                color = VCTheme.colors.onSecondarySurface0,
                shape = CircleShape
            )
            .padding(10.dp)
            .background(
                color = VCTheme.colors.onSecondarySurface0,
                shape = CircleShape
            )
            .size(50.dp)
            .noRippleClickable(onShutterClicked)
    )
}
