/*
 * Merges the toggle maps of all injected sources into one snapshot and answers lookups by enum
 * key, falling back to the enum default. Each source's StateFlow of key-to-flow maps is combined,
 * flattened and kept as an eagerly started StateFlow in a scope on the given dispatcher, so reads
 * and streams see the latest merged map.
 */
package com.meldano.feature_toggle

import com.meldano.feature_toggle.source.FeatureToggleSource
import com.meldano.feature_toggle.source.FeatureToggleSourceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class FeatureToggle(
    dispatcher: CoroutineDispatcher,
    featureToggleSourceMap: Map<FeatureToggleSourceType, FeatureToggleSource>,
) {
    private val coroutineScope = CoroutineScope(dispatcher)

    private val featureToggleMapList = featureToggleSourceMap.values.map { it.featureToggles }
    /**
     * Entries are merged in source order, so a key present in two sources takes its flow from the
     * later source.
     */
    private val combinedFeatureToggleFlow = combine(featureToggleMapList) { stateMaps ->
        stateMaps.flatMap { it.entries }.associate { (key, value) -> key to value }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Reads only the current snapshot; while it is still empty, every key returns its enum
     * default.
     */
    fun getToggle(key: FeatureToggleKey): Boolean =
        combinedFeatureToggleFlow.value[key.name]?.value
            ?: FeatureToggleKey.getDefault(key.name)

    /**
     * An absent key reports the enum default until a source provides it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getToggleStream(key: FeatureToggleKey): StateFlow<Boolean> =
        combinedFeatureToggleFlow.flatMapLatest { toggles ->
            toggles[key.name] ?: flowOf(FeatureToggleKey.getDefault(key.name))
        }.stateIn(coroutineScope, SharingStarted.Eagerly, getToggle(key))
}
