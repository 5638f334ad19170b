/*
 * Empty marker class; its @AggregatedDeps annotation lists
 * SearchFoodViewModel_HiltModules.BindsModule for Hilt's ViewModelComponent, and the class body is
 * deliberately empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.meal.search.SearchFoodViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_meal_search_SearchFoodViewModel_HiltModules_BindsModule {
}
