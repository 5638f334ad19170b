/*
 * Stores the y position where a drag starts in a shared float reference, for later offset
 * comparison.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

internal class DragOffsetRecorder(
    private val startDragOffsetY: Ref.FloatRef,
) : (Offset) -> Unit {
    override fun invoke(startOffset: Offset) {
        startDragOffsetY.element = startOffset.y
    }
}
