package com.meldano.global.domain;

/**
 * Build constants of the global domain module, in the pattern of the other module BuildConfig
 * classes (foundation/ble/BuildConfig.java), with the flags its code reads.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.meldano.global.domain";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "pasta";

  /**
   * Off in this build: the G7 SDK's start (G7Core.create) reads the application's flags through class and field names
   * that are hidden strings, which nothing here decodes, so it cannot start; FendariaManagerModule then gives the
   * app's own FakeFendariaManagerImpl.
   */
  public static final Boolean ENABLE_FENDARIA = Boolean.FALSE;

  public static final Boolean ENABLE_I18N = Boolean.FALSE;
}
