/*
 * Registers CheerUpViewModel's key module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installed in ActivityRetainedComponent, which outlives configuration changes, unlike the
 * per-ViewModel component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.friend.presentation.screen.cheer.CheerUpViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_friend_presentation_screen_cheer_CheerUpViewModel_HiltModules_KeyModule {
}
