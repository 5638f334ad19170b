/*
 * Creates G7CgmController instances from a FendariaManager and a CoroutineScope: create() keeps
 * the two providers, get() resolves each once and forwards them to newInstance, which calls the
 * constructor.
 */
package com.meldano.global.data.cgm.controller;

import com.meldano.global.data.cgm.fendaria.FendariaManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Only the CoroutineScope carries a qualifier (ApplicationScope), while the FendariaManager binding
 * is unqualified. The singleton scope is held by the component, so get() alone returns a fresh
 * controller.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class G7CgmController_Factory implements Factory<G7CgmController> {
  private final Provider<FendariaManager> fendariaManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public G7CgmController_Factory(Provider<FendariaManager> fendariaManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.fendariaManagerProvider = fendariaManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public G7CgmController get() {
    // Both providers are resolved again on every call, manager first and then scope, so an
    // unscoped FendariaManager binding would give each controller its own manager.
    return newInstance(fendariaManagerProvider.get(), coroutineScopeProvider.get());
  }

  public static G7CgmController_Factory create(Provider<FendariaManager> fendariaManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new G7CgmController_Factory(fendariaManagerProvider, coroutineScopeProvider);
  }

  // Takes already-resolved values, so a caller outside the graph can build a controller with its
  // own manager and scope.
  public static G7CgmController newInstance(FendariaManager fendariaManager,
      CoroutineScope coroutineScope) {
    return new G7CgmController(fendariaManager, coroutineScope);
  }
}
