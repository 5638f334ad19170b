/*
 * Produces StepCounterLocalDataSource objects wired to a DataStore and a StepCounterDao. Both come
 * from providers inside get() and not in the constructor, so the factory can be built before
 * either dependency is resolved. newInstance is the single call to the constructor, used both by
 * get() and by callers that already hold both values.
 */
package com.meldano.global.domain.stepcounter.datasource;

import com.meldano.foundation.database.dao.StepCounterDao;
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
    "KotlinInternalInJava"
})
public final class StepCounterLocalDataSource_Factory implements Factory<StepCounterLocalDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<StepCounterDao> stepCounterDaoProvider;

  public StepCounterLocalDataSource_Factory(Provider<DataStore> dataStoreProvider,
      Provider<StepCounterDao> stepCounterDaoProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.stepCounterDaoProvider = stepCounterDaoProvider;
  }

  @Override
  public StepCounterLocalDataSource get() {
    // The DataStore is resolved before the DAO. Both providers are asked again on every call.
    return newInstance(dataStoreProvider.get(), stepCounterDaoProvider.get());
  }

  public static StepCounterLocalDataSource_Factory create(Provider<DataStore> dataStoreProvider,
      Provider<StepCounterDao> stepCounterDaoProvider) {
    return new StepCounterLocalDataSource_Factory(dataStoreProvider, stepCounterDaoProvider);
  }

  // The order must stay DataStore, then DAO, to match the constructor.
  public static StepCounterLocalDataSource newInstance(DataStore dataStore,
      StepCounterDao stepCounterDao) {
    return new StepCounterLocalDataSource(dataStore, stepCounterDao);
  }
}
