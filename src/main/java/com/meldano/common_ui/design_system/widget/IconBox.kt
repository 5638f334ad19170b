/*
 * Draws a drawable resource as an icon tinted in the theme's onSurface0 colour, inside a tile
 * filled with a 12dp-rounded background.
 */
package com.meldano.common_ui.design_system.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * An icon centred on a rounded secondary-surface tile; modifier sets the tile's size.
 */
@Composable
fun IconBox(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    description: String? = null,
) {
    // The background comes after the caller's modifier, so any padding given there stays outside
    // the painted tile, while any size given there sets how much area the tile fills.
    Box(
        modifier = modifier.background(VCTheme.colors.secondarySurface, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The 12dp padding keeps the icon off the tile's edges, so a tile with no size set wraps
        // the icon plus 12dp on every side.
        Icon(
            painter = painterResource(drawable),
            contentDescription = description,
            tint = VCTheme.colors.onSurface0,
            modifier = Modifier.padding(12.dp),
        )
    }
}
