/*
 * Provides VisionRemoteDataSource to Dagger from one VisionService provider held in a final field.
 * get resolves it, and newInstance calls the constructor, so both injected and direct construction
 * share one path.
 */
package com.meldano.feature.lifelog.data.remote;

import com.meldano.feature.lifelog.data.service.VisionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VisionRemoteDataSource_Factory implements Factory<VisionRemoteDataSource> {
  private final Provider<VisionService> serviceProvider;

  public VisionRemoteDataSource_Factory(Provider<VisionService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VisionRemoteDataSource get() {
    // A fresh data source is constructed per call from whatever the provider returns at that
    // moment.
    return newInstance(serviceProvider.get());
  }

  /**
   * Stores the provider without resolving it; resolution waits for get.
   */
  public static VisionRemoteDataSource_Factory create(Provider<VisionService> serviceProvider) {
    return new VisionRemoteDataSource_Factory(serviceProvider);
  }

  public static VisionRemoteDataSource newInstance(VisionService service) {
    return new VisionRemoteDataSource(service);
  }
}
