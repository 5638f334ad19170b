/*
 * Supplies a NetworkObserver to the dependency graph by taking an application Context from
 * contextProvider and passing it to NetworkObserverModule.INSTANCE.provideNetworkObserver. get()
 * hands off to the static provideNetworkObserver, so code that already holds a Context can call it
 * directly without a provider.
 */
package com.meldano.global.domain.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Every get() calls the module method again, because this factory keeps no instance of its own.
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
public final class NetworkObserverModule_ProvideNetworkObserverFactory implements Factory<NetworkObserver> {
  private final Provider<Context> contextProvider;

  public NetworkObserverModule_ProvideNetworkObserverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkObserver get() {
    return provideNetworkObserver(contextProvider.get());
  }

  public static NetworkObserverModule_ProvideNetworkObserverFactory create(
      Provider<Context> contextProvider) {
    return new NetworkObserverModule_ProvideNetworkObserverFactory(contextProvider);
  }

  public static NetworkObserver provideNetworkObserver(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null observer never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(NetworkObserverModule.INSTANCE.provideNetworkObserver(context));
  }
}
