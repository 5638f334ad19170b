/*
 * Builds PastaAppViewModel instances for the dependency graph. The three providers are stored at
 * construction, and each get() call asks every provider for a value. It passes them in the order
 * terms use case, user repository, diagnosis type repository to the view model's constructor
 * through newInstance. create is the static wiring entry, and newInstance lets code that already
 * holds the dependencies build the view model directly. No view model is cached, so whether two
 * instances share dependencies rests on the providers' own scoping.
 */
package com.meldano.virtualcare.presentation.app;

import com.meldano.feature.onboarding.data.repository.DiagnosisTypeRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.usecase.GetTermsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PastaAppViewModel_Factory implements Factory<PastaAppViewModel> {
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DiagnosisTypeRepository> diagnosisTypeRepositoryProvider;

  public PastaAppViewModel_Factory(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiagnosisTypeRepository> diagnosisTypeRepositoryProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.diagnosisTypeRepositoryProvider = diagnosisTypeRepositoryProvider;
  }

  @Override
  public PastaAppViewModel get() {
    // Providers are read in argument order on every call; one that throws stops construction
    // before any view model exists.
    return newInstance(getTermsUseCaseProvider.get(), userRepositoryProvider.get(), diagnosisTypeRepositoryProvider.get());
  }

  public static PastaAppViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DiagnosisTypeRepository> diagnosisTypeRepositoryProvider) {
    return new PastaAppViewModel_Factory(getTermsUseCaseProvider, userRepositoryProvider, diagnosisTypeRepositoryProvider);
  }

  public static PastaAppViewModel newInstance(GetTermsUseCase getTermsUseCase,
      UserRepository userRepository, DiagnosisTypeRepository diagnosisTypeRepository) {
    return new PastaAppViewModel(getTermsUseCase, userRepository, diagnosisTypeRepository);
  }
}
