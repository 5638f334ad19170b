/*
 * Registers BgmDetailViewModel's key module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installed in ActivityRetainedComponent, which outlives configuration changes, unlike the
 * per-ViewModel component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.bgm.BgmDetailViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_bgm_BgmDetailViewModel_HiltModules_KeyModule {
}
