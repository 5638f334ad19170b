/*
 * Turns a flow of present-flag and timestamp triples into an ExpirationState flow: each collect
 * collects the upstream again through an ExpirationStateCollector bound to the given view model.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.diary.presentation.model.ExpirationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExpirationStateFlow(
    private val flow: Flow<Triple<Boolean, Long, Long>>,
    private val model: DiaryViewModel
) : Flow<ExpirationState> {
    override suspend fun collect(collector: FlowCollector<ExpirationState>) {
        flow.collect(ExpirationStateCollector(collector, model))
    }
}
