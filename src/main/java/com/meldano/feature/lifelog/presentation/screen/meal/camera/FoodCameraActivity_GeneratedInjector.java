/*
 * Declares a Hilt entry point in the activity component; the component implements
 * injectFoodCameraActivity to fill the injected members of a FoodCameraActivity when Hilt injects
 * it.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FoodCameraActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FoodCameraActivity_GeneratedInjector {
  void injectFoodCameraActivity(FoodCameraActivity foodCameraActivity);
}
