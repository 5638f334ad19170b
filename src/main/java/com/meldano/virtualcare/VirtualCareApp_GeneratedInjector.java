/*
 * Entry point in the singleton component. Hilt_VirtualCareApp casts its component to this type and
 * calls injectVirtualCareApp once, in onCreate.
 */
package com.meldano.virtualcare;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VirtualCareApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface VirtualCareApp_GeneratedInjector {
  void injectVirtualCareApp(VirtualCareApp virtualCareApp);
}
