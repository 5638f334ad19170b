/*
 * Creates RemoteConfigFeatureToggleSource through its no-argument constructor; the factory holds
 * no state, so create() returns one shared instance while get() builds a new source each call.
 */
package com.meldano.feature_toggle.source;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigFeatureToggleSource_Factory implements Factory<RemoteConfigFeatureToggleSource> {
  @Override
  public RemoteConfigFeatureToggleSource get() {
    return newInstance();
  }

  public static RemoteConfigFeatureToggleSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigFeatureToggleSource newInstance() {
    return new RemoteConfigFeatureToggleSource();
  }

  /**
   * Lazy holder: the shared factory is built once, on the first create() call, through class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final RemoteConfigFeatureToggleSource_Factory INSTANCE = new RemoteConfigFeatureToggleSource_Factory();
  }
}
