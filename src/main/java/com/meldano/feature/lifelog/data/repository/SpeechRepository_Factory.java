/*
 * Builds SpeechRepository objects from one SpeechRemoteDataSource Provider. get resolves the
 * provider and passes the source to newInstance, which calls the constructor. The repository takes
 * no local data source.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.remote.SpeechRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpeechRepository_Factory implements Factory<SpeechRepository> {
  private final Provider<SpeechRemoteDataSource> speechRemoteDataSourceProvider;

  public SpeechRepository_Factory(
      Provider<SpeechRemoteDataSource> speechRemoteDataSourceProvider) {
    this.speechRemoteDataSourceProvider = speechRemoteDataSourceProvider;
  }

  @Override
  public SpeechRepository get() {
    // The provider is consulted on every call, so two calls return two distinct repositories.
    return newInstance(speechRemoteDataSourceProvider.get());
  }

  public static SpeechRepository_Factory create(
      Provider<SpeechRemoteDataSource> speechRemoteDataSourceProvider) {
    return new SpeechRepository_Factory(speechRemoteDataSourceProvider);
  }

  /**
   * Static construction path for callers that already hold a remote source.
   */
  public static SpeechRepository newInstance(SpeechRemoteDataSource speechRemoteDataSource) {
    return new SpeechRepository(speechRemoteDataSource);
  }
}
