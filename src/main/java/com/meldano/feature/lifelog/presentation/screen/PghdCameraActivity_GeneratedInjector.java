/*
 * Hilt entry point installed in the activity component; calling injectPghdCameraActivity fills the
 * injected members of a PghdCameraActivity instance from that component's bindings.
 */
package com.meldano.feature.lifelog.presentation.screen;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PghdCameraActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PghdCameraActivity_GeneratedInjector {
  void injectPghdCameraActivity(PghdCameraActivity pghdCameraActivity);
}
