/*
 * Supplies a StepCounterDao to dependency injection by resolving an AppDatabase from the injected
 * provider and asking the DaoModule singleton for the DAO. create() and the constructor only store
 * the provider, so no database is touched until get() runs.
 */
package com.meldano.foundation.database;

import com.meldano.foundation.database.dao.StepCounterDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DaoModule_ProvideStepCounterDaoFactory implements Factory<StepCounterDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideStepCounterDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StepCounterDao get() {
    // Each call resolves the database again and builds through the module again; single-instance
    // reuse comes from the component holding this factory.
    return provideStepCounterDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideStepCounterDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideStepCounterDaoFactory(appDatabaseProvider);
  }

  public static StepCounterDao provideStepCounterDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideStepCounterDao(appDatabase));
  }
}
