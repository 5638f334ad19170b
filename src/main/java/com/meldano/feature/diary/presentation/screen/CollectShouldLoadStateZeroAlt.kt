/*
 * Emits one zero to the given Int collector; it behaves like collectShouldLoadStateZero.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

suspend fun collectShouldLoadStateZeroAlt(collector: FlowCollector<Int>) {
    collector.emit(0)
}
