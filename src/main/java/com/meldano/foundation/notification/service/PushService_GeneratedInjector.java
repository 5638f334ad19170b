/*
 * The service component installed through InstallIn implements this entry point. That is what lets
 * Hilt_PushService cast its component to it and inject the running PushService.
 */
package com.meldano.foundation.notification.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PushService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushService_GeneratedInjector {
  void injectPushService(PushService pushService);
}
