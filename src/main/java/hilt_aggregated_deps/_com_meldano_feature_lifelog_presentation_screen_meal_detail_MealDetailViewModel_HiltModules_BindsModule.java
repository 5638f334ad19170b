/*
 * Empty marker class; its @AggregatedDeps annotation adds
 * MealDetailViewModel_HiltModules.BindsModule to Hilt's ViewModelComponent, and the annotation
 * carries every value that matters.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.meal.detail.MealDetailViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_meal_detail_MealDetailViewModel_HiltModules_BindsModule {
}
