/*
 * Renders TitleAndButtonLayout filling all available space, with a preview title bar, a two-button
 * row whose handlers do nothing, and a line of body text as content.
 */
package com.meldano.common_ui.composable.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.PreviewTitleBar
import com.meldano.common_ui.design_system.widget.VCDualButton

@Composable
fun TitleAndButtonLayoutPreview() {
    // The trailing lambda is the layout's content slot, passed after the titleBar and button
    // slots.
    TitleAndButtonLayout(
        modifier = Modifier.fillMaxSize(),
        titleBar = { PreviewTitleBar() },
        button = { VCDualButton(negativeText = "Negative", positiveText = "Positive", onNegativeClick = {}, onPositiveClick = {}) }) {
        // The body uses theme typography and colour, with 24dp vertical and 16dp horizontal
        // padding.
        Text(
            text = "Content",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp, horizontal = 16.dp),
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0
        )
    }
}
