/*
 * Dagger entry point in the activity component; Hilt_SplashActivity casts its component to this
 * interface and calls injectSplashActivity to fill the activity's injected members.
 */
package com.meldano.virtualcare.presentation.activity.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
