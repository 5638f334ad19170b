/*
 * Emits a single zero to the given Int collector, then returns.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

suspend fun collectShouldLoadStateZero(collector: FlowCollector<Int>) {
    collector.emit(0)
}
