/*
 * Draws a small text badge with the drinking label on a rounded onSurface0 background,
 * bottom-aligned inside a Row.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Declared on RowScope because align(Alignment.Bottom) is only available inside a Row, so it can
 * only be called there.
 */
@Composable
fun RowScope.AlcoholBadge() {
    // The bottom padding is 3.dp against 2.dp at the top, so the padding is slightly uneven.
    Text(
        modifier = Modifier
            .background(
                color = VCTheme.colors.onSurface0,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 3.dp)
            .align(Alignment.Bottom),
        text = stringResource(R.string.drinking),
        color = VCTheme.colors.onPrimaryContainer,
        style = VCTheme.typo.caption2B,
    )
}
