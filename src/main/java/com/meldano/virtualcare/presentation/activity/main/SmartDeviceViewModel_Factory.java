/*
 * Builds SmartDeviceViewModel instances from ten providers spanning the SmartCap, SmartBgm and Cgm
 * types. get resolves all ten on each call and passes them to newInstance, which calls the
 * SmartDeviceViewModel constructor, while create wraps this factory's constructor. The class
 * annotation records no qualifier, so each dependency is matched by its type alone.
 */
package com.meldano.virtualcare.presentation.activity.main;

import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager;
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get returns a new SmartDeviceViewModel, since newInstance always calls the constructor and
 * nothing here stores the result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartDeviceViewModel_Factory implements Factory<SmartDeviceViewModel> {
  private final Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider;

  private final Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider;

  private final Provider<SmartBgmMonitor> smartBgmMonitorProvider;

  // Despite its name, this holds an AccessResourceUseCase provider. newInstance receives its value
  // as the resource argument.
  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<FormatTimeUseCase> formatTimeUseCaseProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  // The SmartBgm-related providers are this one, the SmartBgmMonitor provider and the
  // SmartBgmRepository provider. They are resolved separately on every get.
  private final Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider;

  private final Provider<SmartBgmRepository> smartBgmRepositoryProvider;

  // Supplies the SmartCapManagerCollection, which is passed to the constructor ninth, just before
  // the SmartCapRepository.
  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<SmartCapRepository> smartCapRepositoryProvider;

  // Keeps the providers unresolved until get, so building the factory constructs no SmartBgm,
  // SmartCap or Cgm objects.
  public SmartDeviceViewModel_Factory(
      Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider,
      Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatTimeUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider) {
    this.syncInjectionsUseCaseProvider = syncInjectionsUseCaseProvider;
    this.syncSmartCapErrorUseCaseProvider = syncSmartCapErrorUseCaseProvider;
    this.smartBgmMonitorProvider = smartBgmMonitorProvider;
    this.resourceProvider = resourceProvider;
    this.formatTimeUseCaseProvider = formatTimeUseCaseProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.smartBgmSdkManagerProvider = smartBgmSdkManagerProvider;
    this.smartBgmRepositoryProvider = smartBgmRepositoryProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.smartCapRepositoryProvider = smartCapRepositoryProvider;
  }

  @Override
  public SmartDeviceViewModel get() {
    // Resolution follows the parameter list from syncInjectionsUseCase to smartCapRepository. A
    // provider that throws stops the call before later providers are asked, and no view model is
    // built.
    return newInstance(syncInjectionsUseCaseProvider.get(), syncSmartCapErrorUseCaseProvider.get(), smartBgmMonitorProvider.get(), resourceProvider.get(), formatTimeUseCaseProvider.get(), cgmRepositoryProvider.get(), smartBgmSdkManagerProvider.get(), smartBgmRepositoryProvider.get(), smartCapManagerCollectionProvider.get(), smartCapRepositoryProvider.get());
  }

  // Forwards the same ten providers unchanged, in the same order as the constructor.
  public static SmartDeviceViewModel_Factory create(
      Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider,
      Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatTimeUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider) {
    return new SmartDeviceViewModel_Factory(syncInjectionsUseCaseProvider, syncSmartCapErrorUseCaseProvider, smartBgmMonitorProvider, resourceProvider, formatTimeUseCaseProvider, cgmRepositoryProvider, smartBgmSdkManagerProvider, smartBgmRepositoryProvider, smartCapManagerCollectionProvider, smartCapRepositoryProvider);
  }

  // Takes the dependencies themselves instead of providers, so a caller that holds instances can
  // build the view model without a component. The argument order must match the
  // SmartDeviceViewModel constructor. Because several parameters are distinct types, swapping two
  // of them fails to compile rather than passing the wrong object.
  public static SmartDeviceViewModel newInstance(SyncInjectionsUseCase syncInjectionsUseCase,
      SyncSmartCapErrorUseCase syncSmartCapErrorUseCase, SmartBgmMonitor smartBgmMonitor,
      AccessResourceUseCase resource, FormatTimeUseCase formatTimeUseCase,
      CgmRepository cgmRepository, SmartBgmSdkManager smartBgmSdkManager,
      SmartBgmRepository smartBgmRepository, SmartCapManagerCollection smartCapManagerCollection,
      SmartCapRepository smartCapRepository) {
    return new SmartDeviceViewModel(syncInjectionsUseCase, syncSmartCapErrorUseCase, smartBgmMonitor, resource, formatTimeUseCase, cgmRepository, smartBgmSdkManager, smartBgmRepository, smartCapManagerCollection, smartCapRepository);
  }
}
