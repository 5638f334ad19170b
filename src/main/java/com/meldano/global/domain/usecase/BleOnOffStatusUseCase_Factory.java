/*
 * Supplies BleOnOffStatusUseCase objects from the application Context; create wraps the Context
 * provider and get builds through newInstance.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here: get itself constructs a new instance per call, so one
 * shared instance depends on the component caching this factory's output.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BleOnOffStatusUseCase_Factory implements Factory<BleOnOffStatusUseCase> {
  private final Provider<Context> contextProvider;

  public BleOnOffStatusUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BleOnOffStatusUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static BleOnOffStatusUseCase_Factory create(Provider<Context> contextProvider) {
    return new BleOnOffStatusUseCase_Factory(contextProvider);
  }

  public static BleOnOffStatusUseCase newInstance(Context context) {
    return new BleOnOffStatusUseCase(context);
  }
}
