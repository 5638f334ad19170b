/*
 * Builds FavoriteFeedViewModel objects for the dependency graph. create wraps three providers, and
 * each get() takes one value from each provider and hands them to newInstance, which calls the
 * ViewModel constructor. The providers are only stored at construction and read only when get()
 * runs, so no dependency is resolved before a ViewModel is requested.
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
public final class FavoriteFeedViewModel_Factory implements Factory<FavoriteFeedViewModel> {
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FavoriteFeedViewModel_Factory(Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FavoriteFeedViewModel get() {
    // Java evaluates arguments left to right, so the repository, resource and saved-state
    // providers are asked in that order. Every call returns a new ViewModel, because newInstance
    // always uses new.
    return newInstance(favoriteRepositoryProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  public static FavoriteFeedViewModel_Factory create(
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FavoriteFeedViewModel_Factory(favoriteRepositoryProvider, resourceProvider, savedStateHandleProvider);
  }

  // Static so a ViewModel can be built from values already in hand, without any provider; the
  // argument order follows the ViewModel constructor.
  public static FavoriteFeedViewModel newInstance(FavoriteRepository favoriteRepository,
      AccessResourceUseCase resource, SavedStateHandle savedStateHandle) {
    return new FavoriteFeedViewModel(favoriteRepository, resource, savedStateHandle);
  }
}
