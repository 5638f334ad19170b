/*
 * A Dagger factory that builds SmartCapManagerCollection from a map of SmartCapSdkManager
 * providers keyed by SmartCapType, by handing the map to SmartCapModule. The Singleton scope
 * metadata tells the component to cache the result; this class itself caches nothing.
 */
package com.meldano.feature.smartcap;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType;
import com.meldano.feature.smartcap.manager.SmartCapSdkManager;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartCapModule_ProvideSmartCapManagerCollectionFactory implements Factory<SmartCapManagerCollection> {
  // The map values stay Providers, so each SmartCapSdkManager is obtained only through its own
  // provider's get.
  private final Provider<Map<SmartCapType, Provider<SmartCapSdkManager>>> mapProvider;

  public SmartCapModule_ProvideSmartCapManagerCollectionFactory(Provider<Map<SmartCapType, Provider<SmartCapSdkManager>>> mapProvider) {
    this.mapProvider = mapProvider;
  }

  @Override
  public SmartCapManagerCollection get() {
    // A fresh map is read from mapProvider on every call.
    return provideSmartCapManagerCollection(mapProvider.get());
  }

  public static SmartCapModule_ProvideSmartCapManagerCollectionFactory create(Provider<Map<SmartCapType, Provider<SmartCapSdkManager>>> mapProvider) {
    return new SmartCapModule_ProvideSmartCapManagerCollectionFactory(mapProvider);
  }

  public static SmartCapManagerCollection provideSmartCapManagerCollection(Map<SmartCapType, Provider<SmartCapSdkManager>> map) {
    // If the module method returns null, this throws a NullPointerException instead of handing
    // null to the graph.
    return Preconditions.checkNotNullFromProvides(SmartCapModule.INSTANCE.provideSmartCapManagerCollection(map));
  }
}
