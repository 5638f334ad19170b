/*
 * Declares the hook that the service component implements, so Hilt_CancelParingOnTerminateService
 * can cast its component to this type and inject the service's fields.
 */
package com.meldano.global.data.cgm.fendaria;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CancelParingOnTerminateService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CancelParingOnTerminateService_GeneratedInjector {
  void injectCancelParingOnTerminateService(
      CancelParingOnTerminateService cancelParingOnTerminateService);
}
