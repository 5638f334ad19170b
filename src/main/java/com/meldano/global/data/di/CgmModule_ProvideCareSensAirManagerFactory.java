/*
 * Exposes the manager returned by the CgmModule provider method to Dagger through a stateless
 * factory that create() shares. The metadata marks Singleton scope, but the factory itself caches
 * nothing: each get() calls the module again, and a null result fails at once instead of being
 * injected.
 */
package com.meldano.global.data.di;

import com.albemex.airsdk.interfaces.CareSensAirManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CgmModule_ProvideCareSensAirManagerFactory implements Factory<CareSensAirManager> {
  @Override
  public CareSensAirManager get() {
    return provideCareSensAirManager();
  }

  public static CgmModule_ProvideCareSensAirManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CareSensAirManager provideCareSensAirManager() {
    return Preconditions.checkNotNullFromProvides(CgmModule.INSTANCE.provideCareSensAirManager());
  }

  private static final class InstanceHolder {
    private static final CgmModule_ProvideCareSensAirManagerFactory INSTANCE = new CgmModule_ProvideCareSensAirManagerFactory();
  }
}
