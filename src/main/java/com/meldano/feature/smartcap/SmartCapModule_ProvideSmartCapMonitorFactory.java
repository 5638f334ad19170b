/*
 * A Dagger factory for SmartCapMonitor. It holds providers for six dependencies: the application
 * context, the manager collection, the repository, the injection and error sync use cases, and the
 * notification use case. get asks each provider for a value and passes them to the static
 * provideSmartCapMonitor. That method delegates to SmartCapModule and rejects a null result.
 * Caching under the Singleton scope is done by the component that holds this factory, not here.
 */
package com.meldano.feature.smartcap;

import android.content.Context;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapMonitor;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase;
import com.meldano.global.domain.usecase.PostNotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier means the Context provider must yield the application context,
 * not an activity.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartCapModule_ProvideSmartCapMonitorFactory implements Factory<SmartCapMonitor> {
  // Providers are stored unresolved; nothing is created until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<SmartCapRepository> smartCapRepositoryProvider;

  private final Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider;

  private final Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider;

  private final Provider<PostNotificationUseCase> postNotificationUseCaseProvider;

  // The constructor parameter order must match the create and provideSmartCapMonitor signatures,
  // because the arguments are passed by position.
  public SmartCapModule_ProvideSmartCapMonitorFactory(
      Provider<Context> contextProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider,
      Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider,
      Provider<PostNotificationUseCase> postNotificationUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.smartCapRepositoryProvider = smartCapRepositoryProvider;
    this.syncInjectionsUseCaseProvider = syncInjectionsUseCaseProvider;
    this.syncSmartCapErrorUseCaseProvider = syncSmartCapErrorUseCaseProvider;
    this.postNotificationUseCaseProvider = postNotificationUseCaseProvider;
  }

  @Override
  public SmartCapMonitor get() {
    // Each provider's get runs in argument order; an unscoped dependency can yield a new instance
    // on every call.
    return provideSmartCapMonitor(contextProvider.get(), smartCapManagerCollectionProvider.get(), smartCapRepositoryProvider.get(), syncInjectionsUseCaseProvider.get(), syncSmartCapErrorUseCaseProvider.get(), postNotificationUseCaseProvider.get());
  }

  // The static entry point used to build the factory; it only wraps the given providers.
  public static SmartCapModule_ProvideSmartCapMonitorFactory create(
      Provider<Context> contextProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider,
      Provider<SyncSmartCapErrorUseCase> syncSmartCapErrorUseCaseProvider,
      Provider<PostNotificationUseCase> postNotificationUseCaseProvider) {
    return new SmartCapModule_ProvideSmartCapMonitorFactory(contextProvider, smartCapManagerCollectionProvider, smartCapRepositoryProvider, syncInjectionsUseCaseProvider, syncSmartCapErrorUseCaseProvider, postNotificationUseCaseProvider);
  }

  // Static, so a component that already holds resolved instances can build the monitor without a
  // factory instance.
  public static SmartCapMonitor provideSmartCapMonitor(
      Context context,
      SmartCapManagerCollection smartCapManagerCollection,
      SmartCapRepository smartCapRepository,
      SyncInjectionsUseCase syncInjectionsUseCase,
      SyncSmartCapErrorUseCase syncSmartCapErrorUseCase,
      PostNotificationUseCase postNotificationUseCase) {
    // A null from SmartCapModule.provideSmartCapMonitor becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SmartCapModule.INSTANCE.provideSmartCapMonitor(context, smartCapManagerCollection, smartCapRepository, syncInjectionsUseCase, syncSmartCapErrorUseCase, postNotificationUseCase));
  }
}
