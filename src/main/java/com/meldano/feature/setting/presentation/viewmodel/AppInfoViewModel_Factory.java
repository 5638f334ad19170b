/*
 * Builds an AppInfoViewModel for Dagger. The instance holds a provider of UserAgentUseCase, and
 * each get() takes one value from it and passes it to newInstance, which runs the constructor.
 * Nothing is cached, so every get() returns a new view model.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppInfoViewModel_Factory implements Factory<AppInfoViewModel> {
  private final Provider<UserAgentUseCase> appVersionInfoProvider;

  public AppInfoViewModel_Factory(Provider<UserAgentUseCase> appVersionInfoProvider) {
    this.appVersionInfoProvider = appVersionInfoProvider;
  }

  @Override
  public AppInfoViewModel get() {
    // The provider is asked on every call, not once when the factory is built.
    return newInstance(appVersionInfoProvider.get());
  }

  public static AppInfoViewModel_Factory create(
      Provider<UserAgentUseCase> appVersionInfoProvider) {
    return new AppInfoViewModel_Factory(appVersionInfoProvider);
  }

  public static AppInfoViewModel newInstance(UserAgentUseCase appVersionInfo) {
    return new AppInfoViewModel(appVersionInfo);
  }
}
