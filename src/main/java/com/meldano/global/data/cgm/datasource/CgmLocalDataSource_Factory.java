/*
 * Builds CgmLocalDataSource objects for Dagger from two DAO providers. Each get call looks up a
 * CgmDao and a SyncCgmDao from the stored providers and passes them to newInstance, which calls
 * the constructor. create and newInstance let callers build the factory or the data source
 * directly.
 */
package com.meldano.global.data.cgm.datasource;

import com.meldano.foundation.database.dao.CgmDao;
import com.meldano.foundation.database.dao.SyncCgmDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so get hands back a new data source on every call.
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
public final class CgmLocalDataSource_Factory implements Factory<CgmLocalDataSource> {
  private final Provider<CgmDao> cgmDaoProvider;

  private final Provider<SyncCgmDao> syncCgmDaoProvider;

  public CgmLocalDataSource_Factory(Provider<CgmDao> cgmDaoProvider,
      Provider<SyncCgmDao> syncCgmDaoProvider) {
    this.cgmDaoProvider = cgmDaoProvider;
    this.syncCgmDaoProvider = syncCgmDaoProvider;
  }

  @Override
  public CgmLocalDataSource get() {
    return newInstance(cgmDaoProvider.get(), syncCgmDaoProvider.get());
  }

  public static CgmLocalDataSource_Factory create(Provider<CgmDao> cgmDaoProvider,
      Provider<SyncCgmDao> syncCgmDaoProvider) {
    return new CgmLocalDataSource_Factory(cgmDaoProvider, syncCgmDaoProvider);
  }

  public static CgmLocalDataSource newInstance(CgmDao cgmDao, SyncCgmDao syncCgmDao) {
    return new CgmLocalDataSource(cgmDao, syncCgmDao);
  }
}
