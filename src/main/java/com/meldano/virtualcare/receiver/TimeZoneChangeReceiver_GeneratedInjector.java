/*
 * Entry point through which the singleton component injects a TimeZoneChangeReceiver; the base
 * receiver casts the component to this interface and calls its one method.
 */
package com.meldano.virtualcare.receiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimeZoneChangeReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface TimeZoneChangeReceiver_GeneratedInjector {
  void injectTimeZoneChangeReceiver(TimeZoneChangeReceiver broadcastReceiver);
}
