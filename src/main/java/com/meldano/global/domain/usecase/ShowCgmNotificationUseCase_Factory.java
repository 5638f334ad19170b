/*
 * Builds ShowCgmNotificationUseCase objects for Dagger from four providers: an
 * application-qualified Context, a NotificationLocalDataSource, a PostNotificationUseCase and a
 * CgmSensorDataSource. The create method wraps the providers in a factory. get pulls one value
 * from each provider and passes them to newInstance, which calls the use case constructor
 * directly. The factory holds no state besides the providers, so every get returns a new use case.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource;
import com.meldano.global.data.cgm.CgmSensorDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ShowCgmNotificationUseCase_Factory implements Factory<ShowCgmNotificationUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationLocalDataSource> alarmSettingDataSourceProvider;

  private final Provider<PostNotificationUseCase> postNotificationUseCaseProvider;

  private final Provider<CgmSensorDataSource> sensorDataSourceProvider;

  public ShowCgmNotificationUseCase_Factory(Provider<Context> contextProvider,
      Provider<NotificationLocalDataSource> alarmSettingDataSourceProvider,
      Provider<PostNotificationUseCase> postNotificationUseCaseProvider,
      Provider<CgmSensorDataSource> sensorDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.alarmSettingDataSourceProvider = alarmSettingDataSourceProvider;
    this.postNotificationUseCaseProvider = postNotificationUseCaseProvider;
    this.sensorDataSourceProvider = sensorDataSourceProvider;
  }

  @Override
  public ShowCgmNotificationUseCase get() {
    // Providers are queried in constructor-argument order on every call. Whether the dependencies
    // themselves are shared or fresh depends on their own bindings, not on this factory.
    return newInstance(contextProvider.get(), alarmSettingDataSourceProvider.get(), postNotificationUseCaseProvider.get(), sensorDataSourceProvider.get());
  }

  public static ShowCgmNotificationUseCase_Factory create(Provider<Context> contextProvider,
      Provider<NotificationLocalDataSource> alarmSettingDataSourceProvider,
      Provider<PostNotificationUseCase> postNotificationUseCaseProvider,
      Provider<CgmSensorDataSource> sensorDataSourceProvider) {
    return new ShowCgmNotificationUseCase_Factory(contextProvider, alarmSettingDataSourceProvider, postNotificationUseCaseProvider, sensorDataSourceProvider);
  }

  public static ShowCgmNotificationUseCase newInstance(Context context,
      NotificationLocalDataSource alarmSettingDataSource,
      PostNotificationUseCase postNotificationUseCase, CgmSensorDataSource sensorDataSource) {
    return new ShowCgmNotificationUseCase(context, alarmSettingDataSource, postNotificationUseCase, sensorDataSource);
  }
}
