/*
 * Builds InAppBrowserViewModel for Dagger: each get() pulls an AuthUseCase from the stored
 * provider and passes it to newInstance, so every call yields a new view model.
 */
package com.meldano.feature.web.presentation.screen;

import com.meldano.global.domain.usecase.AuthUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InAppBrowserViewModel_Factory implements Factory<InAppBrowserViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public InAppBrowserViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public InAppBrowserViewModel get() {
    // The provider is resolved here and not in the constructor, so no AuthUseCase is obtained
    // until a view model is actually requested.
    return newInstance(authUseCaseProvider.get());
  }

  public static InAppBrowserViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider) {
    return new InAppBrowserViewModel_Factory(authUseCaseProvider);
  }

  public static InAppBrowserViewModel newInstance(AuthUseCase authUseCase) {
    return new InAppBrowserViewModel(authUseCase);
  }
}
