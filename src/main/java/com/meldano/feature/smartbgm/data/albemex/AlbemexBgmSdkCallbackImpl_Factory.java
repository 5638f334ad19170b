/*
 * Supplies AlbemexBgmSdkCallbackImpl objects by taking a CoroutineScope from the injected provider
 * and passing it straight to the constructor.
 */
package com.meldano.feature.smartbgm.data.albemex;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds AlbemexBgmSdkCallbackImpl with the ApplicationScope-qualified coroutine scope. Each get()
 * constructs a new instance, so the Singleton scope has to be enforced by the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlbemexBgmSdkCallbackImpl_Factory implements Factory<AlbemexBgmSdkCallbackImpl> {
  // The scope is held as a provider, so it is only looked up when get() runs, once per call.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AlbemexBgmSdkCallbackImpl_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AlbemexBgmSdkCallbackImpl get() {
    // Resolves the scope first and then delegates to newInstance, so code that already holds a
    // scope builds the object the same way.
    return newInstance(coroutineScopeProvider.get());
  }

  public static AlbemexBgmSdkCallbackImpl_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AlbemexBgmSdkCallbackImpl_Factory(coroutineScopeProvider);
  }

  public static AlbemexBgmSdkCallbackImpl newInstance(CoroutineScope coroutineScope) {
    return new AlbemexBgmSdkCallbackImpl(coroutineScope);
  }
}
