/*
 * Supplies a SmartCapDao to dependency injection: get() resolves an AppDatabase from its provider
 * and passes it to provideSmartCapDrugDao on the DaoModule singleton. The static
 * provideSmartCapDrugDao lets a caller that already holds a database skip the provider.
 */
package com.meldano.foundation.database;

import com.meldano.foundation.database.dao.SmartCapDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideSmartCapDrugDaoFactory implements Factory<SmartCapDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideSmartCapDrugDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SmartCapDao get() {
    return provideSmartCapDrugDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideSmartCapDrugDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideSmartCapDrugDaoFactory(appDatabaseProvider);
  }

  public static SmartCapDao provideSmartCapDrugDao(AppDatabase appDatabase) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null on to the injected class.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideSmartCapDrugDao(appDatabase));
  }
}
