/*
 * Supplies SelectSmartBgmViewModel to the dependency graph. The view model takes no constructor
 * arguments, so each get call builds a fresh one, while create always hands back the same shared
 * factory.
 */
package com.meldano.feature.smartbgm.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectSmartBgmViewModel_Factory implements Factory<SelectSmartBgmViewModel> {
  @Override
  public SelectSmartBgmViewModel get() {
    return newInstance();
  }

  public static SelectSmartBgmViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectSmartBgmViewModel newInstance() {
    return new SelectSmartBgmViewModel();
  }

  /**
   * Holds the single factory instance, which the JVM creates the first time create reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SelectSmartBgmViewModel_Factory INSTANCE = new SelectSmartBgmViewModel_Factory();
  }
}
