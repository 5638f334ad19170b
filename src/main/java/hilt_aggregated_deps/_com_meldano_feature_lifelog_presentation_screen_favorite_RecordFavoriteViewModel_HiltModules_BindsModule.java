/*
 * Registers RecordFavoriteViewModel's binds module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * The empty class only carries this annotation; ViewModelComponent scopes these bindings to a
 * single ViewModel's lifetime.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.favorite.RecordFavoriteViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_favorite_RecordFavoriteViewModel_HiltModules_BindsModule {
}
