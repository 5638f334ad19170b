/*
 * Creates CameraViewModel instances from three providers: the image helper, the media-store helper
 * and the resource-access use case. get pulls one value from each provider at call time and passes
 * them to newInstance, so every get call builds a new view model. create only wraps the providers,
 * and newInstance builds a view model directly from dependencies the caller already holds.
 */
package com.meldano.feature.lifelog.presentation.screen;

import com.meldano.global.domain.ImageUtil;
import com.meldano.global.domain.MediaStoreUtil;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<ImageUtil> imageUtilProvider;

  private final Provider<MediaStoreUtil> mediaStoreUtilProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public CameraViewModel_Factory(Provider<ImageUtil> imageUtilProvider,
      Provider<MediaStoreUtil> mediaStoreUtilProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.imageUtilProvider = imageUtilProvider;
    this.mediaStoreUtilProvider = mediaStoreUtilProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CameraViewModel get() {
    // Takes the three values in constructor order and asks the providers again on every call
    // instead of keeping earlier results.
    return newInstance(imageUtilProvider.get(), mediaStoreUtilProvider.get(), resourceProvider.get());
  }

  public static CameraViewModel_Factory create(Provider<ImageUtil> imageUtilProvider,
      Provider<MediaStoreUtil> mediaStoreUtilProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new CameraViewModel_Factory(imageUtilProvider, mediaStoreUtilProvider, resourceProvider);
  }

  public static CameraViewModel newInstance(ImageUtil imageUtil, MediaStoreUtil mediaStoreUtil,
      AccessResourceUseCase resource) {
    return new CameraViewModel(imageUtil, mediaStoreUtil, resource);
  }
}
