/*
 * Builds a VCTooltipState inside composition and keeps it with remember. Any parameter left unset
 * is filled from VCTheme colors or fixed dp values. Only text, anchorDirection and
 * tooltipButtonType must be given. Because remember has no keys, the state is created on the first
 * composition, and later recompositions get that same instance whatever arguments they pass.
 */
package com.meldano.common_ui.design_system.widget.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.getFontScale
import com.meldano.common_ui.util.toPx

/**
 * Defaults are evaluated at call time. The cornerRadius default multiplies 8 dp by getFontScale(),
 * so a scale of 1.5 gives 12 dp. The anchorSize default is converted to pixels, unlike the Dp
 * defaults. align and anchorAlignment may be null.
 */
@Composable
fun rememberVCTooltipState(
    text: String,
    surfaceColor: Color = VCTheme.colors.surface,
    backgroundColor: Color = VCTheme.colors.primary,
    anchorDirection: AnchorDirection,
    align: AnchorAlign? = AnchorAlign.CENTER,
    edgeOffset: Dp = 0.dp,
    anchorSize: Size = Size(12.dp.toPx(), 6.dp.toPx()),
    anchorAlignment: Alignment? = Alignment.TopStart,
    anchorOffset: DpOffset = DpOffset(0.dp, 0.dp),
    tooltipButtonType: TooltipButtonType,
    contentPadding: Dp = 12.dp,
    spacing: Dp = 8.dp,
    buttonSize: Dp = 4.dp,
    cornerRadius: Dp = 8.dp * getFontScale(),
    showShadow: Boolean = false,
    isDismissible: Boolean = false,
) = remember {
    // Every argument passes straight into the constructor, so the theme colors captured are the
    // ones in scope at the first composition.
    VCTooltipState(
        text = text,
        surfaceColor = surfaceColor,
        backgroundColor = backgroundColor,
        anchorDirection = anchorDirection,
        align = align,
        edgeOffset = edgeOffset,
        anchorSize = anchorSize,
        anchorAlignment = anchorAlignment,
        anchorOffset = anchorOffset,
        tooltipButtonType = tooltipButtonType,
        contentPadding = contentPadding,
        spacing = spacing,
        buttonSize = buttonSize,
        cornerRadius = cornerRadius,
        showShadow = showShadow,
        isDismissible = isDismissible,
    )
}
