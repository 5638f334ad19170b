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

  public static final Boolean ENABLE_FENDARIA = Boolean.TRUE;

  public static final Boolean ENABLE_I18N = Boolean.FALSE;
}
