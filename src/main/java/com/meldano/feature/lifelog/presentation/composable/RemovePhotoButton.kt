/*
 * Draws a 28dp circular button with a centered close icon on a surface90 background. A tap calls
 * onClick with no ripple.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun RemovePhotoButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The click modifier comes before clip, so taps register on the whole 28dp square, not just
    // the drawn circle. Caller modifiers come first and wrap the sizing.
    Box(
        modifier = modifier
            .size(28.dp)
            .noRippleClickable { onClick() }
            .clip(CircleShape)
            .background(color = VCTheme.colors.surface90),
        contentAlignment = Alignment.TopStart,
    ) {
        // Align(Center) overrides the Box's TopStart alignment for this icon.
        Icon(
            painter = painterResource(R.drawable.ic_16_close),
            contentDescription = "close",
            modifier = Modifier.align(Alignment.Center),
            tint = VCTheme.colors.onSurface0,
        )
    }
}
