/*
 * Supplies GetTermsUseCase around a TermsRepository: create wraps the repository provider, and get
 * fetches the repository and builds the use case through newInstance.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.data.repository.TermsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is declared but not enforced here; each get returns a new object, and
 * sharing one instance relies on the component caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetTermsUseCase_Factory implements Factory<GetTermsUseCase> {
  private final Provider<TermsRepository> termsRepositoryProvider;

  public GetTermsUseCase_Factory(Provider<TermsRepository> termsRepositoryProvider) {
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public GetTermsUseCase get() {
    return newInstance(termsRepositoryProvider.get());
  }

  public static GetTermsUseCase_Factory create(
      Provider<TermsRepository> termsRepositoryProvider) {
    return new GetTermsUseCase_Factory(termsRepositoryProvider);
  }

  public static GetTermsUseCase newInstance(TermsRepository termsRepository) {
    return new GetTermsUseCase(termsRepository);
  }
}
