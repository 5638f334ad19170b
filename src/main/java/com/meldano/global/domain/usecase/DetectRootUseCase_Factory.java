/*
 * Supplies DetectRootUseCase from an application Context and an AccessResourceUseCase. get
 * resolves both providers and passes them to newInstance; when the resource provider is backed by
 * AccessResourceUseCase_Factory, which has no scope, each DetectRootUseCase gets its own new
 * AccessResourceUseCase.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier applies to the Context only; AccessResourceUseCase is bound without one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DetectRootUseCase_Factory implements Factory<DetectRootUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public DetectRootUseCase_Factory(Provider<Context> contextProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DetectRootUseCase get() {
    // The Context is fetched before the resource use case, matching the constructor's parameter
    // order.
    return newInstance(contextProvider.get(), resourceProvider.get());
  }

  public static DetectRootUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new DetectRootUseCase_Factory(contextProvider, resourceProvider);
  }

  public static DetectRootUseCase newInstance(Context context, AccessResourceUseCase resource) {
    return new DetectRootUseCase(context, resource);
  }
}
