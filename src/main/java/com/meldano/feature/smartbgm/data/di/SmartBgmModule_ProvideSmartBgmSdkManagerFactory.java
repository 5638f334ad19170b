/*
 * Builds SmartBgmSdkManager through SmartBgmModule rather than a constructor, feeding it an
 * Android Context and a CoroutineScope. get() looks both up from their providers and passes them
 * to the static provide method, which calls the module and refuses a null result.
 */
package com.meldano.feature.smartbgm.data.di;

import android.content.Context;

import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifiers correspond to the two dependencies: ApplicationContext for the Context and
 * ApplicationScope for the coroutine scope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.meldano.global.data.di.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartBgmModule_ProvideSmartBgmSdkManagerFactory implements Factory<SmartBgmSdkManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public SmartBgmModule_ProvideSmartBgmSdkManagerFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public SmartBgmSdkManager get() {
    // The context is resolved before the scope, following Java's left-to-right argument order.
    return provideSmartBgmSdkManager(contextProvider.get(), coroutineScopeProvider.get());
  }

  public static SmartBgmModule_ProvideSmartBgmSdkManagerFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new SmartBgmModule_ProvideSmartBgmSdkManagerFactory(contextProvider, coroutineScopeProvider);
  }

  public static SmartBgmSdkManager provideSmartBgmSdkManager(Context context,
      CoroutineScope coroutineScope) {
    // A null from the module method triggers a NullPointerException here, so callers of get()
    // never receive null.
    return Preconditions.checkNotNullFromProvides(SmartBgmModule.INSTANCE.provideSmartBgmSdkManager(context, coroutineScope));
  }
}
