/*
 * Builds RecordBgmViewModel instances for Dagger from ten dependency providers. The constructor
 * and create() only store the providers. Each get() resolves all ten, in constructor order, and
 * passes the results to newInstance, which calls the view model constructor. Because resolution
 * happens on every get() call, a provider without a scope yields a new dependency object for each
 * view model, while a scoped provider returns its shared one.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.BgmRepository;
import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.feature.lifelog.data.repository.VisionRepository;
import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase;
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase;
import com.meldano.global.domain.network.request.ImageUploaderImpl;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecordBgmViewModel_Factory implements Factory<RecordBgmViewModel> {
  /**
   * The fields follow the same order as RecordBgmViewModel's constructor parameters, and get() and
   * newInstance rely on that order when passing them through.
   */
  private final Provider<RecordBgmUseCase> recordBgmUseCaseProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<BgmRepository> bgmRepositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<VisionRepository> visionRepositoryProvider;

  private final Provider<GetBannerUseCase> getBannerUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SmartBgmMonitor> smartBgmMonitorProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The uploader is requested by the ImageUploaderImpl type, so the graph needs a binding for that
   * exact type.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordBgmViewModel_Factory(Provider<RecordBgmUseCase> recordBgmUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<BgmRepository> bgmRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.recordBgmUseCaseProvider = recordBgmUseCaseProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.bgmRepositoryProvider = bgmRepositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.visionRepositoryProvider = visionRepositoryProvider;
    this.getBannerUseCaseProvider = getBannerUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.smartBgmMonitorProvider = smartBgmMonitorProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  @Override
  public RecordBgmViewModel get() {
    // All ten get() calls run before the constructor, so if any provider throws, the exception
    // escapes and no view model is created. Hilt supplies SavedStateHandle in the view-model
    // component.
    return newInstance(recordBgmUseCaseProvider.get(), cgmRepositoryProvider.get(), bgmRepositoryProvider.get(), speechRepositoryProvider.get(), visionRepositoryProvider.get(), getBannerUseCaseProvider.get(), resourceProvider.get(), smartBgmMonitorProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Static entry point used by the component wiring. It resolves nothing, so it can be called
   * before any dependency is ready.
   */
  public static RecordBgmViewModel_Factory create(
      Provider<RecordBgmUseCase> recordBgmUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<BgmRepository> bgmRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordBgmViewModel_Factory(recordBgmUseCaseProvider, cgmRepositoryProvider, bgmRepositoryProvider, speechRepositoryProvider, visionRepositoryProvider, getBannerUseCaseProvider, resourceProvider, smartBgmMonitorProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Direct construction path for callers that already hold every dependency. When
   * RecordBgmViewModel's constructor changes, this signature, the fields, the factory constructor,
   * create() and get() must all change together and keep the same parameter order.
   */
  public static RecordBgmViewModel newInstance(RecordBgmUseCase recordBgmUseCase,
      CgmRepository cgmRepository, BgmRepository bgmRepository, SpeechRepository speechRepository,
      VisionRepository visionRepository, GetBannerUseCase getBannerUseCase,
      AccessResourceUseCase resource, SmartBgmMonitor smartBgmMonitor,
      SavedStateHandle savedStateHandle, ImageUploaderImpl imageUploaderImpl) {
    return new RecordBgmViewModel(recordBgmUseCase, cgmRepository, bgmRepository, speechRepository, visionRepository, getBannerUseCase, resource, smartBgmMonitor, savedStateHandle, imageUploaderImpl);
  }
}
