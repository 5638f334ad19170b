/*
 * Draws a section subtitle inside a full-width box of fixed 50dp height, with the text pinned to
 * the bottom-start corner.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
internal fun SettingSubTitle(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier overrides the Box's TopStart contentAlignment for this child.
        Text(
            modifier = Modifier.align(Alignment.BottomStart),
            text = title,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB,
        )
    }
}
