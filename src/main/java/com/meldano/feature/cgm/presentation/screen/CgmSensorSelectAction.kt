/*
 * Adapts a no-argument select callback to an Offset handler and discards the offset.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.ui.geometry.Offset

private class CgmSensorSelectAction(
    private val onSelect: () -> Unit,
) : (Offset) -> Unit {
    override fun invoke(_offset: Offset) {
        onSelect()
    }
}
