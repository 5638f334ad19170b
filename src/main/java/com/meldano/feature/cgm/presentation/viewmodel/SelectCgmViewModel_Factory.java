/*
 * Constructs SelectCgmViewModel from six dependencies: use cases for reading and writing terms, a
 * resource-access use case, a CGM controller proxy, a banner use case and a data store. The
 * factory holds one provider per dependency. get resolves all six and calls newInstance, which
 * passes them straight to the view model constructor. create and the public constructor are
 * equivalent ways to build the factory from providers.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.cgm.proxy.CgmControllerProxy;
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetTermsUseCase;
import com.meldano.global.domain.usecase.SetTermsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectCgmViewModel_Factory implements Factory<SelectCgmViewModel> {
  /**
   * The fields keep the providers rather than resolved values, so each get call obtains its
   * dependencies at that moment.
   */
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CgmControllerProxy> cgmControllerProxyProvider;

  private final Provider<GetBannerUseCase> getBannerUseCaseProvider;

  private final Provider<DataStore> dataStoreProvider;

  public SelectCgmViewModel_Factory(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmControllerProxy> cgmControllerProxyProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider, Provider<DataStore> dataStoreProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.cgmControllerProxyProvider = cgmControllerProxyProvider;
    this.getBannerUseCaseProvider = getBannerUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SelectCgmViewModel get() {
    // Java evaluates the six get calls left to right, so dependencies are resolved in parameter
    // order, and each call yields a new view model.
    return newInstance(getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceProvider.get(), cgmControllerProxyProvider.get(), getBannerUseCaseProvider.get(), dataStoreProvider.get());
  }

  public static SelectCgmViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmControllerProxy> cgmControllerProxyProvider,
      Provider<GetBannerUseCase> getBannerUseCaseProvider, Provider<DataStore> dataStoreProvider) {
    return new SelectCgmViewModel_Factory(getTermsUseCaseProvider, setTermsUseCaseProvider, resourceProvider, cgmControllerProxyProvider, getBannerUseCaseProvider, dataStoreProvider);
  }

  /**
   * The parameter order must match the SelectCgmViewModel constructor exactly; the method only
   * calls that constructor, so callers with resolved dependencies can skip the providers.
   */
  public static SelectCgmViewModel newInstance(GetTermsUseCase getTermsUseCase,
      SetTermsUseCase setTermsUseCase, AccessResourceUseCase resource,
      CgmControllerProxy cgmControllerProxy, GetBannerUseCase getBannerUseCase,
      DataStore dataStore) {
    return new SelectCgmViewModel(getTermsUseCase, setTermsUseCase, resource, cgmControllerProxy, getBannerUseCase, dataStore);
  }
}
