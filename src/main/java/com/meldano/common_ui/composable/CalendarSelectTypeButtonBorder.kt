/*
 * Draws a 1 dp outline in the theme's line color with 12 dp rounded corners around the modified
 * element.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun Modifier.calendarSelectTypeButtonBorder(): Modifier {
    // The border is chained after the receiver's existing modifiers, so they keep their place
    // before it.
    return this@calendarSelectTypeButtonBorder.border(
        border = BorderStroke(
            width = 1.dp,
            color = VCTheme.colors.line,
        ),
        shape = RoundedCornerShape(12.dp),
    )
}
