/*
 * Draws a section heading: DeviceCardGroup places its title in a Column as a full-width Text that
 * takes its color and type style from VCTheme, and a 360dp-wide preview renders it inside
 * VirtualCareTheme.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun DeviceCardGroup( title: String ) {
    Column(
        modifier = Modifier
    ) {
        // The padding is 16dp at the start, 20dp on top and 12dp below, with none at the end, so a
        // long title can reach the right edge.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, bottom = 12.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subheadB
        )
    }
}

@Composable
@Preview(widthDp = 360)
private fun DeviceCardPreview() {
    VirtualCareTheme(true) {
        DeviceCardGroup(
            "title"
        )
    }
}
