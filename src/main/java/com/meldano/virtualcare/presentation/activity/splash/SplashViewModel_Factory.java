/*
 * Dagger factory that builds a SplashViewModel from an AuthRepository. get() asks the provider for
 * a repository on each call and passes it to newInstance, the only place the constructor is
 * called.
 */
package com.meldano.virtualcare.presentation.activity.splash;

import com.meldano.feature.onboarding.data.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * A Provider rather than a repository, so the repository is resolved only when a view model is
   * actually built.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public SplashViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new SplashViewModel_Factory(authRepositoryProvider);
  }

  public static SplashViewModel newInstance(AuthRepository authRepository) {
    return new SplashViewModel(authRepository);
  }
}
