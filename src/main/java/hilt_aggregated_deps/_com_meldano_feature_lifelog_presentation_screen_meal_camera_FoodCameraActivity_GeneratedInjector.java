/*
 * Empty marker class whose @AggregatedDeps annotation registers
 * FoodCameraActivity_GeneratedInjector as an entry point, not a module, of Hilt's
 * ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraActivity_GeneratedInjector"
)
public class _com_meldano_feature_lifelog_presentation_screen_meal_camera_FoodCameraActivity_GeneratedInjector {
}
