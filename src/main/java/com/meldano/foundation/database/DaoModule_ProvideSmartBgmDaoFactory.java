/*
 * Supplies a SmartBgmDao to dependency injection: get() resolves an AppDatabase through the
 * injected provider, then asks the DaoModule singleton for the DAO it derives from that database.
 * Nothing is cached here, so every get() call repeats both steps.
 */
package com.meldano.foundation.database;

import com.meldano.foundation.database.dao.SmartBgmDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier marks the AppDatabase dependency as unqualified, while the singleton scope
 * is left for the component to apply.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideSmartBgmDaoFactory implements Factory<SmartBgmDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideSmartBgmDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SmartBgmDao get() {
    return provideSmartBgmDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideSmartBgmDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideSmartBgmDaoFactory(appDatabaseProvider);
  }

  public static SmartBgmDao provideSmartBgmDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideSmartBgmDao(appDatabase));
  }
}
