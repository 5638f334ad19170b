/*
 * Builds LeaveServiceViewModel objects for injection from six providers: a
 * RequestRestartAppUseCase, a UserRepository, an AccessResourceUseCase, an UnregisterUseCase, a
 * CgmRepository and a SmartCapManagerCollection. create stores the providers unresolved. Each get
 * resolves all six in constructor order and passes them to newInstance. No view model is cached
 * here, so every get returns a new object built from whatever the providers yield at that moment.
 * The same parameter order must hold in the factory constructor, create, get and newInstance.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LeaveServiceViewModel_Factory implements Factory<LeaveServiceViewModel> {
  // Supplies the restartAppUseCase argument, the first in the constructor.
  private final Provider<RequestRestartAppUseCase> restartAppUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  // Holds the UnregisterUseCase provider under a cgm-prefixed name. It feeds the
  // cgmUnregisterUseCase parameter.
  private final Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  // Last constructor argument. It is resolved only after the five providers before it succeed.
  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  public LeaveServiceViewModel_Factory(
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    this.restartAppUseCaseProvider = restartAppUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.cgmUnregisterUseCaseProvider = cgmUnregisterUseCaseProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
  }

  @Override
  public LeaveServiceViewModel get() {
    // Arguments are evaluated left to right. If, for example, the third provider throws, the last
    // three providers are not called and no view model is returned.
    return newInstance(restartAppUseCaseProvider.get(), userRepositoryProvider.get(), resourceProvider.get(), cgmUnregisterUseCaseProvider.get(), cgmRepositoryProvider.get(), smartCapManagerCollectionProvider.get());
  }

  public static LeaveServiceViewModel_Factory create(
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider) {
    return new LeaveServiceViewModel_Factory(restartAppUseCaseProvider, userRepositoryProvider, resourceProvider, cgmUnregisterUseCaseProvider, cgmRepositoryProvider, smartCapManagerCollectionProvider);
  }

  // Each parameter has a distinct type, so a reordered call fails to compile. New constructor
  // parameters must still be added here, to the fields, to the factory constructor, to create and
  // to get.
  public static LeaveServiceViewModel newInstance(RequestRestartAppUseCase restartAppUseCase,
      UserRepository userRepository, AccessResourceUseCase resource,
      UnregisterUseCase cgmUnregisterUseCase, CgmRepository cgmRepository,
      SmartCapManagerCollection smartCapManagerCollection) {
    return new LeaveServiceViewModel(restartAppUseCase, userRepository, resource, cgmUnregisterUseCase, cgmRepository, smartCapManagerCollection);
  }
}
