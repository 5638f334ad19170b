/*
 * Builds RecordFavoriteViewModel objects from two providers, a favorite repository and a resource
 * use case. create stores both providers, and each get() asks both and passes the results to
 * newInstance, which calls the constructor. This factory takes no SavedStateHandle, so the
 * ViewModel gets nothing from saved navigation state.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite;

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
public final class RecordFavoriteViewModel_Factory implements Factory<RecordFavoriteViewModel> {
  private final Provider<FavoriteRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public RecordFavoriteViewModel_Factory(Provider<FavoriteRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RecordFavoriteViewModel get() {
    // The repository provider is read before the resource provider. Each call builds a new
    // ViewModel, since newInstance always uses new.
    return newInstance(repositoryProvider.get(), resourceProvider.get());
  }

  public static RecordFavoriteViewModel_Factory create(
      Provider<FavoriteRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new RecordFavoriteViewModel_Factory(repositoryProvider, resourceProvider);
  }

  // Lets callers build the ViewModel directly from resolved values, bypassing the providers.
  public static RecordFavoriteViewModel newInstance(FavoriteRepository repository,
      AccessResourceUseCase resource) {
    return new RecordFavoriteViewModel(repository, resource);
  }
}
