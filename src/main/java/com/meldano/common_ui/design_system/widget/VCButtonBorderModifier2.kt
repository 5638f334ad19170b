/*
 * Adds a border to a button's modifier chain, using buttonShape when given and otherwise the shape
 * of the ButtonSize.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class VCButtonBorderModifier2(
    private val border: BorderStroke?,
    private val buttonShape: Shape?,
    private val size: ButtonSize
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(thisConditional: Modifier): Modifier = thisConditional
        .border(
            border = border!!,
            shape = buttonShape ?: size.buttonShape
        )
}
