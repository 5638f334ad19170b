/*
 * Exposes the module's main-dispatcher binding. get() and the static providesMainDispatcher() both
 * call the module object's provider and throw if it returns null. The factory keeps no state, so
 * create() returns one shared instance.
 */
package com.meldano.global.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This binding is unscoped and carries the MainDispatcher qualifier, so consumers must request
 * that qualifier to receive this dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.MainDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutinesDispatchersModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Each call asks the module again, so the factory caches nothing.
    return providesMainDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesMainDispatcher());
  }

  // The instance is built on the first create() call, when the JVM loads this holder.
  private static final class InstanceHolder {
    private static final CoroutinesDispatchersModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesMainDispatcherFactory();
  }
}
