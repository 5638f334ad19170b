/*
 * Runs an event only on the first call or once throttleDuration has passed since the last event
 * that ran; skipped calls leave that window unchanged.
 */
package com.meldano.common_ui.util

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class MultipleEventsCutter(
    private val throttleDuration: Duration = 300.milliseconds
) {
    private var lastEventTime: TimeMark? = null

    fun processEvent(event: () -> Unit) {
        val now = lastEventTime?.elapsedNow()
        if (now == null || now >= throttleDuration) {
            event()
            // Marked after event returns, so the window starts when the event finishes, and an
            // event that throws sets no mark.
            lastEventTime = TimeSource.Monotonic.markNow()
        }
    }

    suspend fun processSuspendEvent(event: suspend () -> Unit) {
        val now = lastEventTime?.elapsedNow()
        if (now == null || now >= throttleDuration) {
            event()
            lastEventTime = TimeSource.Monotonic.markNow()
        }
    }
}
