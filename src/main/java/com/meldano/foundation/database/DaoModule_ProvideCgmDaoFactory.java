/*
 * Hands a CgmDao to dependency injection by taking the AppDatabase from its provider and asking
 * the DaoModule singleton for the DAO. Because get() resolves the database first, building this
 * DAO also builds or fetches the database through that provider.
 */
package com.meldano.foundation.database;

import com.meldano.foundation.database.dao.CgmDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideCgmDaoFactory implements Factory<CgmDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideCgmDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CgmDao get() {
    return provideCgmDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideCgmDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideCgmDaoFactory(appDatabaseProvider);
  }

  public static CgmDao provideCgmDao(AppDatabase appDatabase) {
    // A null DAO from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideCgmDao(appDatabase));
  }
}
