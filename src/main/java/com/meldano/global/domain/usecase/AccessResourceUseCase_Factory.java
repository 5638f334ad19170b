/*
 * Supplies AccessResourceUseCase objects built from an application Context. create wraps a Context
 * provider, and get fetches a Context and hands it to newInstance, which calls the use case
 * constructor.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccessResourceUseCase_Factory implements Factory<AccessResourceUseCase> {
  // Carries the ApplicationContext-qualified Context, so the use case receives the application
  // context rather than an activity's.
  private final Provider<Context> contextProvider;

  public AccessResourceUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessResourceUseCase get() {
    // Builds a new use case on every call; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static AccessResourceUseCase_Factory create(Provider<Context> contextProvider) {
    return new AccessResourceUseCase_Factory(contextProvider);
  }

  public static AccessResourceUseCase newInstance(Context context) {
    return new AccessResourceUseCase(context);
  }
}
