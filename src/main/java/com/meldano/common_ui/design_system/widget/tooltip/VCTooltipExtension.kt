/*
 * Maps the tooltip enums onto Compose values. AnchorAlign becomes a horizontal Alignment, and
 * TooltipButtonType becomes a remembered vector painter for its icon.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import com.meldano.common_ui.R

internal fun AnchorAlign.toAlignment(): Alignment.Horizontal {
    return when (this) {
        AnchorAlign.START -> Alignment.Start
        AnchorAlign.CENTER -> Alignment.CenterHorizontally
        AnchorAlign.END -> Alignment.End
    }
}

/**
 * This function must be composable because rememberVectorPainter and vectorResource both run
 * during composition.
 */
@Composable
internal fun TooltipButtonType.toButtonVectorPainter(): VectorPainter? {
    return when (this) {
        // NONE returns null without creating or remembering a painter, while ARROW and CLOSE each
        // load their own drawable.
        TooltipButtonType.NONE -> null
        TooltipButtonType.ARROW -> rememberVectorPainter(
            image = ImageVector.vectorResource(id = R.drawable.ic_16_arr_right)
        )

        TooltipButtonType.CLOSE -> rememberVectorPainter(
            image = ImageVector.vectorResource(id = R.drawable.ic_16_close)
        )
    }
}
