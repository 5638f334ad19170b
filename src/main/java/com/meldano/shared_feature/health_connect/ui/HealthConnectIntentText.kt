/*
 * Shows one string as a footnote in the theme's onSurface40 color, with the caller's modifier
 * passed through unchanged.
 */
package com.meldano.shared_feature.health_connect.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.sp

import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun HealthConnectContentIntentText(
    modifier: Modifier,
    text: String,
) {
    // The ParagraphStyle spans the whole string, so the first line keeps its default indent while
    // each wrapped line after it starts 14 sp in.
    Text(
        modifier = modifier,
        text = AnnotatedString(
            text = text,
            ParagraphStyle(
            textIndent = TextIndent(restLine = 14.sp),
        )
        ),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.footnote,
    )
}
