/*
 * Supplies a WorkManager to dependency injection by taking a Context from the injected provider
 * and passing it to provideWorkManagerInstance on the WorkManagerModule singleton. Only the
 * provider is held, so the Context is not requested until get() runs, and the module is reached
 * again on every call.
 */
package com.meldano.foundation.database;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Context dependency is the one bound under the application-context qualifier, and the
 * singleton scope is applied by the component rather than here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WorkManagerModule_ProvideWorkManagerInstanceFactory implements Factory<WorkManager> {
  private final Provider<Context> contextProvider;

  public WorkManagerModule_ProvideWorkManagerInstanceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManagerInstance(contextProvider.get());
  }

  public static WorkManagerModule_ProvideWorkManagerInstanceFactory create(
      Provider<Context> contextProvider) {
    return new WorkManagerModule_ProvideWorkManagerInstanceFactory(contextProvider);
  }

  public static WorkManager provideWorkManagerInstance(Context context) {
    return Preconditions.checkNotNullFromProvides(WorkManagerModule.INSTANCE.provideWorkManagerInstance(context));
  }
}
