/*
 * Supplies CgmRemoteDataSource objects by resolving a CgmService from its provider and passing it
 * to the constructor through newInstance.
 */
package com.meldano.global.data.cgm.datasource;

import com.meldano.global.data.cgm.CgmService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here: get itself constructs a new object on every call, so
 * one shared instance can only come from a caller that keeps the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CgmRemoteDataSource_Factory implements Factory<CgmRemoteDataSource> {
  private final Provider<CgmService> serviceProvider;

  public CgmRemoteDataSource_Factory(Provider<CgmService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CgmRemoteDataSource get() {
    // The service is looked up on each call, not when the factory is built.
    return newInstance(serviceProvider.get());
  }

  public static CgmRemoteDataSource_Factory create(Provider<CgmService> serviceProvider) {
    return new CgmRemoteDataSource_Factory(serviceProvider);
  }

  public static CgmRemoteDataSource newInstance(CgmService service) {
    return new CgmRemoteDataSource(service);
  }
}
