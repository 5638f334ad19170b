/*
 * Turns a MedicationRemoteDataSource Provider and a PghdLocalDataSource Provider into
 * MedicationRepository instances. get pulls a value from each provider and delegates to
 * newInstance, which calls the constructor. create is a static wrapper around the public
 * constructor and adds no checks.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.MedicationRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MedicationRepository_Factory implements Factory<MedicationRepository> {
  private final Provider<MedicationRemoteDataSource> remoteDataSourceProvider;

  /**
   * Typed to the shared PghdLocalDataSource rather than a medication-specific local source.
   */
  private final Provider<PghdLocalDataSource> localDataSourceProvider;

  public MedicationRepository_Factory(
      Provider<MedicationRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public MedicationRepository get() {
    // The factory keeps no instance between calls, so repeated get calls each produce a new
    // MedicationRepository built from whatever the providers return at that moment.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static MedicationRepository_Factory create(
      Provider<MedicationRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    return new MedicationRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static MedicationRepository newInstance(MedicationRemoteDataSource remoteDataSource,
      PghdLocalDataSource localDataSource) {
    // Direct construction path that bypasses the providers.
    return new MedicationRepository(remoteDataSource, localDataSource);
  }
}
