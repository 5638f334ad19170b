/*
 * Assembles a CareSensCgmController from seven dependencies: an application Context, a
 * CoroutineScope, two SharedPreferences, a CareSensAirManager, a CsAirScanParamUtil and a
 * CgmRemoteDataSource. create() and the constructor only store the providers; get() resolves each
 * one once, in constructor order, and passes the values to newInstance. Caching the controller as
 * a singleton is left to the component that owns this factory, so calling get() directly twice
 * builds two controllers.
 */
package com.meldano.global.data.cgm.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.albemex.airsdk.interfaces.CareSensAirManager;
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource;
import com.meldano.global.data.cgm.util.CsAirScanParamUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier list applies to the application Context and to the ApplicationScope
 * CoroutineScope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.meldano.global.data.di.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CareSensCgmController_Factory implements Factory<CareSensCgmController> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  // preferencesProvider and prefProvider share the type Provider<SharedPreferences>, so only
  // argument position, third versus seventh, decides which value reaches which constructor
  // parameter; swapping them still compiles.
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CareSensAirManager> airManagerProvider;

  private final Provider<CsAirScanParamUtil> scanParamsProvider;

  private final Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider;

  private final Provider<SharedPreferences> prefProvider;

  // Nothing is resolved here, so providers can be wired before their targets exist; each one is
  // first called from get().
  public CareSensCgmController_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CareSensAirManager> airManagerProvider,
      Provider<CsAirScanParamUtil> scanParamsProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<SharedPreferences> prefProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.airManagerProvider = airManagerProvider;
    this.scanParamsProvider = scanParamsProvider;
    this.cgmRemoteDataSourceProvider = cgmRemoteDataSourceProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public CareSensCgmController get() {
    // Providers are called in constructor-parameter order, so one that throws stops construction
    // before the later providers are resolved.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), preferencesProvider.get(), airManagerProvider.get(), scanParamsProvider.get(), cgmRemoteDataSourceProvider.get(), prefProvider.get());
  }

  public static CareSensCgmController_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CareSensAirManager> airManagerProvider,
      Provider<CsAirScanParamUtil> scanParamsProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<SharedPreferences> prefProvider) {
    return new CareSensCgmController_Factory(contextProvider, coroutineScopeProvider, preferencesProvider, airManagerProvider, scanParamsProvider, cgmRemoteDataSourceProvider, prefProvider);
  }

  public static CareSensCgmController newInstance(Context context,
      CoroutineScope coroutineScope, SharedPreferences preferences, CareSensAirManager airManager,
      CsAirScanParamUtil scanParams, CgmRemoteDataSource cgmRemoteDataSource,
      SharedPreferences pref) {
    return new CareSensCgmController(context, coroutineScope, preferences, airManager, scanParams, cgmRemoteDataSource, pref);
  }
}
