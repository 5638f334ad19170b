/*
 * Builds a RecordSpeechViewModel from an OkHttpClient, a SpeechRepository and a CgmRepository,
 * each reached through its own provider. get reads the three providers and passes the values to
 * newInstance, which calls the constructor. create wraps a set of providers in a new factory.
 */
package com.meldano.feature.lifelog.presentation.screen.speech;

import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.global.data.repository.CgmRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class RecordSpeechViewModel_Factory implements Factory<RecordSpeechViewModel> {
  // Final fields set once in the constructor and read by get in the constructor's parameter order.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  public RecordSpeechViewModel_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public RecordSpeechViewModel get() {
    // Each call builds a new view model. The three values are fetched from the providers at call
    // time, so whether they are shared follows the providers' own bindings.
    return newInstance(okHttpClientProvider.get(), speechRepositoryProvider.get(), cgmRepositoryProvider.get());
  }

  public static RecordSpeechViewModel_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new RecordSpeechViewModel_Factory(okHttpClientProvider, speechRepositoryProvider, cgmRepositoryProvider);
  }

  // A direct constructor call that skips the providers, for callers that already hold all three
  // values.
  public static RecordSpeechViewModel newInstance(OkHttpClient okHttpClient,
      SpeechRepository speechRepository, CgmRepository cgmRepository) {
    return new RecordSpeechViewModel(okHttpClient, speechRepository, cgmRepository);
  }
}
