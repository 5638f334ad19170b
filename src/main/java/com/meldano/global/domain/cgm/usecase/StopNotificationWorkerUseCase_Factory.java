/*
 * Builds StopNotificationWorkerUseCase objects for Dagger from a Context and a
 * NotificationUseCase. The factory stores the two providers, and each get() resolves them and
 * passes them to newInstance, which calls the use case constructor.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import com.meldano.global.data.alarm.usecase.NotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopNotificationWorkerUseCase_Factory implements Factory<StopNotificationWorkerUseCase> {
  private final Provider<Context> contextProvider;

  // NotificationUseCase is imported from the data alarm package, not from this use case package.
  private final Provider<NotificationUseCase> notificationUseCaseProvider;

  public StopNotificationWorkerUseCase_Factory(Provider<Context> contextProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
  }

  @Override
  public StopNotificationWorkerUseCase get() {
    // The context provider is called first, then the notification one; each call returns a newly
    // constructed use case.
    return newInstance(contextProvider.get(), notificationUseCaseProvider.get());
  }

  public static StopNotificationWorkerUseCase_Factory create(Provider<Context> contextProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider) {
    return new StopNotificationWorkerUseCase_Factory(contextProvider, notificationUseCaseProvider);
  }

  public static StopNotificationWorkerUseCase newInstance(Context context,
      NotificationUseCase notificationUseCase) {
    return new StopNotificationWorkerUseCase(context, notificationUseCase);
  }
}
