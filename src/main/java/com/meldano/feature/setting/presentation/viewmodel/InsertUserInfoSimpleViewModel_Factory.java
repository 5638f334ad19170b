/*
 * Builds InsertUserInfoSimpleViewModel objects for injection from four providers: an
 * AccessResourceUseCase, a BirthDateUseCase, a UserRepository and a UserRemoteDataSource. create
 * wraps the providers once, and each get resolves all four at call time and hands them to
 * newInstance in constructor order. No view model is kept, so each get returns a new one, built
 * from whatever the providers return at that moment.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.global.data.datasource.UserRemoteDataSource;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.BirthDateUseCase;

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
public final class InsertUserInfoSimpleViewModel_Factory implements Factory<InsertUserInfoSimpleViewModel> {
  // Feeds the resource parameter. Each field keeps its provider unresolved until get runs.
  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<BirthDateUseCase> birthDateUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  public InsertUserInfoSimpleViewModel_Factory(Provider<AccessResourceUseCase> resourceProvider,
      Provider<BirthDateUseCase> birthDateUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    this.resourceProvider = resourceProvider;
    this.birthDateUseCaseProvider = birthDateUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
  }

  @Override
  public InsertUserInfoSimpleViewModel get() {
    // Java evaluates the arguments left to right. If a provider throws, the providers after it are
    // not asked, and no view model is built.
    return newInstance(resourceProvider.get(), birthDateUseCaseProvider.get(), userRepositoryProvider.get(), userRemoteDataSourceProvider.get());
  }

  public static InsertUserInfoSimpleViewModel_Factory create(
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<BirthDateUseCase> birthDateUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider) {
    return new InsertUserInfoSimpleViewModel_Factory(resourceProvider, birthDateUseCaseProvider, userRepositoryProvider, userRemoteDataSourceProvider);
  }

  // Argument order must match the view model constructor. All four types differ, so a swap fails
  // to compile, but any change to that constructor has to be carried into this method, create and
  // the factory constructor.
  public static InsertUserInfoSimpleViewModel newInstance(AccessResourceUseCase resource,
      BirthDateUseCase birthDateUseCase, UserRepository userRepository,
      UserRemoteDataSource userRemoteDataSource) {
    return new InsertUserInfoSimpleViewModel(resource, birthDateUseCase, userRepository, userRemoteDataSource);
  }
}
