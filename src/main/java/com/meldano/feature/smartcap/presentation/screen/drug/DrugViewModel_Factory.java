/*
 * Builds DrugViewModel instances for injection with the same pattern as the other view model
 * factories alongside it. create() stores three providers, and each get() resolves them in
 * constructor order and passes the values to newInstance(), which calls the constructor.
 */
package com.meldano.feature.smartcap.presentation.screen.drug;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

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
public final class DrugViewModel_Factory implements Factory<DrugViewModel> {
  // Stored unresolved, so the collection, repository and resource use case are fetched only at
  // get() time, one provider call each per get().
  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<SmartCapRepository> smartCapRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceUseCaseProvider;

  public DrugViewModel_Factory(Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider) {
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.smartCapRepositoryProvider = smartCapRepositoryProvider;
    this.resourceUseCaseProvider = resourceUseCaseProvider;
  }

  @Override
  public DrugViewModel get() {
    // Each call produces a new DrugViewModel. The factory keeps no reference to what it returns,
    // so nothing here is cached between calls.
    return newInstance(smartCapManagerCollectionProvider.get(), smartCapRepositoryProvider.get(), resourceUseCaseProvider.get());
  }

  public static DrugViewModel_Factory create(
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider) {
    return new DrugViewModel_Factory(smartCapManagerCollectionProvider, smartCapRepositoryProvider, resourceUseCaseProvider);
  }

  // Forwards the three arguments unchanged, so their order must track the DrugViewModel
  // constructor.
  public static DrugViewModel newInstance(
      SmartCapManagerCollection smartCapManagerCollection, SmartCapRepository smartCapRepository,
      AccessResourceUseCase resourceUseCase) {
    return new DrugViewModel(smartCapManagerCollection, smartCapRepository, resourceUseCase);
  }
}
