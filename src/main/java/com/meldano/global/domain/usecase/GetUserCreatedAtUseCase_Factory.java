/*
 * Supplies GetUserCreatedAtUseCase around a UserRepository; get pulls the repository from its
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.data.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified: each get builds a new use case, and the repository comes from the
 * plain UserRepository binding.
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
public final class GetUserCreatedAtUseCase_Factory implements Factory<GetUserCreatedAtUseCase> {
  // The same unqualified UserRepository binding also feeds GetUserNicknameUseCase and
  // SetAnalyticsUserPropertyUseCase.
  private final Provider<UserRepository> userRepositoryProvider;

  public GetUserCreatedAtUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserCreatedAtUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static GetUserCreatedAtUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new GetUserCreatedAtUseCase_Factory(userRepositoryProvider);
  }

  public static GetUserCreatedAtUseCase newInstance(UserRepository userRepository) {
    return new GetUserCreatedAtUseCase(userRepository);
  }
}
