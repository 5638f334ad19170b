/*
 * Creates SmartBgmLocalDataSource by fetching a SmartBgmDao from its provider and handing it to
 * the constructor, keeping nothing between calls.
 */
package com.meldano.feature.smartbgm.data.datasource;

import com.meldano.foundation.database.dao.SmartBgmDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty, so the binding names no scope and its DAO dependency no
 * qualifier; each get() call yields a separate data source.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartBgmLocalDataSource_Factory implements Factory<SmartBgmLocalDataSource> {
  private final Provider<SmartBgmDao> smartBgmDaoProvider;

  public SmartBgmLocalDataSource_Factory(Provider<SmartBgmDao> smartBgmDaoProvider) {
    this.smartBgmDaoProvider = smartBgmDaoProvider;
  }

  @Override
  public SmartBgmLocalDataSource get() {
    // The DAO is fetched again on every call; whether that DAO is shared depends on how its own
    // provider is bound.
    return newInstance(smartBgmDaoProvider.get());
  }

  public static SmartBgmLocalDataSource_Factory create(
      Provider<SmartBgmDao> smartBgmDaoProvider) {
    return new SmartBgmLocalDataSource_Factory(smartBgmDaoProvider);
  }

  public static SmartBgmLocalDataSource newInstance(SmartBgmDao smartBgmDao) {
    return new SmartBgmLocalDataSource(smartBgmDao);
  }
}
