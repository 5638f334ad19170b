/*
 * Builds UnregisterUseCase objects for Dagger from a CgmController and the CgmRepository. The
 * factory stores the two providers, and each get() resolves them, controller first, then passes
 * them to newInstance, which calls the use case constructor.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.controller.CgmController;
import com.meldano.global.data.repository.CgmRepository;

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
    "rawtypes"
})
public final class UnregisterUseCase_Factory implements Factory<UnregisterUseCase> {
  // Left unresolved until get(), so creating the factory never touches the controller.
  private final Provider<CgmController> cgmControllerProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  public UnregisterUseCase_Factory(Provider<CgmController> cgmControllerProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.cgmControllerProvider = cgmControllerProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public UnregisterUseCase get() {
    // Every call constructs a new use case; the factory keeps only the providers between calls.
    return newInstance(cgmControllerProvider.get(), cgmRepositoryProvider.get());
  }

  public static UnregisterUseCase_Factory create(Provider<CgmController> cgmControllerProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new UnregisterUseCase_Factory(cgmControllerProvider, cgmRepositoryProvider);
  }

  public static UnregisterUseCase newInstance(CgmController cgmController,
      CgmRepository cgmRepository) {
    return new UnregisterUseCase(cgmController, cgmRepository);
  }
}
