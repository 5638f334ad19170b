/*
 * Builds a Ble for dependency injection: get() pulls a Context from the provider and passes it to
 * the BleModule singleton. No instance is cached here, so every get() call builds anew, and any
 * single-instance reuse must come from the component.
 */
package com.meldano.foundation.ble;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BleModule_ProvideBleFactory implements Factory<Ble> {
  private final Provider<Context> contextProvider;

  public BleModule_ProvideBleFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Ble get() {
    return provideBle(contextProvider.get());
  }

  public static BleModule_ProvideBleFactory create(Provider<Context> contextProvider) {
    return new BleModule_ProvideBleFactory(contextProvider);
  }

  public static Ble provideBle(Context context) {
    // A null return from the module becomes a NullPointerException here rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(BleModule.INSTANCE.provideBle(context));
  }
}
