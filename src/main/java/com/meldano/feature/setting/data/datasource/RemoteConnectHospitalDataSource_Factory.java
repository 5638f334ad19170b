/*
 * Produces RemoteConnectHospitalDataSource objects for Dagger from a Provider of HospitalService.
 * The only state is the provider held in a final field. get() asks it for a HospitalService and
 * passes the result to newInstance, so every get() builds a separate data source.
 */
package com.meldano.feature.setting.data.datasource;

import com.meldano.feature.setting.data.service.HospitalService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConnectHospitalDataSource_Factory implements Factory<RemoteConnectHospitalDataSource> {
  private final Provider<HospitalService> hospitalServiceProvider;

  public RemoteConnectHospitalDataSource_Factory(
      Provider<HospitalService> hospitalServiceProvider) {
    this.hospitalServiceProvider = hospitalServiceProvider;
  }

  @Override
  public RemoteConnectHospitalDataSource get() {
    return newInstance(hospitalServiceProvider.get());
  }

  /**
   * Only wraps the constructor and adds no checks on the provider it is given.
   */
  public static RemoteConnectHospitalDataSource_Factory create(
      Provider<HospitalService> hospitalServiceProvider) {
    return new RemoteConnectHospitalDataSource_Factory(hospitalServiceProvider);
  }

  public static RemoteConnectHospitalDataSource newInstance(HospitalService hospitalService) {
    return new RemoteConnectHospitalDataSource(hospitalService);
  }
}
