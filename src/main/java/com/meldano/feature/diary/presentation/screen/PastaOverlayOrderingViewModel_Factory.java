/*
 * Builds PastaOverlayOrderingViewModel instances for injection, taking a DataStore from the stored
 * provider on each get() call. create() wraps a provider in a new factory. newInstance() is the
 * direct path: it takes a DataStore the caller already has and calls the constructor.
 */
package com.meldano.feature.diary.presentation.screen;

import com.meldano.foundation.datastore.DataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PastaOverlayOrderingViewModel_Factory implements Factory<PastaOverlayOrderingViewModel> {
  private final Provider<DataStore> dataStoreProvider;

  public PastaOverlayOrderingViewModel_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PastaOverlayOrderingViewModel get() {
    // The provider is asked again on every get(), so whether view models share one DataStore
    // depends on that provider's scope, not on this factory.
    return newInstance(dataStoreProvider.get());
  }

  public static PastaOverlayOrderingViewModel_Factory create(Provider<DataStore> dataStoreProvider) {
    return new PastaOverlayOrderingViewModel_Factory(dataStoreProvider);
  }

  public static PastaOverlayOrderingViewModel newInstance(DataStore dataStore) {
    return new PastaOverlayOrderingViewModel(dataStore);
  }
}
