/*
 * Supplies SetTermsUseCase around a TermsRepository: create stores the repository provider, and
 * get resolves it and builds the use case via newInstance.
 */
package com.meldano.global.domain.usecase;

import com.meldano.global.data.repository.TermsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only declared; get still builds a fresh object per call, so a single shared
 * instance relies on the component caching the result.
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
public final class SetTermsUseCase_Factory implements Factory<SetTermsUseCase> {
  // The same unqualified TermsRepository binding that GetTermsUseCase_Factory draws on.
  private final Provider<TermsRepository> termsRepositoryProvider;

  public SetTermsUseCase_Factory(Provider<TermsRepository> termsRepositoryProvider) {
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public SetTermsUseCase get() {
    return newInstance(termsRepositoryProvider.get());
  }

  public static SetTermsUseCase_Factory create(
      Provider<TermsRepository> termsRepositoryProvider) {
    return new SetTermsUseCase_Factory(termsRepositoryProvider);
  }

  public static SetTermsUseCase newInstance(TermsRepository termsRepository) {
    return new SetTermsUseCase(termsRepository);
  }
}
