/*
 * Creates MainPopUpViewModel for Dagger from a single PopUpUseCase provider. create wraps the
 * provider, get() resolves it on each call, and newInstance calls the constructor with the
 * resolved value.
 */
package com.meldano.feature.diary.presentation.screen;

import com.meldano.global.domain.usecase.PopUpUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainPopUpViewModel_Factory implements Factory<MainPopUpViewModel> {
  private final Provider<PopUpUseCase> popUpUseCaseProvider;

  @Override // javax.inject.Provider
  public MainPopUpViewModel get() {
    // Resolves the use case again on every call, so its scope decides whether successive view
    // models share it.
    return newInstance(this.popUpUseCaseProvider.get());
  }

  public MainPopUpViewModel_Factory(Provider<PopUpUseCase> popUpUseCaseProvider) {
    this.popUpUseCaseProvider = popUpUseCaseProvider;
  }

  public static MainPopUpViewModel_Factory create(Provider<PopUpUseCase> popUpUseCaseProvider) {
    return new MainPopUpViewModel_Factory(popUpUseCaseProvider);
  }

  /**
   * Builds the view model from an existing PopUpUseCase without going through a provider.
   */
  public static MainPopUpViewModel newInstance(PopUpUseCase popUpUseCase) {
    return new MainPopUpViewModel(popUpUseCase);
  }
}
