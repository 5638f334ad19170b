/*
 * Supplies a SyncCgmDao to dependency injection: get() takes an AppDatabase from the injected
 * provider and passes it to provideSyncCgmDao on the DaoModule singleton. Only the provider is
 * stored, so the database is resolved lazily and again on every get() call.
 */
package com.meldano.foundation.database;

import com.meldano.foundation.database.dao.SyncCgmDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideSyncCgmDaoFactory implements Factory<SyncCgmDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideSyncCgmDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SyncCgmDao get() {
    return provideSyncCgmDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideSyncCgmDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideSyncCgmDaoFactory(appDatabaseProvider);
  }

  public static SyncCgmDao provideSyncCgmDao(AppDatabase appDatabase) {
    // The not-null check turns a null module result into a NullPointerException at provision time.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideSyncCgmDao(appDatabase));
  }
}
