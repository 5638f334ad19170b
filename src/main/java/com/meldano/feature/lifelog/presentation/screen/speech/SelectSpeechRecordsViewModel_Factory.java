/*
 * Builds a SelectSpeechRecordsViewModel from six providers, one per constructor argument. Each
 * call to get asks every provider for a value and passes the six values to newInstance, which
 * calls the constructor. The static create method wraps a set of providers in a new factory.
 * newInstance lets a caller build the view model from values it already holds. The factory keeps
 * no state beyond its final provider fields, so get can be called any number of times.
 */
package com.meldano.feature.lifelog.presentation.screen.speech;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class SelectSpeechRecordsViewModel_Factory implements Factory<SelectSpeechRecordsViewModel> {
  // One provider per constructor parameter. The fields follow the constructor's parameter order,
  // and each is final and set once in the factory constructor.
  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RecordBgmUseCase> recordBgmUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<PghdDataParser> pghdDataParserProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SelectSpeechRecordsViewModel_Factory(
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RecordBgmUseCase> recordBgmUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<PghdDataParser> pghdDataParserProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.recordBgmUseCaseProvider = recordBgmUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.pghdDataParserProvider = pghdDataParserProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SelectSpeechRecordsViewModel get() {
    // Each call yields a new view model, since newInstance runs the constructor every time. The
    // providers are read in the constructor's parameter order, and their own bindings decide
    // whether they return shared or fresh dependencies.
    return newInstance(speechRepositoryProvider.get(), userRepositoryProvider.get(), recordBgmUseCaseProvider.get(), resourceProvider.get(), pghdDataParserProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point that only wraps the given providers; no provider is read until get runs.
  public static SelectSpeechRecordsViewModel_Factory create(
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RecordBgmUseCase> recordBgmUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<PghdDataParser> pghdDataParserProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SelectSpeechRecordsViewModel_Factory(speechRepositoryProvider, userRepositoryProvider, recordBgmUseCaseProvider, resourceProvider, pghdDataParserProvider, savedStateHandleProvider);
  }

  // A plain constructor call with no checks, so each argument, null included, goes straight to
  // SelectSpeechRecordsViewModel.
  public static SelectSpeechRecordsViewModel newInstance(SpeechRepository speechRepository,
      UserRepository userRepository, RecordBgmUseCase recordBgmUseCase,
      AccessResourceUseCase resource, PghdDataParser pghdDataParser,
      SavedStateHandle savedStateHandle) {
    return new SelectSpeechRecordsViewModel(speechRepository, userRepository, recordBgmUseCase, resource, pghdDataParser, savedStateHandle);
  }
}
