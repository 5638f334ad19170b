/*
 * Builds RoutineEditViewModel objects from three providers: a favorite repository, a resource use
 * case and a SavedStateHandle. create stores the providers, and each get() pulls one value from
 * each and passes them to newInstance, which calls the constructor. The providers are held for the
 * factory's lifetime and are read only on get().
 */
package com.meldano.feature.lifelog.presentation.screen.favorite;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.FavoriteRepository;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoutineEditViewModel_Factory implements Factory<RoutineEditViewModel> {
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RoutineEditViewModel_Factory(Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RoutineEditViewModel get() {
    // Arguments are evaluated left to right, so the repository is resolved first and the
    // saved-state handle last. A fresh ViewModel results from every call, because newInstance
    // always uses new.
    return newInstance(favoriteRepositoryProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  public static RoutineEditViewModel_Factory create(
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RoutineEditViewModel_Factory(favoriteRepositoryProvider, resourceProvider, savedStateHandleProvider);
  }

  // A static path for building the ViewModel from ready values; the parameter order matches the
  // constructor call below.
  public static RoutineEditViewModel newInstance(FavoriteRepository favoriteRepository,
      AccessResourceUseCase resource, SavedStateHandle savedStateHandle) {
    return new RoutineEditViewModel(favoriteRepository, resource, savedStateHandle);
  }
}
