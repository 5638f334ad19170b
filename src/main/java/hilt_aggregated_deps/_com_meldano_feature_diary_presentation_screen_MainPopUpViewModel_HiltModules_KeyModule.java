/*
 * Registers MainPopUpViewModel's key module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Goes in ActivityRetainedComponent, which survives configuration changes, not the per-ViewModel
 * component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.diary.presentation.screen.MainPopUpViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_diary_presentation_screen_MainPopUpViewModel_HiltModules_KeyModule {
}
