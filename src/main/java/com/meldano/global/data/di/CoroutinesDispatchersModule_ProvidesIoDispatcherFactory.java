/*
 * Exposes CoroutinesDispatchersModule's providesIoDispatcher() as a Factory<CoroutineDispatcher>.
 * get() calls the static providesIoDispatcher(), which asks the module's Kotlin object INSTANCE
 * for the dispatcher. create() returns one shared factory from a holder class.
 */
package com.meldano.global.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This binding is unscoped and carries the IoDispatcher qualifier, so consumers must request
 * that qualifier to receive this dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutinesDispatchersModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so a null dispatcher fails here
    // instead of later in a consumer.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutinesDispatchersModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesIoDispatcherFactory();
  }
}
