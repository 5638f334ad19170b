/*
 * Builds HandleSensorConnectionUseCase objects for Dagger. The constructor only stores five
 * Provider handles, and each get() call resolves all five and passes the results to newInstance,
 * which runs the use case constructor. The stored providers are the only state kept between calls,
 * so every get() constructs a separate use case object.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope name is recorded in the scope metadata, and the qualifier metadata names Hilt's
 * application-context qualifier, which is the one placed on the Context dependency.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandleSensorConnectionUseCase_Factory implements Factory<HandleSensorConnectionUseCase> {
  // Providers stay unresolved here, so building the factory builds none of the dependencies;
  // resolution waits for get().
  private final Provider<Context> contextProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CancelAllCgmWorkersUseCase> cancelWorkersProvider;

  private final Provider<CancelAllCgmNotificationsUseCase> cancelNotificationsProvider;

  public HandleSensorConnectionUseCase_Factory(Provider<Context> contextProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CancelAllCgmWorkersUseCase> cancelWorkersProvider,
      Provider<CancelAllCgmNotificationsUseCase> cancelNotificationsProvider) {
    this.contextProvider = contextProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.cancelWorkersProvider = cancelWorkersProvider;
    this.cancelNotificationsProvider = cancelNotificationsProvider;
  }

  @Override
  public HandleSensorConnectionUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // context, repository, resource, workers, notifications; if one throws, the use case is never
    // constructed.
    return newInstance(contextProvider.get(), cgmRepositoryProvider.get(), resourceProvider.get(), cancelWorkersProvider.get(), cancelNotificationsProvider.get());
  }

  public static HandleSensorConnectionUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CancelAllCgmWorkersUseCase> cancelWorkersProvider,
      Provider<CancelAllCgmNotificationsUseCase> cancelNotificationsProvider) {
    return new HandleSensorConnectionUseCase_Factory(contextProvider, cgmRepositoryProvider, resourceProvider, cancelWorkersProvider, cancelNotificationsProvider);
  }

  // Takes already-built objects and bypasses the providers; the argument order must match the use
  // case constructor.
  public static HandleSensorConnectionUseCase newInstance(Context context,
      CgmRepository cgmRepository, AccessResourceUseCase resource,
      CancelAllCgmWorkersUseCase cancelWorkers,
      CancelAllCgmNotificationsUseCase cancelNotifications) {
    return new HandleSensorConnectionUseCase(context, cgmRepository, resource, cancelWorkers, cancelNotifications);
  }
}
