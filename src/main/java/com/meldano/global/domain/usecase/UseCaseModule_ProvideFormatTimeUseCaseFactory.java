/*
 * Exposes UseCaseModule's FormatTimeUseCase binding to Dagger through a stateless factory that is
 * shared as a single instance.
 */
package com.meldano.global.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideFormatTimeUseCaseFactory implements Factory<FormatTimeUseCase> {
  @Override
  public FormatTimeUseCase get() {
    return provideFormatTimeUseCase();
  }

  public static UseCaseModule_ProvideFormatTimeUseCaseFactory create() {
    // InstanceHolder is initialised on first access, so the shared factory is created lazily and
    // only once per class loader.
    return InstanceHolder.INSTANCE;
  }

  public static FormatTimeUseCase provideFormatTimeUseCase() {
    // Throws NullPointerException if the module method returns null. Nothing is cached here, so
    // every call asks the module again.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideFormatTimeUseCase());
  }

  private static final class InstanceHolder {
    private static final UseCaseModule_ProvideFormatTimeUseCaseFactory INSTANCE = new UseCaseModule_ProvideFormatTimeUseCaseFactory();
  }
}
