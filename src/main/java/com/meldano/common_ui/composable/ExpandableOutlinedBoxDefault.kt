/*
 * Supplies default flags and a trailing arrow icon for an expandable outlined box. The icon
 * animates its rotation between 0 and -180 degrees as expanded changes.
 */
package com.meldano.common_ui.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

object ExpandableOutlinedBoxDefault {
    const val ENABLED = true
    const val EXPANED = false

    @Composable
    fun TrailingIcon(expanded: Boolean) {
        // Animating the angle flips the same down-arrow drawable upward when expanded, instead of
        // swapping icons.
        val angle: Float by animateFloatAsState(
            targetValue = if (expanded) -180f else 0f,
            label = "",
        )
        // The icon has a null content description, so accessibility services treat it as
        // decorative.
        Icon(
            modifier = Modifier.rotate(angle),
            painter = painterResource(R.drawable.ic_16_arr_down),
            contentDescription = null,
            tint = VCTheme.colors.onSurface0,
        )
    }
}
