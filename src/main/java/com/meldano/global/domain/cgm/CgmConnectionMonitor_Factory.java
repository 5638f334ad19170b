/*
 * Builds CgmConnectionMonitor from ten dependencies, each held as a Provider. The component calls
 * create() with the providers, and each get() asks every provider for a value in the constructor's
 * order and passes the values to newInstance. The Singleton scope metadata tells the component to
 * keep one monitor; the factory caches nothing itself, so each get() call builds a new monitor.
 * The Context must come from the ApplicationContext qualifier and the CoroutineScope from the
 * ApplicationScope qualifier.
 */
package com.meldano.global.domain.cgm;

import android.content.Context;

import com.meldano.global.data.cgm.controller.CgmController;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase;
import com.meldano.global.domain.cgm.usecase.HandleSensorConnectionUseCase;
import com.meldano.global.domain.cgm.usecase.SyncCgmUseCase;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.ShowCgmNotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.meldano.global.data.di.ApplicationScope"
})
@DaggerGenerated
public final class CgmConnectionMonitor_Factory implements Factory<CgmConnectionMonitor> {
  // Supplies the ApplicationContext-qualified Context, not an activity context.
  private final Provider<Context> contextProvider;

  // Supplies the CoroutineScope bound under the ApplicationScope qualifier.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CgmController> controllerProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  // Holds the HandleSensorConnectionUseCase provider even though the field is named
  // controlCgmWorkerUseCaseProvider.
  private final Provider<HandleSensorConnectionUseCase> controlCgmWorkerUseCaseProvider;

  private final Provider<SyncCgmUseCase> syncCgmUseCaseProvider;

  private final Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider;

  private final Provider<UnregisterUseCase> unregisterUseCaseProvider;

  private final Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider;

  // Only stores the providers and calls none of them, so no dependency is built until get() runs.
  public CgmConnectionMonitor_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmController> controllerProvider, Provider<CgmRepository> cgmRepositoryProvider,
      Provider<HandleSensorConnectionUseCase> controlCgmWorkerUseCaseProvider,
      Provider<SyncCgmUseCase> syncCgmUseCaseProvider,
      Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider,
      Provider<UnregisterUseCase> unregisterUseCaseProvider,
      Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.resourceProvider = resourceProvider;
    this.controllerProvider = controllerProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.controlCgmWorkerUseCaseProvider = controlCgmWorkerUseCaseProvider;
    this.syncCgmUseCaseProvider = syncCgmUseCaseProvider;
    this.getSensorStateUseCaseProvider = getSensorStateUseCaseProvider;
    this.unregisterUseCaseProvider = unregisterUseCaseProvider;
    this.showNotificationUseCaseProvider = showNotificationUseCaseProvider;
  }

  @Override
  public CgmConnectionMonitor get() {
    // Calls every provider on each invocation, in the same order as newInstance's parameters.
    // Scoped providers return their shared object, and unscoped ones build a fresh one. If any
    // provider throws, no monitor is created.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), resourceProvider.get(), controllerProvider.get(), cgmRepositoryProvider.get(), controlCgmWorkerUseCaseProvider.get(), syncCgmUseCaseProvider.get(), getSensorStateUseCaseProvider.get(), unregisterUseCaseProvider.get(), showNotificationUseCaseProvider.get());
  }

  // Static entry point the component uses; it does the same as the constructor.
  public static CgmConnectionMonitor_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmController> controllerProvider, Provider<CgmRepository> cgmRepositoryProvider,
      Provider<HandleSensorConnectionUseCase> controlCgmWorkerUseCaseProvider,
      Provider<SyncCgmUseCase> syncCgmUseCaseProvider,
      Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider,
      Provider<UnregisterUseCase> unregisterUseCaseProvider,
      Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider) {
    return new CgmConnectionMonitor_Factory(contextProvider, coroutineScopeProvider, resourceProvider, controllerProvider, cgmRepositoryProvider, controlCgmWorkerUseCaseProvider, syncCgmUseCaseProvider, getSensorStateUseCaseProvider, unregisterUseCaseProvider, showNotificationUseCaseProvider);
  }

  // Builds the monitor from values that are already resolved. get() passes its values through
  // here, so a change to the monitor's constructor must also be made to this signature and to the
  // argument list in get().
  public static CgmConnectionMonitor newInstance(Context context, CoroutineScope coroutineScope,
      AccessResourceUseCase resource, CgmController controller, CgmRepository cgmRepository,
      HandleSensorConnectionUseCase controlCgmWorkerUseCase, SyncCgmUseCase syncCgmUseCase,
      GetSensorStateUseCase getSensorStateUseCase, UnregisterUseCase unregisterUseCase,
      ShowCgmNotificationUseCase showNotificationUseCase) {
    return new CgmConnectionMonitor(context, coroutineScope, resource, controller, cgmRepository, controlCgmWorkerUseCase, syncCgmUseCase, getSensorStateUseCase, unregisterUseCase, showNotificationUseCase);
  }
}
