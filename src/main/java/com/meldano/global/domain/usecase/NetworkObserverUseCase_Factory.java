/*
 * Supplies NetworkObserverUseCase from a NetworkObserver and a CoroutineScope. create stores both
 * providers, get resolves them in constructor order, and newInstance calls the constructor with
 * them.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.domain.network.NetworkObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Only the CoroutineScope is qualified, with ApplicationScope; the NetworkObserver comes from its
 * plain binding.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkObserverUseCase_Factory implements Factory<NetworkObserverUseCase> {
  private final Provider<NetworkObserver> networkObserverProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public NetworkObserverUseCase_Factory(Provider<NetworkObserver> networkObserverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.networkObserverProvider = networkObserverProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public NetworkObserverUseCase get() {
    // Each get resolves both providers again and builds a separate use case; with no scope
    // recorded, two callers do not share one instance through this factory.
    return newInstance(networkObserverProvider.get(), applicationScopeProvider.get());
  }

  public static NetworkObserverUseCase_Factory create(
      Provider<NetworkObserver> networkObserverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new NetworkObserverUseCase_Factory(networkObserverProvider, applicationScopeProvider);
  }

  // Takes the scope as a plain CoroutineScope argument, so a test can pass any scope it controls.
  public static NetworkObserverUseCase newInstance(NetworkObserver networkObserver,
      CoroutineScope applicationScope) {
    return new NetworkObserverUseCase(networkObserver, applicationScope);
  }
}
