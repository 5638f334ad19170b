/*
 * Supplies SpeechRemoteDataSource to Dagger from a single SpeechService provider. get reads it,
 * and newInstance calls the constructor.
 */
package com.meldano.feature.lifelog.data.remote;

import com.meldano.feature.lifelog.data.service.SpeechService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpeechRemoteDataSource_Factory implements Factory<SpeechRemoteDataSource> {
  private final Provider<SpeechService> speechServiceProvider;

  public SpeechRemoteDataSource_Factory(Provider<SpeechService> speechServiceProvider) {
    this.speechServiceProvider = speechServiceProvider;
  }

  @Override
  public SpeechRemoteDataSource get() {
    // Nothing is cached: each call reads the provider and constructs a new data source.
    return newInstance(speechServiceProvider.get());
  }

  public static SpeechRemoteDataSource_Factory create(
      Provider<SpeechService> speechServiceProvider) {
    return new SpeechRemoteDataSource_Factory(speechServiceProvider);
  }

  /**
   * Builds a data source from a SpeechService already in hand, skipping the provider.
   */
  public static SpeechRemoteDataSource newInstance(SpeechService speechService) {
    return new SpeechRemoteDataSource(speechService);
  }
}
