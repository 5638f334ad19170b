/*
 * Supplies NotificationService by taking a Retrofit.Builder from its provider and passing it to
 * NotificationServiceModule.provideNotificationService. The qualifier metadata marks that builder
 * as the TokenRetrofitType one, and the scope metadata records Singleton. get keeps no cache
 * itself, so each call asks the provider and the module again.
 */
package com.meldano.foundation.notification.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationServiceModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NotificationServiceModule_ProvideNotificationServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public NotificationService get() {
    return provideNotificationService(retrofitBuilderProvider.get());
  }

  public static NotificationServiceModule_ProvideNotificationServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NotificationServiceModule_ProvideNotificationServiceFactory(retrofitBuilderProvider);
  }

  public static NotificationService provideNotificationService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws if the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(NotificationServiceModule.INSTANCE.provideNotificationService(retrofitBuilder));
  }
}
