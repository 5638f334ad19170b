/*
 * Dagger factory for CancelAllCgmNotificationsUseCase, which needs only a Context. The Context
 * comes from the ApplicationContext qualifier. With no scope, each get() call builds a new use
 * case.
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
public final class CancelAllCgmNotificationsUseCase_Factory implements Factory<CancelAllCgmNotificationsUseCase> {
  private final Provider<Context> contextProvider;

  public CancelAllCgmNotificationsUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelAllCgmNotificationsUseCase get() {
    // Takes a fresh value from the provider on every call and does not reuse an earlier one.
    return newInstance(contextProvider.get());
  }

  public static CancelAllCgmNotificationsUseCase_Factory create(Provider<Context> contextProvider) {
    return new CancelAllCgmNotificationsUseCase_Factory(contextProvider);
  }

  /**
   * Builds the use case from a Context that is already resolved.
   */
  public static CancelAllCgmNotificationsUseCase newInstance(Context context) {
    return new CancelAllCgmNotificationsUseCase(context);
  }
}
