/*
 * Builds VisionViewModel objects for Dagger from four providers: the vision repository, the CGM
 * repository, the resource-access use case and the image utility. The providers are stored once,
 * through the constructor or the static create method. Each get call draws one value from every
 * provider and passes them to newInstance, which runs the view model constructor with the
 * arguments in the same order.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

import com.meldano.feature.lifelog.data.repository.VisionRepository;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.ImageUtil;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VisionViewModel_Factory implements Factory<VisionViewModel> {
  private final Provider<VisionRepository> repositoryProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ImageUtil> imageUtilProvider;

  public VisionViewModel_Factory(Provider<VisionRepository> repositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider, Provider<ImageUtil> imageUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.imageUtilProvider = imageUtilProvider;
  }

  /**
   * Java evaluates the four provider calls left to right before construction, and each call of
   * this method yields a new view model.
   */
  @Override
  public VisionViewModel get() {
    return newInstance(repositoryProvider.get(), cgmRepositoryProvider.get(), resourceProvider.get(), imageUtilProvider.get());
  }

  /**
   * Keeps no cache, so each call returns a distinct factory wrapping the given providers.
   */
  public static VisionViewModel_Factory create(Provider<VisionRepository> repositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider, Provider<ImageUtil> imageUtilProvider) {
    return new VisionViewModel_Factory(repositoryProvider, cgmRepositoryProvider, resourceProvider, imageUtilProvider);
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers; the argument order
   * must match the VisionViewModel constructor.
   */
  public static VisionViewModel newInstance(VisionRepository repository, CgmRepository cgmRepository,
      AccessResourceUseCase resource, ImageUtil imageUtil) {
    return new VisionViewModel(repository, cgmRepository, resource, imageUtil);
  }
}
