/*
 * Produces dependency-free NoneCgmController objects; create() hands back one shared factory, yet
 * get() still constructs a new controller every call.
 */
package com.meldano.global.data.cgm.controller;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoneCgmController_Factory implements Factory<NoneCgmController> {
  @Override
  public NoneCgmController get() {
    return newInstance();
  }

  public static NoneCgmController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoneCgmController newInstance() {
    return new NoneCgmController();
  }

  // The holder defers building that shared factory until create() first reads INSTANCE; JVM class
  // initialization builds it only once.
  private static final class InstanceHolder {
    private static final NoneCgmController_Factory INSTANCE = new NoneCgmController_Factory();
  }
}
