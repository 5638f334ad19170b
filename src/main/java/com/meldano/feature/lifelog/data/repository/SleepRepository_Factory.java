/*
 * Produces SleepRepository objects from a SleepRemoteDataSource Provider and a
 * SleepLocalDataSource Provider. Unlike most repositories here, it receives a sleep-specific local
 * source rather than PghdLocalDataSource. get resolves both and calls newInstance, which invokes
 * the constructor.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.SleepLocalDataSource;
import com.meldano.feature.lifelog.data.remote.SleepRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SleepRepository_Factory implements Factory<SleepRepository> {
  private final Provider<SleepRemoteDataSource> remoteDataSourceProvider;

  /**
   * Typed to SleepLocalDataSource, so a PghdLocalDataSource binding would not satisfy this
   * dependency.
   */
  private final Provider<SleepLocalDataSource> localDataSourceProvider;

  public SleepRepository_Factory(Provider<SleepRemoteDataSource> remoteDataSourceProvider,
      Provider<SleepLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SleepRepository get() {
    // Resolved on every call with no caching, so each result is a separate repository instance.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static SleepRepository_Factory create(
      Provider<SleepRemoteDataSource> remoteDataSourceProvider,
      Provider<SleepLocalDataSource> localDataSourceProvider) {
    // Captures the providers without resolving them.
    return new SleepRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static SleepRepository newInstance(SleepRemoteDataSource remoteDataSource,
      SleepLocalDataSource localDataSource) {
    return new SleepRepository(remoteDataSource, localDataSource);
  }
}
