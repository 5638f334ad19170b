/*
 * Builds ManageUserInfoViewModel instances for Dagger's object graph from eleven dependency
 * providers. The constructor and the static create method only store the providers, so nothing is
 * resolved until get() runs. get() then pulls one value from every provider in parameter order and
 * hands them to newInstance, which calls the view model constructor. Because get() ends in a plain
 * constructor call, every call returns a distinct view model. Whether the dependencies themselves
 * are shared depends on how each provider is bound.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.appwidget.controller.AppWidgetController;
import com.meldano.feature.setting.data.repository.AccountRepository;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetTermsUseCase;
import com.meldano.global.domain.usecase.SetTermsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata marks the binding as unscoped, and the empty qualifier metadata means
 * none of the eleven dependencies carries a qualifier, so each is matched by type alone.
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
public final class ManageUserInfoViewModel_Factory implements Factory<ManageUserInfoViewModel> {
  // Each field holds the provider for one constructor argument; all are final and set once, so one
  // factory instance can serve many get() calls.
  private final Provider<RequestRestartAppUseCase> restartAppUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider;

  private final Provider<AppWidgetController> appWidgetControllerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  // Stores the providers without calling them, so building the factory creates no dependency; a
  // dependency that fails to build only surfaces later, from get().
  public ManageUserInfoViewModel_Factory(
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<AppWidgetController> appWidgetControllerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    this.restartAppUseCaseProvider = restartAppUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.cgmUnregisterUseCaseProvider = cgmUnregisterUseCaseProvider;
    this.appWidgetControllerProvider = appWidgetControllerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
  }

  @Override
  public ManageUserInfoViewModel get() {
    // Each provider's get() is invoked exactly once per call, left to right, so if one throws, the
    // later providers are not consulted and no view model is returned.
    return newInstance(restartAppUseCaseProvider.get(), userRepositoryProvider.get(), accountRepositoryProvider.get(), getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceProvider.get(), cgmUnregisterUseCaseProvider.get(), appWidgetControllerProvider.get(), savedStateHandleProvider.get(), cgmRepositoryProvider.get(), smartCapManagerCollectionProvider.get());
  }

  // Static entry point that gives the same result as calling the public constructor with the same
  // providers.
  public static ManageUserInfoViewModel_Factory create(
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<AppWidgetController> appWidgetControllerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    return new ManageUserInfoViewModel_Factory(restartAppUseCaseProvider, userRepositoryProvider, accountRepositoryProvider, getTermsUseCaseProvider, setTermsUseCaseProvider, resourceProvider, cgmUnregisterUseCaseProvider, appWidgetControllerProvider, savedStateHandleProvider, cgmRepositoryProvider, smartCapManagerCollectionProvider);
  }

  // Argument order here must stay the same as the ManageUserInfoViewModel constructor parameters,
  // because values are forwarded positionally; callers that already hold the eleven dependencies
  // can use this directly and skip the providers.
  public static ManageUserInfoViewModel newInstance(RequestRestartAppUseCase restartAppUseCase,
      UserRepository userRepository, AccountRepository accountRepository,
      GetTermsUseCase getTermsUseCase, SetTermsUseCase setTermsUseCase,
      AccessResourceUseCase resource, UnregisterUseCase cgmUnregisterUseCase,
      AppWidgetController appWidgetController, SavedStateHandle savedStateHandle,
      CgmRepository cgmRepository, SmartCapManagerCollection smartCapManagerCollection) {
    return new ManageUserInfoViewModel(restartAppUseCase, userRepository, accountRepository, getTermsUseCase, setTermsUseCase, resource, cgmUnregisterUseCase, appWidgetController, savedStateHandle, cgmRepository, smartCapManagerCollection);
  }
}
