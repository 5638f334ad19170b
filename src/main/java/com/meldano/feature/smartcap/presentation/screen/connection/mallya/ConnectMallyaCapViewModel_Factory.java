/*
 * Builds ConnectMallyaCapViewModel instances: the factory stores one Provider for each of the six
 * constructor dependencies, which are the smart cap manager collection and the use cases for
 * formatting time, accessing resources, saving a smart cap, unregistering a smart cap and checking
 * a registered mounting. get() resolves all six providers and passes the values to newInstance,
 * which is the only place that calls the constructor. create() only wraps the providers. A change
 * to the constructor's parameters has to be repeated in the fields, in this constructor, in
 * create(), in get() and in newInstance.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.usecase.CheckRegisteredMountingUseCase;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SaveSmartCapUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;
import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectMallyaCapViewModel_Factory implements Factory<ConnectMallyaCapViewModel> {
  /**
   * The factory calls get() on this provider every time and caches nothing. Whether view models
   * share one collection therefore depends only on the scope of the collection's binding.
   */
  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<FormatTimeUseCase> formatTimeUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SaveSmartCapUseCase> saveSmartCapUseCaseProvider;

  private final Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider;

  private final Provider<CheckRegisteredMountingUseCase> checkRegisteredMountingUseCaseProvider;

  /**
   * The providers are only stored here; none is called until get() runs, so building the factory
   * has no side effects on the dependencies.
   */
  public ConnectMallyaCapViewModel_Factory(
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<FormatTimeUseCase> formatTimeUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SaveSmartCapUseCase> saveSmartCapUseCaseProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider,
      Provider<CheckRegisteredMountingUseCase> checkRegisteredMountingUseCaseProvider) {
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.formatTimeUseCaseProvider = formatTimeUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.saveSmartCapUseCaseProvider = saveSmartCapUseCaseProvider;
    this.unregisterSmartCapUseCaseProvider = unregisterSmartCapUseCaseProvider;
    this.checkRegisteredMountingUseCaseProvider = checkRegisteredMountingUseCaseProvider;
  }

  @Override
  public ConnectMallyaCapViewModel get() {
    // Each call resolves every provider again and returns a new view model. The arguments follow
    // the constructor order: collection, time formatter, resource access, save, unregister,
    // mounting check.
    return newInstance(smartCapManagerCollectionProvider.get(), formatTimeUseCaseProvider.get(), resourceProvider.get(), saveSmartCapUseCaseProvider.get(), unregisterSmartCapUseCaseProvider.get(), checkRegisteredMountingUseCaseProvider.get());
  }

  /**
   * Static entry point that gives the injection graph a factory for the given providers; it does
   * the same as the public constructor.
   */
  public static ConnectMallyaCapViewModel_Factory create(
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<FormatTimeUseCase> formatTimeUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SaveSmartCapUseCase> saveSmartCapUseCaseProvider,
      Provider<UnregisterSmartCapUseCase> unregisterSmartCapUseCaseProvider,
      Provider<CheckRegisteredMountingUseCase> checkRegisteredMountingUseCaseProvider) {
    return new ConnectMallyaCapViewModel_Factory(smartCapManagerCollectionProvider, formatTimeUseCaseProvider, resourceProvider, saveSmartCapUseCaseProvider, unregisterSmartCapUseCaseProvider, checkRegisteredMountingUseCaseProvider);
  }

  /**
   * Builds the view model directly from six dependencies that are already resolved, without any
   * providers.
   */
  public static ConnectMallyaCapViewModel newInstance(
      SmartCapManagerCollection smartCapManagerCollection, FormatTimeUseCase formatTimeUseCase,
      AccessResourceUseCase resource, SaveSmartCapUseCase saveSmartCapUseCase,
      UnregisterSmartCapUseCase unregisterSmartCapUseCase,
      CheckRegisteredMountingUseCase checkRegisteredMountingUseCase) {
    return new ConnectMallyaCapViewModel(smartCapManagerCollection, formatTimeUseCase, resource, saveSmartCapUseCase, unregisterSmartCapUseCase, checkRegisteredMountingUseCase);
  }
}
