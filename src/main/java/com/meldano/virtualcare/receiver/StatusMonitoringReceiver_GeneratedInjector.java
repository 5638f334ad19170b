/*
 * Entry point through which the singleton component injects a StatusMonitoringReceiver; the base
 * receiver casts the component to this interface and calls its one method.
 */
package com.meldano.virtualcare.receiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StatusMonitoringReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface StatusMonitoringReceiver_GeneratedInjector {
  void injectStatusMonitoringReceiver(StatusMonitoringReceiver broadcastReceiver);
}
