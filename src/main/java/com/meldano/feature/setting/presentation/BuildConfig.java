package com.meldano.feature.setting.presentation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meldano.feature.setting.presentation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pasta";
  public static final long BUILD_TIMESTAMP = 1735036441439L;
  public static final Boolean ENABLE_FENDARIA = true;
  public static final String AIRBRIDGE_SCHEME = "YOUR_AIRBRIDGE_SCHEME";
  public static final Boolean ENABLE_I18N = false;
  public static final String KAKAO_API_KEY = "YOUR_KAKAO_API_KEY";
  public static final String MALLYA_SDK_LICENSE_KEY = "YOUR_MALLYA_SDK_LICENSE_KEY";
}
