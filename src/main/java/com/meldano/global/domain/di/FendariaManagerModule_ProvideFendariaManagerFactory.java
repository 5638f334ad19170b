/*
 * Supplies a FendariaManager by resolving an application Context, an application-scoped
 * CoroutineScope and a CgmLocalDataSource from Dagger providers and passing them to
 * FendariaManagerModule's INSTANCE. get resolves the providers and calls the static
 * provideFendariaManager, which checks that the module did not return null. The ScopeMetadata
 * marks the binding as singleton, so caching is left to the component and this class keeps no
 * instance itself.
 */
package com.meldano.global.domain.di;

import android.content.Context;

import com.meldano.global.data.cgm.datasource.CgmLocalDataSource;
import com.meldano.global.data.cgm.fendaria.FendariaManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.meldano.global.data.di.ApplicationScope"})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FendariaManagerModule_ProvideFendariaManagerFactory implements Factory<FendariaManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CgmLocalDataSource> cgmLocalDataSourceProvider;

  public FendariaManagerModule_ProvideFendariaManagerFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cgmLocalDataSourceProvider = cgmLocalDataSourceProvider;
  }

  @Override
  public FendariaManager get() {
    return provideFendariaManager(contextProvider.get(), coroutineScopeProvider.get(), cgmLocalDataSourceProvider.get());
  }

  public static FendariaManagerModule_ProvideFendariaManagerFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider) {
    return new FendariaManagerModule_ProvideFendariaManagerFactory(contextProvider, coroutineScopeProvider, cgmLocalDataSourceProvider);
  }

  public static FendariaManager provideFendariaManager(Context context,
      CoroutineScope coroutineScope, CgmLocalDataSource cgmLocalDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // manager never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(FendariaManagerModule.INSTANCE.provideFendariaManager(context, coroutineScope, cgmLocalDataSource));
  }
}
