/*
 * Supplies FakeFendariaManagerImpl objects, which need no dependencies.
 */
package com.meldano.global.data.cgm.fendaria;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class FakeFendariaManagerImpl_Factory implements Factory<FakeFendariaManagerImpl> {
  @Override
  public FakeFendariaManagerImpl get() {
    return newInstance();
  }

  // Every call returns the same factory held in InstanceHolder. That holder class is initialized
  // only on first use, and Java class initialization makes the instance get built exactly once.
  public static FakeFendariaManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FakeFendariaManagerImpl newInstance() {
    return new FakeFendariaManagerImpl();
  }

  private static final class InstanceHolder {
    private static final FakeFendariaManagerImpl_Factory INSTANCE = new FakeFendariaManagerImpl_Factory();
  }
}
