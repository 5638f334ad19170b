/*
 * Supplies GetUserNicknameUseCase from a UserRepository provider: create stores the provider, get
 * resolves it on each call, and newInstance constructs the use case.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.data.repository.UserRepository;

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
    "KotlinInternalInJava"
})
public final class GetUserNicknameUseCase_Factory implements Factory<GetUserNicknameUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public GetUserNicknameUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserNicknameUseCase get() {
    // No caching occurs here, so two get calls return two use cases, each holding whatever the
    // repository provider returned at that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetUserNicknameUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    // Every call to create makes a separate factory around the given provider.
    return new GetUserNicknameUseCase_Factory(userRepositoryProvider);
  }

  public static GetUserNicknameUseCase newInstance(UserRepository userRepository) {
    return new GetUserNicknameUseCase(userRepository);
  }
}
