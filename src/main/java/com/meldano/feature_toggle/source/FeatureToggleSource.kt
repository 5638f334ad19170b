package com.meldano.feature_toggle.source

import kotlinx.coroutines.flow.StateFlow

/**
 * An interface that abstracts a [FeatureToggle] data source.
 * It is injected into a Map within [FeatureToggle], allowing the toggle
 * values from each implementation to be combined.
 */
interface FeatureToggleSource {
    /**
     * Outer map is keyed by toggle name; each inner flow carries one toggle.
     */
    val featureToggles: StateFlow<Map<String, StateFlow<Boolean>>>
}
