/*
 * Builds TimeZoneUpdateWorker by combining run-time arguments with an injected dependency. get
 * takes the context and worker parameters from the caller, fetches the user repository from the
 * stored provider, and passes all three to newInstance in constructor order. It implements no
 * factory interface; TimeZoneUpdateWorker_AssistedFactory_Impl calls get.
 */
package com.meldano.virtualcare.receiver;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.data.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TimeZoneUpdateWorker_Factory {
  private final Provider<UserRepository> repositoryProvider;

  public TimeZoneUpdateWorker_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static TimeZoneUpdateWorker_Factory create(Provider<UserRepository> repositoryProvider) {
    return new TimeZoneUpdateWorker_Factory(repositoryProvider);
  }

  public static TimeZoneUpdateWorker newInstance(Context context, WorkerParameters workerParams,
      UserRepository repository) {
    return new TimeZoneUpdateWorker(context, workerParams, repository);
  }

  public TimeZoneUpdateWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, repositoryProvider.get());
  }
}
