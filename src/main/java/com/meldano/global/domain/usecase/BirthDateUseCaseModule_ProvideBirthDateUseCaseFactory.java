/*
 * Obtains BirthDateUseCase from the provides method on the BirthDateUseCaseModule singleton
 * object, with get and the static provideBirthDateUseCase both routing through it.
 */
package com.meldano.global.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BirthDateUseCaseModule_ProvideBirthDateUseCaseFactory implements Factory<BirthDateUseCase> {
  @Override
  public BirthDateUseCase get() {
    return provideBirthDateUseCase();
  }

  public static BirthDateUseCaseModule_ProvideBirthDateUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BirthDateUseCase provideBirthDateUseCase() {
    // Throws NullPointerException if the module method returns null, so a null use case never
    // reaches callers.
    return Preconditions.checkNotNullFromProvides(BirthDateUseCaseModule.INSTANCE.provideBirthDateUseCase());
  }

  // Holder class delays building the shared factory until create first runs, and JVM class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final BirthDateUseCaseModule_ProvideBirthDateUseCaseFactory INSTANCE = new BirthDateUseCaseModule_ProvideBirthDateUseCaseFactory();
  }
}
