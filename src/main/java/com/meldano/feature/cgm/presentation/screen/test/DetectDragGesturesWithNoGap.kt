package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.detectDragGesturesWithNoGap(
    onDragStart: (Offset) -> Unit = { },
    onDrag: (Offset) -> Unit = { },
    onDragEnd: () -> Unit = { },
    onDragCancel: () -> Unit = { },
) = this.then(
    Modifier.pointerInput(Unit) {
        awaitEachGesture {
            // Drag starts right at the first down, without waiting for touch slop
            val down = awaitFirstDown()
            down.consume()
            onDragStart.invoke(down.position)

            val overSlop =
                awaitTouchSlopOrCancellation(down.id) { change, _ ->
                    change.consume()
                }

            // A press lifted or cancelled before passing touch slop ends here: onDragStart has
            // already fired, so onDragEnd or onDragCancel is reported before returning.
            if (overSlop == null) {
                if (currentEvent.changes.any { it.id == down.id && !it.pressed }) {
                    onDragEnd()
                } else {
                    onDragCancel()
                }
                return@awaitEachGesture
            }

            // drag returns false when the pointer is cancelled rather than lifted.
            if (drag(overSlop.id) {
                    // Reports the absolute pointer position, not a delta.
                    onDrag(it.position)
                    it.consume()
                }) {
                onDragEnd()
            } else {
                onDragCancel()
            }
        }
    }
)
