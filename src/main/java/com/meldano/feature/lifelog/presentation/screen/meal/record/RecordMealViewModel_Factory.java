/*
 * Constructs RecordMealViewModel for Dagger injection from ten Providers. They cover image
 * handling, the meal, speech and vision repositories, several user and chart use cases, saved
 * state and an image uploader. The providers are only stored at construction and are resolved when
 * get() is called. get() passes one value from each provider to newInstance in the constructor's
 * parameter order. create is a static wrapper around the constructor, and newInstance builds the
 * view model directly from dependencies that are already resolved.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MealRepository;
import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.feature.lifelog.data.repository.VisionRepository;
import com.meldano.global.domain.ImageUtil;
import com.meldano.global.domain.network.request.ImageUploaderImpl;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase;
import com.meldano.global.domain.usecase.GetUserNicknameUseCase;
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Holds nothing but the ten provider references, so the same factory can be asked repeatedly, and
 * each request creates a new RecordMealViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecordMealViewModel_Factory implements Factory<RecordMealViewModel> {
  private final Provider<ImageUtil> imageUtilProvider;

  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<VisionRepository> visionRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider;

  private final Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Requested by the concrete ImageUploaderImpl type, so the injection graph needs a binding for
   * that class itself.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordMealViewModel_Factory(Provider<ImageUtil> imageUtilProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    // Only assignments happen here; no provider is invoked, so creating the factory never
    // constructs any dependency.
    this.imageUtilProvider = imageUtilProvider;
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.visionRepositoryProvider = visionRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.afterMealChartCreatorProvider = afterMealChartCreatorProvider;
    this.getUserNicknameUseCaseProvider = getUserNicknameUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  @Override
  public RecordMealViewModel get() {
    // Providers are called left to right in argument order. Their count and order mirror the
    // view-model constructor, so adding, removing or reordering a RecordMealViewModel parameter
    // means updating the fields, the constructor, create, this call and newInstance together.
    return newInstance(imageUtilProvider.get(), mealRepositoryProvider.get(), speechRepositoryProvider.get(), visionRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), afterMealChartCreatorProvider.get(), getUserNicknameUseCaseProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Same as the public constructor; it takes the same ten providers in the same order.
   */
  public static RecordMealViewModel_Factory create(Provider<ImageUtil> imageUtilProvider,
      Provider<MealRepository> mealRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordMealViewModel_Factory(imageUtilProvider, mealRepositoryProvider, speechRepositoryProvider, visionRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, afterMealChartCreatorProvider, getUserNicknameUseCaseProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Builds the view model from instances the caller supplies, with no providers involved, so the
   * caller must pass every dependency, SavedStateHandle included.
   */
  public static RecordMealViewModel newInstance(ImageUtil imageUtil,
      MealRepository mealRepository, SpeechRepository speechRepository,
      VisionRepository visionRepository, AccessResourceUseCase resource,
      GetUserCreatedAtUseCase userCreatedAtUseCase,
      CreateAfterMealChartDataUseCase afterMealChartCreator,
      GetUserNicknameUseCase getUserNicknameUseCase, SavedStateHandle savedStateHandle,
      ImageUploaderImpl imageUploaderImpl) {
    return new RecordMealViewModel(imageUtil, mealRepository, speechRepository, visionRepository, resource, userCreatedAtUseCase, afterMealChartCreator, getUserNicknameUseCase, savedStateHandle, imageUploaderImpl);
  }
}
