/*
 * Supplies WeightRepository instances by resolving a WeightRemoteDataSource Provider and a
 * PghdLocalDataSource Provider and passing them to the constructor. create stores the two
 * providers, and get resolves them in order and forwards the results. newInstance is the only call
 * to the constructor, so any change to the constructor's parameters must be mirrored here and in
 * get.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.WeightRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeightRepository_Factory implements Factory<WeightRepository> {
  private final Provider<WeightRemoteDataSource> weightRemoteDataSourceProvider;

  /**
   * Uses the same PghdLocalDataSource type that the Bgm, Insulin and other repositories in this
   * package also depend on.
   */
  private final Provider<PghdLocalDataSource> pghdLocalDataSourceProvider;

  public WeightRepository_Factory(
      Provider<WeightRemoteDataSource> weightRemoteDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    this.weightRemoteDataSourceProvider = weightRemoteDataSourceProvider;
    this.pghdLocalDataSourceProvider = pghdLocalDataSourceProvider;
  }

  @Override
  public WeightRepository get() {
    // The remote source is requested first, then the local one. No repository is reused between
    // calls.
    return newInstance(weightRemoteDataSourceProvider.get(), pghdLocalDataSourceProvider.get());
  }

  public static WeightRepository_Factory create(
      Provider<WeightRemoteDataSource> weightRemoteDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    // Provider order must match the constructor: weight remote source first, local source second.
    return new WeightRepository_Factory(weightRemoteDataSourceProvider, pghdLocalDataSourceProvider);
  }

  public static WeightRepository newInstance(WeightRemoteDataSource weightRemoteDataSource,
      PghdLocalDataSource pghdLocalDataSource) {
    // Passes both sources through unchanged, in the order received.
    return new WeightRepository(weightRemoteDataSource, pghdLocalDataSource);
  }
}
