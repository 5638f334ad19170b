/*
 * Draws a full-width, start-aligned description in the theme's onSurface40 body style, choosing
 * padding by the kind of text it gets.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
internal fun SettingDescription(description: CharSequence) {
    // An AnnotatedString is passed through unchanged so its spans keep their styling, and it gets
    // 16dp padding on both sides.
    if (description is AnnotatedString) {
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body,
        )
    } else {
        // Any other CharSequence is flattened with toString, which drops span styling. It gets
        // start padding only, so its text can run to the right edge.
        Text(
            text = description.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            textAlign = TextAlign.Start,
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body,
        )
    }
}
