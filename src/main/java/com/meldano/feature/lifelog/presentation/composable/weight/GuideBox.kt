/*
 * Draws a full-width card with a rounded fill, which defaults to the theme's surface90, and places
 * the caller's content inside it. The content lambda runs inside a Column, so the children it
 * emits stack top to bottom, aligned to the start.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun GuideBox(
    backgroundColor: Color = VCTheme.colors.surface90,
    content: @Composable () -> Unit,
) {
    // Background comes before padding in the chain, so the 20dp rounded fill covers the padded
    // area and the 16dp inset only moves the content inward.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) { content() }
    }
}
