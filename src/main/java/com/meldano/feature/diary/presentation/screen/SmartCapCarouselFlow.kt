/*
 * Wraps a flow of smart cap state and type pairs so that collecting it yields carousel item lists.
 * Each collect subscribes to the source again through a new SmartCapCarouselCollector, which emits
 * one result for each source value.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.domain.model.ContentCarouselItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmartCapCarouselFlow(
    private val source: Flow<Pair<SmartCapStateCategory, SmartCapType>>,
    private val model: DiaryViewModel,
) : Flow<List<ContentCarouselItem>?> {
    override suspend fun collect(collector: FlowCollector<List<ContentCarouselItem>?>) {
        source.collect(SmartCapCarouselCollector(collector, model))
    }
}
