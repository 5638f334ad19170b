/*
 * Supplies AlbemexBgmSdkManager objects from a Context and a CoroutineScope, both drawn from
 * providers at the moment get() is called.
 */
package com.meldano.feature.smartbgm.data.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds AlbemexBgmSdkManager through its constructor rather than through SmartBgmModule. It needs
 * the ApplicationContext-qualified context and the ApplicationScope coroutine scope. get() does no
 * caching, so singleton behaviour comes from the component.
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
public final class AlbemexBgmSdkManager_Factory implements Factory<AlbemexBgmSdkManager> {
  // Kept as providers, so neither the context nor the scope is resolved when the factory itself is
  // made through create() or the constructor.
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AlbemexBgmSdkManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AlbemexBgmSdkManager get() {
    // Resolves the context, then the scope, left to right, and delegates to newInstance so both
    // entry points share one construction path.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get());
  }

  public static AlbemexBgmSdkManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AlbemexBgmSdkManager_Factory(contextProvider, coroutineScopeProvider);
  }

  // Usable without providers when a context and scope are already at hand; unlike the
  // SmartBgmModule factories it applies no null check, since a constructor call cannot return
  // null.
  public static AlbemexBgmSdkManager newInstance(Context context, CoroutineScope coroutineScope) {
    return new AlbemexBgmSdkManager(context, coroutineScope);
  }
}
