/*
 * Builds SmartCapInfoViewModel instances for injection: the container obtains the factory through
 * create(), and each get() call resolves all five stored providers and passes their values to
 * newInstance(), which calls the view model constructor directly. The providers are the only
 * state, set once and never changed, so one factory can serve many get() calls.
 */
package com.meldano.feature.smartcap.presentation.screen.detail;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase;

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
    "rawtypes"
})
public final class SmartCapInfoViewModel_Factory implements Factory<SmartCapInfoViewModel> {
  // Providers are kept unresolved so that no dependency is fetched until get() runs. The fifth one
  // supplies the AccessResourceUseCase argument.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<SmartCapRepository> smartCapRepositoryProvider;

  private final Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public SmartCapInfoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.smartCapRepositoryProvider = smartCapRepositoryProvider;
    this.unregisterSmartCapUseCaseProvider = unregisterSmartCapUseCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SmartCapInfoViewModel get() {
    // Providers are resolved left to right in constructor-parameter order, and every call builds a
    // new view model. Whether the dependencies themselves are fresh depends on how each provider
    // is scoped.
    return newInstance(savedStateHandleProvider.get(), smartCapManagerCollectionProvider.get(), smartCapRepositoryProvider.get(), unregisterSmartCapUseCaseProvider.get(), resourceProvider.get());
  }

  // Static entry point equivalent to the constructor. It performs no null checks, so a null
  // provider only fails later, when get() dereferences it.
  public static SmartCapInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new SmartCapInfoViewModel_Factory(savedStateHandleProvider, smartCapManagerCollectionProvider, smartCapRepositoryProvider, unregisterSmartCapUseCaseProvider, resourceProvider);
  }

  // Argument order must match the SmartCapInfoViewModel constructor exactly, since this method
  // forwards the arguments unchanged.
  public static SmartCapInfoViewModel newInstance(SavedStateHandle savedStateHandle,
      SmartCapManagerCollection smartCapManagerCollection,
      SmartCapRepository smartCapRepository, UnregisterSmartCapUseCase unregisterSmartCapUseCase,
      AccessResourceUseCase resource) {
    return new SmartCapInfoViewModel(savedStateHandle, smartCapManagerCollection, smartCapRepository, unregisterSmartCapUseCase, resource);
  }
}
