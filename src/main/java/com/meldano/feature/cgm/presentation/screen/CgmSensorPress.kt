/*
 * Press-gesture handler that calls onPress at once and ignores the offset; it never waits for
 * release.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

internal suspend fun PressGestureScope.onCgmSensorPress(
    offset: Offset,
    onPress: () -> Unit,
) {
    onPress()
}
