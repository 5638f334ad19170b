/*
 * Builds MainViewModel instances from seven providers. get resolves every provider on each call
 * and passes the values to newInstance, which calls the MainViewModel constructor in a fixed
 * argument order. create only wraps the constructor. The Context provider is matched under the
 * ApplicationContext qualifier recorded in the class annotation.
 */
package com.meldano.virtualcare.presentation.activity.main;

import android.content.Context;

import com.meldano.feature.onboarding.data.repository.AuthRepository;
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.usecase.CleanUpAppDataUseCase;
import com.meldano.global.domain.usecase.SetAnalyticsUserPropertyUseCase;
import com.meldano.shared_feature.health_connect.domain.usecase.AccessHealthConnectUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get returns a new MainViewModel, because newInstance always calls the constructor and
 * nothing here keeps the result.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Field names follow the constructor parameter names rather than the types. For example,
  // restartAppUseCaseProvider supplies a RequestRestartAppUseCase and analyticsInitializerProvider
  // supplies a SetAnalyticsUserPropertyUseCase.
  private final Provider<CleanUpAppDataUseCase> cleanUpAppDataUseCaseProvider;

  private final Provider<RequestRestartAppUseCase> restartAppUseCaseProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SetAnalyticsUserPropertyUseCase> analyticsInitializerProvider;

  private final Provider<AccessHealthConnectUseCase> accessHealthConnectUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Supplies the Context that newInstance passes to the view model as appContext.
  private final Provider<Context> contextProvider;

  // Stores the providers unresolved, so building the factory creates none of the use cases or
  // repositories.
  public MainViewModel_Factory(Provider<CleanUpAppDataUseCase> cleanUpAppDataUseCaseProvider,
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SetAnalyticsUserPropertyUseCase> analyticsInitializerProvider,
      Provider<AccessHealthConnectUseCase> accessHealthConnectUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    this.cleanUpAppDataUseCaseProvider = cleanUpAppDataUseCaseProvider;
    this.restartAppUseCaseProvider = restartAppUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.analyticsInitializerProvider = analyticsInitializerProvider;
    this.accessHealthConnectUseCaseProvider = accessHealthConnectUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves all seven providers left to right before construction. If one throws, no view model
    // is built and the values already obtained are dropped.
    return newInstance(cleanUpAppDataUseCaseProvider.get(), restartAppUseCaseProvider.get(), authRepositoryProvider.get(), analyticsInitializerProvider.get(), accessHealthConnectUseCaseProvider.get(), userRepositoryProvider.get(), contextProvider.get());
  }

  // Forwards the seven providers unchanged, in constructor order.
  public static MainViewModel_Factory create(
      Provider<CleanUpAppDataUseCase> cleanUpAppDataUseCaseProvider,
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SetAnalyticsUserPropertyUseCase> analyticsInitializerProvider,
      Provider<AccessHealthConnectUseCase> accessHealthConnectUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Context> contextProvider) {
    return new MainViewModel_Factory(cleanUpAppDataUseCaseProvider, restartAppUseCaseProvider, authRepositoryProvider, analyticsInitializerProvider, accessHealthConnectUseCaseProvider, userRepositoryProvider, contextProvider);
  }

  // Takes ready instances instead of providers, so a caller that holds them can build the view
  // model without a component. The argument order must match the MainViewModel constructor, and
  // the Context is handed on unchanged as appContext.
  public static MainViewModel newInstance(CleanUpAppDataUseCase cleanUpAppDataUseCase,
      RequestRestartAppUseCase restartAppUseCase, AuthRepository authRepository,
      SetAnalyticsUserPropertyUseCase analyticsInitializer,
      AccessHealthConnectUseCase accessHealthConnectUseCase, UserRepository userRepository,
      Context appContext) {
    return new MainViewModel(cleanUpAppDataUseCase, restartAppUseCase, authRepository, analyticsInitializer, accessHealthConnectUseCase, userRepository, appContext);
  }
}
