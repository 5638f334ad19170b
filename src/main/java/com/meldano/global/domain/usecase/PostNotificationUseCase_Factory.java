/*
 * Supplies PostNotificationUseCase from a NotificationRemoteDataSource: create wraps the data
 * source provider, and get asks it for an instance and builds the use case through newInstance.
 */
package com.meldano.global.domain.usecase;

import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Neither scoped nor qualified, so each get produces a new use case and the data source comes from
 * its plain binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PostNotificationUseCase_Factory implements Factory<PostNotificationUseCase> {
  private final Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider;

  public PostNotificationUseCase_Factory(
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider) {
    this.notificationRemoteDataSourceProvider = notificationRemoteDataSourceProvider;
  }

  @Override
  public PostNotificationUseCase get() {
    return newInstance(notificationRemoteDataSourceProvider.get());
  }

  public static PostNotificationUseCase_Factory create(
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider) {
    return new PostNotificationUseCase_Factory(notificationRemoteDataSourceProvider);
  }

  // Direct construction path that takes a ready data source and skips the provider entirely.
  public static PostNotificationUseCase newInstance(
      NotificationRemoteDataSource notificationRemoteDataSource) {
    return new PostNotificationUseCase(notificationRemoteDataSource);
  }
}
