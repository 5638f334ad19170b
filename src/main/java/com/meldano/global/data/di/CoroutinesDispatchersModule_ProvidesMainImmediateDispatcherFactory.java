/*
 * Exposes the module's main-immediate-dispatcher binding. get() and the static
 * providesMainImmediateDispatcher() both call the module object's provider and reject a null
 * result with an exception. The factory holds no state, so create() returns one shared instance.
 */
package com.meldano.global.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This binding is unscoped and carries the MainImmediateDispatcher qualifier, so consumers must request
 * that qualifier to receive this dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.MainImmediateDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Delegates to the static method, so the module is asked again on every get() and nothing is
    // cached here.
    return providesMainImmediateDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesMainImmediateDispatcher());
  }

  // The holder class puts off building the instance until create() first touches it.
  private static final class InstanceHolder {
    private static final CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory();
  }
}
