/*
 * Builds RestartScanWorker instances by pairing the context and WorkerParameters given at creation
 * time with a RestartScanCgmUseCase taken from a Dagger provider. The assisted factory uses get,
 * while newInstance lets a caller supply all three arguments directly.
 */
package com.meldano.global.domain.cgm.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.domain.cgm.usecase.RestartScanCgmUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestartScanWorker_Factory {
  // Held as a provider rather than an instance, so the use case is resolved only when a worker is
  // actually built.
  private final Provider<RestartScanCgmUseCase> restartScanCgmProvider;

  public RestartScanWorker_Factory(Provider<RestartScanCgmUseCase> restartScanCgmProvider) {
    this.restartScanCgmProvider = restartScanCgmProvider;
  }

  public static RestartScanWorker_Factory create(
      Provider<RestartScanCgmUseCase> restartScanCgmProvider) {
    return new RestartScanWorker_Factory(restartScanCgmProvider);
  }

  public static RestartScanWorker newInstance(Context appContext, WorkerParameters params,
      RestartScanCgmUseCase restartScanCgm) {
    return new RestartScanWorker(appContext, params, restartScanCgm);
  }

  public RestartScanWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, restartScanCgmProvider.get());
  }
}
