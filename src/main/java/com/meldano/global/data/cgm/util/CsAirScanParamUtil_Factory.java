/*
 * Supplies CsAirScanParamUtil objects to Dagger: get() builds a new one on every call, and
 * create() returns a single shared factory because the factory holds no state.
 */
package com.meldano.global.data.cgm.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CsAirScanParamUtil_Factory implements Factory<CsAirScanParamUtil> {
  @Override
  public CsAirScanParamUtil get() {
    return newInstance();
  }

  public static CsAirScanParamUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CsAirScanParamUtil newInstance() {
    return new CsAirScanParamUtil();
  }

  // JVM class initialization builds INSTANCE once, on the first create() call.
  private static final class InstanceHolder {
    private static final CsAirScanParamUtil_Factory INSTANCE = new CsAirScanParamUtil_Factory();
  }
}
