/*
 * Builds an ImageUploaderImpl by taking an ImageUtil from its provider and passing it to the
 * constructor. Each get() returns a new uploader.
 */
package com.meldano.global.domain.network.request;

import com.meldano.global.domain.ImageUtil;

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
public final class ImageUploaderImpl_Factory implements Factory<ImageUploaderImpl> {
  private final Provider<ImageUtil> imageUtilProvider;

  public ImageUploaderImpl_Factory(Provider<ImageUtil> imageUtilProvider) {
    this.imageUtilProvider = imageUtilProvider;
  }

  @Override
  public ImageUploaderImpl get() {
    // The provider is asked on every call, so whether uploaders share one ImageUtil depends on
    // that provider's binding.
    return newInstance(imageUtilProvider.get());
  }

  public static ImageUploaderImpl_Factory create(Provider<ImageUtil> imageUtilProvider) {
    return new ImageUploaderImpl_Factory(imageUtilProvider);
  }

  // Lets a caller that already holds an ImageUtil build an uploader without a provider.
  public static ImageUploaderImpl newInstance(ImageUtil imageUtil) {
    return new ImageUploaderImpl(imageUtil);
  }
}
