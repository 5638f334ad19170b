/*
 * Assembles CleanUpAppDataUseCase from six dependencies: an application Context,
 * SharedPreferences, a DataStore, the AppDatabase, the cgm UnregisterUseCase and an
 * UnregisterSmartCapUseCase. create stores one provider per dependency, and get resolves them all
 * and passes them to newInstance, which calls the constructor in the same parameter order.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldano.foundation.database.AppDatabase;
import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CleanUpAppDataUseCase_Factory implements Factory<CleanUpAppDataUseCase> {
  // Only this provider carries the ApplicationContext qualifier; the other five come from
  // unqualified bindings.
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<AppDatabase> databaseProvider;

  // Holds the UnregisterUseCase from the cgm package, which is a different type from the SmartCap
  // unregister use case below.
  private final Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider;

  private final Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider;

  public CleanUpAppDataUseCase_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefProvider, Provider<DataStore> dataStoreProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.databaseProvider = databaseProvider;
    this.cgmUnregisterUseCaseProvider = cgmUnregisterUseCaseProvider;
    this.unregisterSmartCapUseCaseProvider = unregisterSmartCapUseCaseProvider;
  }

  @Override
  public CleanUpAppDataUseCase get() {
    // All six providers are resolved on every call, in constructor order, so building one use case
    // also asks for the database, the data store and both unregister use cases each time; an
    // exception from any provider stops construction.
    return newInstance(contextProvider.get(), prefProvider.get(), dataStoreProvider.get(), databaseProvider.get(), cgmUnregisterUseCaseProvider.get(), unregisterSmartCapUseCaseProvider.get());
  }

  public static CleanUpAppDataUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefProvider, Provider<DataStore> dataStoreProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider) {
    return new CleanUpAppDataUseCase_Factory(contextProvider, prefProvider, dataStoreProvider, databaseProvider, cgmUnregisterUseCaseProvider, unregisterSmartCapUseCaseProvider);
  }

  // Lets callers build the use case directly from their own instances, bypassing the providers;
  // arguments go straight to the constructor in the same order.
  public static CleanUpAppDataUseCase newInstance(Context context, SharedPreferences pref,
      DataStore dataStore, AppDatabase database, UnregisterUseCase cgmUnregisterUseCase,
      UnregisterSmartCapUseCase unregisterSmartCapUseCase) {
    return new CleanUpAppDataUseCase(context, pref, dataStore, database, cgmUnregisterUseCase, unregisterSmartCapUseCase);
  }
}
