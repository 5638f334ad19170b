/*
 * Produces the SmartBgmMonitor by delegating to SmartBgmModule's provideSmartBgmMonitor with four
 * dependencies: a coroutine scope, the SDK manager, the repository and the user-created-at use
 * case. get() resolves each provider and passes the values to the static provideSmartBgmMonitor,
 * which calls into the module object and rejects a null result. The factory holds only providers,
 * so no dependency is built until get() runs.
 */
package com.meldano.feature.smartbgm.data.di;

import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager;
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository;
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartBgmModule_ProvideSmartBgmMonitorFactory implements Factory<SmartBgmMonitor> {
  // Four providers, one per parameter of provideSmartBgmMonitor, kept in the same order as that
  // method's arguments.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider;

  private final Provider<SmartBgmRepository> smartBgmRepositoryProvider;

  private final Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider;

  public SmartBgmModule_ProvideSmartBgmMonitorFactory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.smartBgmSdkManagerProvider = smartBgmSdkManagerProvider;
    this.smartBgmRepositoryProvider = smartBgmRepositoryProvider;
    this.getUserCreatedAtUseCaseProvider = getUserCreatedAtUseCaseProvider;
  }

  @Override
  public SmartBgmMonitor get() {
    // Java evaluates arguments left to right, so the scope is resolved first and the use case
    // last; if one provider throws, the ones after it are never asked.
    return provideSmartBgmMonitor(coroutineScopeProvider.get(), smartBgmSdkManagerProvider.get(), smartBgmRepositoryProvider.get(), getUserCreatedAtUseCaseProvider.get());
  }

  public static SmartBgmModule_ProvideSmartBgmMonitorFactory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider) {
    return new SmartBgmModule_ProvideSmartBgmMonitorFactory(coroutineScopeProvider, smartBgmSdkManagerProvider, smartBgmRepositoryProvider, getUserCreatedAtUseCaseProvider);
  }

  // Static entry point that takes ready values and needs no providers; it goes through
  // SmartBgmModule.INSTANCE, the module's single shared object.
  public static SmartBgmMonitor provideSmartBgmMonitor(CoroutineScope coroutineScope,
      SmartBgmSdkManager smartBgmSdkManager, SmartBgmRepository smartBgmRepository,
      GetUserCreatedAtUseCase getUserCreatedAtUseCase) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null surfaces here instead of being injected into dependents.
    return Preconditions.checkNotNullFromProvides(SmartBgmModule.INSTANCE.provideSmartBgmMonitor(coroutineScope, smartBgmSdkManager, smartBgmRepository, getUserCreatedAtUseCase));
  }
}
