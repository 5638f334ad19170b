/*
 * Builds NotificationUseCase objects for the graph from one Context: get() pulls a Context from
 * the provider on each call and passes it to newInstance, which calls the constructor, so each
 * get() yields a new use case.
 */
package com.meldano.global.data.alarm.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the binding as unscoped, and the qualifier metadata marks the
 * injected Context as the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationUseCase_Factory implements Factory<NotificationUseCase> {
  private final Provider<Context> contextProvider;

  public NotificationUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationUseCase_Factory create(Provider<Context> contextProvider) {
    return new NotificationUseCase_Factory(contextProvider);
  }

  public static NotificationUseCase newInstance(Context context) {
    return new NotificationUseCase(context);
  }
}
