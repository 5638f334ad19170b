/*
 * Sets the notificationRepository field of a PushService instance, taking the value from a
 * NotificationRepository provider. It can be used through injectMembers or through the static
 * per-field method.
 */
package com.meldano.foundation.notification.service;

import com.meldano.foundation.notification.repository.NotificationRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PushService_MembersInjector implements MembersInjector<PushService> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public PushService_MembersInjector(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  public static MembersInjector<PushService> create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new PushService_MembersInjector(notificationRepositoryProvider);
  }

  @Override
  public void injectMembers(PushService instance) {
    // Each call asks the provider for a repository and assigns it. Injecting the same instance
    // twice assigns the field twice.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.meldano.foundation.notification.service.PushService.notificationRepository")
  public static void injectNotificationRepository(PushService instance,
      NotificationRepository notificationRepository) {
    // The field is assigned directly, so it must be visible from this package and is set after
    // construction rather than through a constructor.
    instance.notificationRepository = notificationRepository;
  }
}
