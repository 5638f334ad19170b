/*
 * Supplies the FeatureToggle by handing a map from source type to source provider to
 * FeatureToggleManagerModule.provideFeatureToggleManager. get() resolves the map on each call and
 * this class caches nothing, so each call builds a new manager unless the enclosing component
 * applies the singleton scope recorded in the annotation.
 */
package com.meldano.feature_toggle.source;

import com.meldano.feature_toggle.FeatureToggle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FeatureToggleManagerModule_ProvideFeatureToggleManagerFactory implements Factory<FeatureToggle> {
  /**
   * Map values are Provider<FeatureToggleSource>, so sources are not created when the map is
   * built.
   */
  private final Provider<Map<FeatureToggleSourceType, Provider<FeatureToggleSource>>> mapProvider;

  public FeatureToggleManagerModule_ProvideFeatureToggleManagerFactory(
      Provider<Map<FeatureToggleSourceType, Provider<FeatureToggleSource>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public FeatureToggle get() {
    return provideFeatureToggleManager(mapProvider.get());
  }

  public static FeatureToggleManagerModule_ProvideFeatureToggleManagerFactory create(
      Provider<Map<FeatureToggleSourceType, Provider<FeatureToggleSource>>> mapProvider) {
    return new FeatureToggleManagerModule_ProvideFeatureToggleManagerFactory(mapProvider);
  }

  public static FeatureToggle provideFeatureToggleManager(
      Map<FeatureToggleSourceType, Provider<FeatureToggleSource>> map) {
    // checkNotNullFromProvides throws if the module method returns null, so a null manager never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(FeatureToggleManagerModule.INSTANCE.provideFeatureToggleManager(map));
  }
}
