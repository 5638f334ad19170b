/*
 * Turns a provided CommonService into a CommonRemoteDataSource for Dagger: create() stores the
 * provider, and each get() asks it for a service and builds a new data source through
 * newInstance().
 */
package com.meldano.global.data.datasource;

import com.meldano.global.data.service.CommonService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonRemoteDataSource_Factory implements Factory<CommonRemoteDataSource> {
  private final Provider<CommonService> serviceProvider;

  public CommonRemoteDataSource_Factory(Provider<CommonService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CommonRemoteDataSource get() {
    // The service is fetched on each call, not at construction, so the provider decides whether
    // the service is reused or created lazily.
    return newInstance(serviceProvider.get());
  }

  public static CommonRemoteDataSource_Factory create(Provider<CommonService> serviceProvider) {
    return new CommonRemoteDataSource_Factory(serviceProvider);
  }

  public static CommonRemoteDataSource newInstance(CommonService service) {
    return new CommonRemoteDataSource(service);
  }
}
