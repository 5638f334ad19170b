/*
 * Builds NotificationWorker instances by combining two runtime values, a Context and
 * WorkerParameters, with six injected dependencies: a StepCounterRepository, a CgmRepository, a
 * StopNotificationWorkerUseCase, a NotificationUseCase, a CgmConnectionMonitor and a
 * ShowGlucoseNotificationUseCase. It does not implement Dagger's Factory, because get needs two
 * runtime arguments that no provider can supply. create stores the six providers, and get resolves
 * them and passes everything to newInstance, which calls the worker constructor. No worker is
 * kept, so each get returns a new one.
 */
package com.meldano.global.domain.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.data.alarm.usecase.NotificationUseCase;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.cgm.CgmConnectionMonitor;
import com.meldano.global.domain.cgm.usecase.ShowGlucoseNotificationUseCase;
import com.meldano.global.domain.cgm.usecase.StopNotificationWorkerUseCase;
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationWorker_Factory {
  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<StopNotificationWorkerUseCase> stopNotificationWorkerUseCaseProvider;

  private final Provider<NotificationUseCase> notificationUseCaseProvider;

  private final Provider<CgmConnectionMonitor> cgmMonitorProvider;

  /**
   * Supplies the ShowGlucoseNotificationUseCase, which is passed to the worker as its final
   * constructor argument.
   */
  private final Provider<ShowGlucoseNotificationUseCase> registerCgmLocalNotificationUseCaseProvider;

  public NotificationWorker_Factory(Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<StopNotificationWorkerUseCase> stopNotificationWorkerUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<CgmConnectionMonitor> cgmMonitorProvider,
      Provider<ShowGlucoseNotificationUseCase> registerCgmLocalNotificationUseCaseProvider) {
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.stopNotificationWorkerUseCaseProvider = stopNotificationWorkerUseCaseProvider;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
    this.cgmMonitorProvider = cgmMonitorProvider;
    this.registerCgmLocalNotificationUseCaseProvider = registerCgmLocalNotificationUseCaseProvider;
  }

  /**
   * The caller provides the context and parameters for the specific work request. The six
   * providers are read on every call, in the order the worker constructor expects them after those
   * two values.
   */
  public NotificationWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, stepCounterRepositoryProvider.get(), cgmRepositoryProvider.get(), stopNotificationWorkerUseCaseProvider.get(), notificationUseCaseProvider.get(), cgmMonitorProvider.get(), registerCgmLocalNotificationUseCaseProvider.get());
  }

  public static NotificationWorker_Factory create(
      Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<StopNotificationWorkerUseCase> stopNotificationWorkerUseCaseProvider,
      Provider<NotificationUseCase> notificationUseCaseProvider,
      Provider<CgmConnectionMonitor> cgmMonitorProvider,
      Provider<ShowGlucoseNotificationUseCase> registerCgmLocalNotificationUseCaseProvider) {
    return new NotificationWorker_Factory(stepCounterRepositoryProvider, cgmRepositoryProvider, stopNotificationWorkerUseCaseProvider, notificationUseCaseProvider, cgmMonitorProvider, registerCgmLocalNotificationUseCaseProvider);
  }

  /**
   * The argument order mirrors the NotificationWorker constructor exactly, with the runtime
   * Context and WorkerParameters first and the six dependencies after them. Any change to that
   * constructor must be matched here and in get.
   */
  public static NotificationWorker newInstance(Context appContext, WorkerParameters workerParams,
      StepCounterRepository stepCounterRepository, CgmRepository cgmRepository,
      StopNotificationWorkerUseCase stopNotificationWorkerUseCase,
      NotificationUseCase notificationUseCase, CgmConnectionMonitor cgmMonitor,
      ShowGlucoseNotificationUseCase registerCgmLocalNotificationUseCase) {
    return new NotificationWorker(appContext, workerParams, stepCounterRepository, cgmRepository, stopNotificationWorkerUseCase, notificationUseCase, cgmMonitor, registerCgmLocalNotificationUseCase);
  }
}
