/*
 * Creates VisionRepository objects from a single VisionRemoteDataSource Provider. get asks the
 * provider for a source and hands it to newInstance, which calls the one-argument constructor.
 * create wraps the provider without resolving it.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.remote.VisionRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VisionRepository_Factory implements Factory<VisionRepository> {
  /**
   * Resolved lazily, only when get is called.
   */
  private final Provider<VisionRemoteDataSource> remoteDatasourceProvider;

  public VisionRepository_Factory(Provider<VisionRemoteDataSource> remoteDatasourceProvider) {
    this.remoteDatasourceProvider = remoteDatasourceProvider;
  }

  @Override
  public VisionRepository get() {
    // Each call produces a new repository backed by the provider's current value.
    return newInstance(remoteDatasourceProvider.get());
  }

  public static VisionRepository_Factory create(
      Provider<VisionRemoteDataSource> remoteDatasourceProvider) {
    return new VisionRepository_Factory(remoteDatasourceProvider);
  }

  /**
   * Bypasses the provider when a source is already available.
   */
  public static VisionRepository newInstance(VisionRemoteDataSource remoteDatasource) {
    return new VisionRepository(remoteDatasource);
  }
}
