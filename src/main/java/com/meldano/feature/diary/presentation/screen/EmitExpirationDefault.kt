/*
 * Emits a single expiry triple marked invalid, with both timestamps set to zero.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

suspend fun emitExpirationDefault(collector: FlowCollector<Triple<Boolean, Long, Long>>) {
    collector.emit(Triple(false, 0L, 0L))
}
