/*
 * Dagger factory that builds RequestModificationViewModel from a MealRepository, an
 * AccessResourceUseCase and a SavedStateHandle provider. The constructor or create stores the
 * three providers. Each get asks each provider for a value and forwards the values through
 * newInstance to the view model's constructor, so every call yields a new view model.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MealRepository;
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
public final class RequestModificationViewModel_Factory implements Factory<RequestModificationViewModel> {
  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  // Yields the handle for the view model being built; Hilt binds it per view model component, so
  // it is not shared across view models.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RequestModificationViewModel_Factory(Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RequestModificationViewModel get() {
    // The providers are called in parameter order; if one throws, the build stops and no view
    // model is made.
    return newInstance(mealRepositoryProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  // Each call creates a separate factory that keeps the given providers.
  public static RequestModificationViewModel_Factory create(
      Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RequestModificationViewModel_Factory(mealRepositoryProvider, resourceProvider, savedStateHandleProvider);
  }

  // Direct construction path for callers that already hold the three dependencies.
  public static RequestModificationViewModel newInstance(MealRepository mealRepository,
      AccessResourceUseCase resource, SavedStateHandle savedStateHandle) {
    return new RequestModificationViewModel(mealRepository, resource, savedStateHandle);
  }
}
