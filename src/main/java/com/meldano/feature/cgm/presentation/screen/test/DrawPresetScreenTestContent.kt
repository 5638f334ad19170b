/*
 * A Compose preview that renders DrawPresetScreen with a fixed state for a G7 device and empty
 * graph and data-graph slots, so only the preset layout itself is drawn.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.global.data.cgm.model.CgmDevice

@Preview
@Composable
fun DrawPresetScreenTestContent() {
    DrawPresetScreen(
        DrawPresetState(
            innerWidth = 0,
            innerHeight = 300,
            graphRowOffsetY = 288,
            graphRowRange = 5,
            graphColumnScroll = 0,
            graphDevice = CgmDevice.G7
        ),
        graph = {

        },
        dataGraph = {

        }
    )
}
