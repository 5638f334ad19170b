/*
 * Supplies BatteryUseCase objects from the application Context: create stores a Context provider,
 * and get pulls a Context from it and constructs the use case through newInstance.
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
public final class BatteryUseCase_Factory implements Factory<BatteryUseCase> {
  private final Provider<Context> contextProvider;

  public BatteryUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BatteryUseCase get() {
    // No scope is recorded, so every get builds a separate BatteryUseCase around the Context the
    // provider returns.
    return newInstance(contextProvider.get());
  }

  public static BatteryUseCase_Factory create(Provider<Context> contextProvider) {
    return new BatteryUseCase_Factory(contextProvider);
  }

  public static BatteryUseCase newInstance(Context context) {
    return new BatteryUseCase(context);
  }
}
