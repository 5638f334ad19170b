/*
 * Builds ConnectSensorCompleteViewModel from a repository provider. On every call, get asks the
 * provider for the repository and passes it to newInstance. newInstance can also be called
 * directly when a repository is already at hand.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import com.meldano.global.data.repository.CgmRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectSensorCompleteViewModel_Factory implements Factory<ConnectSensorCompleteViewModel> {
  private final Provider<CgmRepository> cgmRepositoryProvider;

  public ConnectSensorCompleteViewModel_Factory(
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public ConnectSensorCompleteViewModel get() {
    // Each call constructs a new view model; whether the repository is shared across calls depends
    // on how its provider is scoped.
    return newInstance(cgmRepositoryProvider.get());
  }

  public static ConnectSensorCompleteViewModel_Factory create(
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new ConnectSensorCompleteViewModel_Factory(cgmRepositoryProvider);
  }

  public static ConnectSensorCompleteViewModel newInstance(CgmRepository cgmRepository) {
    return new ConnectSensorCompleteViewModel(cgmRepository);
  }
}
