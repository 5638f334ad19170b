package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.customTypography

/**
 * The two button sizes of the design system: a full-width Large call to action and a Small inline
 * button. Each fixes the minimum height, the corner shape, the padding and the text style.
 */
enum class ButtonSize(
    val height: Dp,
    val buttonShape: Shape,
    val contentPadding: PaddingValues,
    val iconSize: Dp,
) {
    Large(56.dp, RoundedCornerShape(20.dp), PaddingValues(horizontal = 20.dp, vertical = 16.dp), 24.dp),
    Small(36.dp, RoundedCornerShape(12.dp), PaddingValues(horizontal = 12.dp, vertical = 8.dp), 16.dp);

    val textStyle: TextStyle
        get() = if (this == Large) customTypography.bodyB else customTypography.subheadB
}
