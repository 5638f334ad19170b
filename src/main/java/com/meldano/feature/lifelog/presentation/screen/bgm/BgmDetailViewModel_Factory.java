/*
 * Builds BgmDetailViewModel instances for Dagger. The factory holds one Provider per constructor
 * dependency. Each get() call pulls a value from every provider, in constructor order, and passes
 * them to newInstance, which calls the view model constructor directly. create() only wraps the
 * five providers, so no dependency is resolved until get() runs.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.BgmRepository;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BgmDetailViewModel_Factory implements Factory<BgmDetailViewModel> {
  /**
   * Providers are stored rather than their values, so each resolution waits until get() and
   * follows whatever scope that provider applies.
   */
  private final Provider<BgmRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetBannerUseCase> getBannerUseCaseProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BgmDetailViewModel_Factory(Provider<BgmRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getBannerUseCaseProvider = getBannerUseCaseProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BgmDetailViewModel get() {
    // All five provider calls are evaluated before the constructor runs, so an exception from any
    // provider escapes here and no view model is created.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getBannerUseCaseProvider.get(), cgmRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static BgmDetailViewModel_Factory create(Provider<BgmRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BgmDetailViewModel_Factory(repositoryProvider, resourceProvider, getBannerUseCaseProvider, cgmRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static so that callers who already hold resolved dependencies can build the view model without
   * a factory instance. Adding a constructor parameter to BgmDetailViewModel means updating this
   * signature, the fields, create() and get() together.
   */
  public static BgmDetailViewModel newInstance(BgmRepository repository,
      AccessResourceUseCase resource, GetBannerUseCase getBannerUseCase,
      CgmRepository cgmRepository, SavedStateHandle savedStateHandle) {
    return new BgmDetailViewModel(repository, resource, getBannerUseCase, cgmRepository, savedStateHandle);
  }
}
