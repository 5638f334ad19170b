/*
 * Supplies SetAnalyticsUserPropertyUseCase from a CoroutineDispatcher and a UserRepository. create
 * stores both providers, get resolves them, and newInstance passes them to the constructor.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.data.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier selects which CoroutineDispatcher binding is used; the UserRepository
 * is unqualified.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetAnalyticsUserPropertyUseCase_Factory implements Factory<SetAnalyticsUserPropertyUseCase> {
  // Resolved first on each get, since the dispatcher is the constructor's first parameter.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SetAnalyticsUserPropertyUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SetAnalyticsUserPropertyUseCase get() {
    // A new use case on every call; nothing is cached here.
    return newInstance(dispatcherProvider.get(), userRepositoryProvider.get());
  }

  public static SetAnalyticsUserPropertyUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SetAnalyticsUserPropertyUseCase_Factory(dispatcherProvider, userRepositoryProvider);
  }

  public static SetAnalyticsUserPropertyUseCase newInstance(CoroutineDispatcher dispatcher,
      UserRepository userRepository) {
    return new SetAnalyticsUserPropertyUseCase(dispatcher, userRepository);
  }
}
