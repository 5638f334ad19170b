/*
 * Supplies LandingUseCase, which needs no dependencies; create always returns one shared factory,
 * and get constructs a new use case through newInstance.
 */
package com.meldano.global.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingUseCase_Factory implements Factory<LandingUseCase> {
  @Override
  public LandingUseCase get() {
    return newInstance();
  }

  public static LandingUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LandingUseCase newInstance() {
    return new LandingUseCase();
  }

  // Holder class creates the single factory lazily on the first call to create, thread-safe
  // through class initialization.
  private static final class InstanceHolder {
    private static final LandingUseCase_Factory INSTANCE = new LandingUseCase_Factory();
  }
}
