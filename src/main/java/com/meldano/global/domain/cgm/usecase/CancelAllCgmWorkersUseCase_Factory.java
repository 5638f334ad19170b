/*
 * Dagger factory for CancelAllCgmWorkersUseCase, built from the ApplicationContext-qualified
 * Context. With no scope, every get() call returns a new instance.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CancelAllCgmWorkersUseCase_Factory implements Factory<CancelAllCgmWorkersUseCase> {
  private final Provider<Context> contextProvider;

  public CancelAllCgmWorkersUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelAllCgmWorkersUseCase get() {
    // Asks the provider for the Context each time; nothing is cached between calls.
    return newInstance(contextProvider.get());
  }

  public static CancelAllCgmWorkersUseCase_Factory create(Provider<Context> contextProvider) {
    return new CancelAllCgmWorkersUseCase_Factory(contextProvider);
  }

  /**
   * Builds the use case directly from a given Context.
   */
  public static CancelAllCgmWorkersUseCase newInstance(Context context) {
    return new CancelAllCgmWorkersUseCase(context);
  }
}
