/*
 * Draws the design system's separator lines, each 1dp thick unless thickness says otherwise. The
 * solid ones are Compose boxes whose padding sits outside the drawn line. The dashed and rounded
 * ones paint a single line on a Canvas sized by the modifier, centred across its thin side. All
 * default to the theme's line colour.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import androidx.compose.material3.HorizontalDivider as MaterialHorizontalDivider

/**
 * A 1dp line across the width, centred in a band height tall, with padding above and below.
 */
@Composable
fun HorizontalDivider(
    height: Dp = 1.dp,
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    color: Color = VCTheme.colors.line,
) {
    // Padding comes before height in the chain, so the band adds to it: height 1dp with padding
    // 8dp takes 17dp in all, with the line in the middle.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = padding)
            .height(height),
        contentAlignment = Alignment.Center,
    ) {
        MaterialHorizontalDivider(thickness = 1.dp, color = color)
    }
}

/**
 * A 1dp vertical line height tall, with padding at its sides.
 */
@Composable
fun VerticalDivider(
    height: Dp,
    padding: Dp = 0.dp,
    color: Color = VCTheme.colors.line,
) {
    // Padding is applied before width and background, so only the inner 1dp strip is coloured;
    // padding 4dp gives a 9dp-wide slot.
    Box(
        modifier = Modifier
            .padding(horizontal = padding)
            .width(1.dp)
            .height(height)
            .background(color),
    )
}

/**
 * A 1dp dashed line across the width (4dp dashes, 4dp gaps).
 */
@Composable
fun DashedHorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = VCTheme.colors.line,
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp),
    ) {
        // The interval array is the on length, then the off length. The line runs at half the 1dp
        // height, so the 1dp stroke fills the canvas exactly.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx())),
        )
    }
}

/**
 * A 1dp dashed line down the height (4dp dashes, 4dp gaps).
 */
@Composable
fun DashedVerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = VCTheme.colors.line,
) {
    // Only the width is fixed here; the line's length is whatever height the caller's modifier
    // gives the canvas.
    Canvas(modifier = modifier.width(1.dp)) {
        drawLine(
            color = color,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx())),
        )
    }
}

/**
 * A horizontal line thickness tall across the width, with rounded ends.
 */
@Composable
fun RoundedEndHorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = VCTheme.colors.line,
) {
    Canvas(modifier = modifier.height(thickness)) {
        // Round caps reach half the stroke width past each end, so both ends are pulled in by
        // size.height / 2. With thickness 4dp the line is drawn from 2dp to width - 2dp, and its
        // caps just touch the edges.
        drawLine(
            color = color,
            start = Offset(size.height / 2, size.height / 2),
            end = Offset(size.width - size.height / 2, size.height / 2),
            strokeWidth = size.height,
            cap = StrokeCap.Round,
        )
    }
}
