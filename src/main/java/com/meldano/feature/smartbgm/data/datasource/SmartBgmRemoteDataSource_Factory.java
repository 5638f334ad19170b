/*
 * Creates SmartBgmRemoteDataSource around a SmartBgmService taken from the injected provider, with
 * no state kept between calls.
 */
package com.meldano.feature.smartbgm.data.datasource;

import com.meldano.feature.smartbgm.data.network.SmartBgmService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so nothing here limits the data source to a single instance.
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
public final class SmartBgmRemoteDataSource_Factory implements Factory<SmartBgmRemoteDataSource> {
  private final Provider<SmartBgmService> smartBgmServiceProvider;

  public SmartBgmRemoteDataSource_Factory(Provider<SmartBgmService> smartBgmServiceProvider) {
    this.smartBgmServiceProvider = smartBgmServiceProvider;
  }

  @Override
  public SmartBgmRemoteDataSource get() {
    // Pulls a service on each call and forwards it to newInstance.
    return newInstance(smartBgmServiceProvider.get());
  }

  public static SmartBgmRemoteDataSource_Factory create(
      Provider<SmartBgmService> smartBgmServiceProvider) {
    return new SmartBgmRemoteDataSource_Factory(smartBgmServiceProvider);
  }

  // Direct constructor call for code that already holds a service, bypassing the provider
  // entirely.
  public static SmartBgmRemoteDataSource newInstance(SmartBgmService smartBgmService) {
    return new SmartBgmRemoteDataSource(smartBgmService);
  }
}
