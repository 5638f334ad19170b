/*
 * Declares the Hilt entry point, installed in the activity component, whose one method lets that
 * component fill the injected members of a VisionCameraActivity instance.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VisionCameraActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VisionCameraActivity_GeneratedInjector {
  void injectVisionCameraActivity(VisionCameraActivity visionCameraActivity);
}
