/*
 * Emits a single false to the given collector, then returns.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.flow.FlowCollector

suspend fun collectShouldLoadStateFalse(collector: FlowCollector<Boolean>) {
    collector.emit(false)
}
