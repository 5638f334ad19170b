/*
 * Supplies the CgmService binding by handing a Retrofit.Builder from its provider to
 * CgmServiceModule.INSTANCE.provideCgmService and returning that result; create() only wraps the
 * provider, and get() resolves it again on each call.
 */
package com.meldano.global.data.cgm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton scope metadata means the owning component, not this factory, caches the service; the
 * qualifier names which Retrofit.Builder binding is injected.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CgmServiceModule_ProvideCgmServiceFactory implements Factory<CgmService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CgmServiceModule_ProvideCgmServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CgmService get() {
    return provideCgmService(retrofitBuilderProvider.get());
  }

  public static CgmServiceModule_ProvideCgmServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CgmServiceModule_ProvideCgmServiceFactory(retrofitBuilderProvider);
  }

  public static CgmService provideCgmService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws if the module method returns null, so no null CgmService
    // reaches its consumers.
    return Preconditions.checkNotNullFromProvides(CgmServiceModule.INSTANCE.provideCgmService(retrofitBuilder));
  }
}
