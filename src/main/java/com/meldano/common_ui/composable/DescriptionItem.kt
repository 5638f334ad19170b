/*
 * Draws a one-row note: a small tinted info icon followed by footnote-style text in the same muted
 * colour, inside fixed 16dp side and 12dp vertical padding.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * A note under a setting: an info icon before longText, which wraps over as many lines as needed.
 */
@Composable
fun DescriptionItem(
    longText: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The 2dp top padding lines the 16dp icon up with the first text line: footnote lines are
        // 20sp tall, so at the default font scale (20 - 16) / 2 = 2dp centres it there. The Row
        // keeps its default top alignment, so wrapped lines below don't move the icon.
        Icon(
            painter = painterResource(R.drawable.ic_16_info),
            contentDescription = null,
            tint = VCTheme.colors.onSurface40,
            modifier = Modifier
                .padding(top = 2.dp)
                .size(16.dp),
        )
        Text(text = longText, style = VCTheme.typo.footnote, color = VCTheme.colors.onSurface40)
    }
}
