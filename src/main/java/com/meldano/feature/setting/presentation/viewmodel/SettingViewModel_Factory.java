/*
 * Creates SettingViewModel instances from ten dependency providers for Dagger. Construction and
 * create only keep the providers; each get() call resolves all ten in parameter order and passes
 * them to newInstance. newInstance invokes the view model constructor, so every call produces a
 * separate view model. The static newInstance also lets code that already holds the dependencies
 * build the view model without any providers.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.feature.setting.data.repository.WalletRepository;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.global.data.cgm.proxy.CgmControllerProxy;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase;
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
 * No scope and no qualifiers are recorded, so the binding is unscoped and each parameter is
 * matched on its type alone.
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
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  // Providers are held instead of values so that each dependency is obtained only when a view
  // model is actually requested.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider;

  private final Provider<GetBannerUseCase> getBannerUseCaseProvider;

  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<CgmControllerProxy> cgmControllerProxyProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  // Only assigns fields; no provider is called here, so errors from building a dependency appear
  // at get() time.
  public SettingViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<CgmControllerProxy> cgmControllerProxyProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.cgmUnregisterUseCaseProvider = cgmUnregisterUseCaseProvider;
    this.getBannerUseCaseProvider = getBannerUseCaseProvider;
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.cgmControllerProxyProvider = cgmControllerProxyProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
  }

  @Override
  public SettingViewModel get() {
    // Arguments are evaluated left to right, one provider call each; an exception from any
    // provider stops the call before later providers are touched and before SettingViewModel is
    // constructed.
    return newInstance(userRepositoryProvider.get(), cgmUnregisterUseCaseProvider.get(), getBannerUseCaseProvider.get(), getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceProvider.get(), walletRepositoryProvider.get(), cgmControllerProxyProvider.get(), cgmRepositoryProvider.get(), smartCapManagerCollectionProvider.get());
  }

  // Returns a fresh factory wrapping the given providers; it behaves exactly like the public
  // constructor.
  public static SettingViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<CgmControllerProxy> cgmControllerProxyProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    return new SettingViewModel_Factory(userRepositoryProvider, cgmUnregisterUseCaseProvider, getBannerUseCaseProvider, getTermsUseCaseProvider, setTermsUseCaseProvider, resourceProvider, walletRepositoryProvider, cgmControllerProxyProvider, cgmRepositoryProvider, smartCapManagerCollectionProvider);
  }

  // Parameter order must match the SettingViewModel constructor, since the arguments are forwarded
  // positionally.
  public static SettingViewModel newInstance(UserRepository userRepository,
      UnregisterUseCase cgmUnregisterUseCase, GetBannerUseCase getBannerUseCase,
      GetTermsUseCase getTermsUseCase, SetTermsUseCase setTermsUseCase,
      AccessResourceUseCase resource, WalletRepository walletRepository,
      CgmControllerProxy cgmControllerProxy, CgmRepository cgmRepository,
      SmartCapManagerCollection smartCapManagerCollection) {
    return new SettingViewModel(userRepository, cgmUnregisterUseCase, getBannerUseCase, getTermsUseCase, setTermsUseCase, resource, walletRepository, cgmControllerProxy, cgmRepository, smartCapManagerCollection);
  }
}
