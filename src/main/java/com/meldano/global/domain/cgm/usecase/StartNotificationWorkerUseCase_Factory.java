/*
 * Builds StartNotificationWorkerUseCase objects for Dagger from a Context and the CgmRepository.
 * Both providers are stored when the factory is made, and each get() resolves them, context first,
 * then passes them to newInstance, which calls the use case constructor.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import com.meldano.global.data.repository.CgmRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The recorded qualifier means the Context is the one bound under Hilt's application-context
 * qualifier, not an arbitrary Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartNotificationWorkerUseCase_Factory implements Factory<StartNotificationWorkerUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  public StartNotificationWorkerUseCase_Factory(Provider<Context> contextProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public StartNotificationWorkerUseCase get() {
    // A new use case is constructed on every call; the factory keeps no instance between calls.
    return newInstance(contextProvider.get(), cgmRepositoryProvider.get());
  }

  public static StartNotificationWorkerUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new StartNotificationWorkerUseCase_Factory(contextProvider, cgmRepositoryProvider);
  }

  public static StartNotificationWorkerUseCase newInstance(Context context,
      CgmRepository cgmRepository) {
    return new StartNotificationWorkerUseCase(context, cgmRepository);
  }
}
