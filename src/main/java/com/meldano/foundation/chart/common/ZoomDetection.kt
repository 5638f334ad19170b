/*
 * Detects pinch zoom one gesture at a time: the zoom ratio accumulates until its motion passes
 * touch slop, then each multi-touch event with a zoom change reports the centroid x and that
 * change. Other events signal an end.
 */
package com.meldano.foundation.chart.common

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.abs

suspend fun PointerInputScope.detectZoom(
    onZoomStart: (Float) -> Unit,
    onZoomEnd: () -> Unit,
    onGesture: (zoom: Float) -> Unit,
) {
    awaitEachGesture {
        var zoom = 1f
        var alreadyZoom = false
        val touchSlop = viewConfiguration.touchSlop
        // Passing requireUnconsumed=false starts tracking even when another handler has already
        // consumed the down.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val zoomChange = event.calculateZoom()
            val isMultiTouch = event.changes.size >= 2
            if (!alreadyZoom) {
                zoom *= zoomChange
                // The deviation from 1 is scaled by the finger spread, so zoom 1.1 with a 200px
                // spread gives 20px to compare with the slop.
                val zoomMotion = abs(1 - zoom) * event.calculateCentroidSize(useCurrent = false)
                if (zoomMotion > touchSlop) {
                    alreadyZoom = true
                }
            }
            if (alreadyZoom) {
                val centroid: Offset = event.calculateCentroid(useCurrent = false)
                // Single-finger or unchanged-zoom events call onZoomEnd, which can fire many times
                // within one gesture.
                if (isMultiTouch && zoomChange != 1f) {
                    onZoomStart(centroid.x)
                    onGesture(zoomChange)
                } else {
                    onZoomEnd()
                }
                // Moved pointers are marked consumed so handlers that skip consumed changes ignore
                // the pinch.
                event.changes.forEach {
                    if (it.positionChanged()) {
                        it.consume()
                    }
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
