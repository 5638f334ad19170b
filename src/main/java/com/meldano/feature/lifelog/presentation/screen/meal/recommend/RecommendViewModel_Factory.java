/*
 * Builds RecommendViewModel instances for Dagger injection. Four Providers are stored when the
 * factory is made, and each get() call asks every provider for a value and passes the values to
 * newInstance, which calls the view-model constructor. The static create method only wraps the
 * constructor. newInstance can also build the view model from dependencies the caller already
 * holds.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MealRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetUserNicknameUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendViewModel_Factory implements Factory<RecommendViewModel> {
  /**
   * Held as providers rather than instances, so no dependency is resolved until get() runs.
   */
  private final Provider<MealRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RecommendViewModel_Factory(Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getUserNicknameUseCaseProvider = getUserNicknameUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RecommendViewModel get() {
    // Argument order must match the RecommendViewModel constructor: repository, resource use case,
    // nickname use case, then saved state. Each call yields a new view model.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getUserNicknameUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static RecommendViewModel_Factory create(Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RecommendViewModel_Factory(repositoryProvider, resourceProvider, getUserNicknameUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Skips the providers entirely. If the RecommendViewModel constructor's parameters change, this
   * signature and the call in get() must change together.
   */
  public static RecommendViewModel newInstance(MealRepository repository,
      AccessResourceUseCase resource, GetUserNicknameUseCase getUserNicknameUseCase,
      SavedStateHandle savedStateHandle) {
    return new RecommendViewModel(repository, resource, getUserNicknameUseCase, savedStateHandle);
  }
}
