/*
 * Empty marker class whose @AggregatedDeps annotation places
 * RegisterNutritionViewModel_HiltModules.KeyModule in Hilt's ActivityRetainedComponent, unlike its
 * BindsModule, which targets ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.meal.register.RegisterNutritionViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_meal_register_RegisterNutritionViewModel_HiltModules_KeyModule {
}
