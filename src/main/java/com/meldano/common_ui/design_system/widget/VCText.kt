package com.meldano.common_ui.design_system.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Text in the design system's body style and main text colour unless told otherwise.
 */
@Composable
fun VCText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = VCTheme.typo.body,
    color: Color = VCTheme.colors.onSurface0,
    textAlign: TextAlign? = null,
) {
    Text(text = text, modifier = modifier, style = style, color = color, textAlign = textAlign)
}
