/*
 * Registers ShareMyDataViewModel's binds module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * ViewModelComponent is created per ViewModel, so these bindings share that ViewModel's lifetime.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.friend.presentation.screen.share.ShareMyDataViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_friend_presentation_screen_share_ShareMyDataViewModel_HiltModules_BindsModule {
}
