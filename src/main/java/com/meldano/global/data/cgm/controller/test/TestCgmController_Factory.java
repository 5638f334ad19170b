/*
 * Builds TestCgmController instances from a CoroutineScope, an application Context and a
 * DataStore. create() stores the three providers, and get() resolves them in the constructor's
 * order (scope, context, store) before calling newInstance. The Singleton scope metadata leaves
 * caching to the owning component, so two get() calls on this factory alone produce two
 * controllers.
 */
package com.meldano.global.data.cgm.controller.test;

import android.content.Context;

import com.meldano.foundation.datastore.DataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * ApplicationScope qualifies the CoroutineScope and ApplicationContext qualifies the Context; the
 * DataStore is unqualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.meldano.global.data.di.ApplicationScope",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TestCgmController_Factory implements Factory<TestCgmController> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStore> dataStoreProvider;

  public TestCgmController_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Context> contextProvider, Provider<DataStore> dataStoreProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TestCgmController get() {
    return newInstance(coroutineScopeProvider.get(), contextProvider.get(), dataStoreProvider.get());
  }

  public static TestCgmController_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<Context> contextProvider, Provider<DataStore> dataStoreProvider) {
    return new TestCgmController_Factory(coroutineScopeProvider, contextProvider, dataStoreProvider);
  }

  public static TestCgmController newInstance(CoroutineScope coroutineScope, Context context,
      DataStore dataStore) {
    // ExpireTestCgmWorker_Factory obtains this controller through a provider, so whether workers
    // share one controller rests on the Singleton scoping.
    return new TestCgmController(coroutineScope, context, dataStore);
  }
}
