/*
 * Creates InteractionViewModel from a single DataStore provider. get asks the provider for a
 * DataStore each time and passes it to newInstance, so each get call yields a new view model.
 * create wraps the provider, and newInstance builds a view model from a DataStore the caller
 * already holds.
 */
package com.meldano.feature.lifelog.presentation.screen;

import com.meldano.foundation.datastore.DataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InteractionViewModel_Factory implements Factory<InteractionViewModel> {
  private final Provider<DataStore> dataStoreProvider;

  public InteractionViewModel_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public InteractionViewModel get() {
    // The DataStore is read here, when get is called, and not when the factory is built.
    return newInstance(dataStoreProvider.get());
  }

  public static InteractionViewModel_Factory create(Provider<DataStore> dataStoreProvider) {
    return new InteractionViewModel_Factory(dataStoreProvider);
  }

  public static InteractionViewModel newInstance(DataStore dataStore) {
    return new InteractionViewModel(dataStore);
  }
}
