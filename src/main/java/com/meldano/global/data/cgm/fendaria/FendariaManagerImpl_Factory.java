/*
 * Builds FendariaManagerImpl objects from three providers: an application Context, a
 * CoroutineScope and a CgmLocalDataSource. get resolves each one and hands them to newInstance,
 * which calls the constructor. create wraps the providers into a factory.
 */
package com.meldano.global.data.cgm.fendaria;

import android.content.Context;

import com.meldano.global.data.cgm.datasource.CgmLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Singleton is recorded as metadata only. get constructs a fresh manager every time, so a single
 * shared manager can only come from a caller that caches the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FendariaManagerImpl_Factory implements Factory<FendariaManagerImpl> {
  // Must supply the Context bound under the ApplicationContext qualifier recorded above.
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<CgmLocalDataSource> cgmLocalDataSourceProvider;

  public FendariaManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.cgmLocalDataSourceProvider = cgmLocalDataSourceProvider;
  }

  @Override
  public FendariaManagerImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in the order context,
    // scope, data source. If any of them throws, no manager is built.
    return newInstance(contextProvider.get(), applicationCoroutineScopeProvider.get(), cgmLocalDataSourceProvider.get());
  }

  public static FendariaManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider) {
    return new FendariaManagerImpl_Factory(contextProvider, applicationCoroutineScopeProvider, cgmLocalDataSourceProvider);
  }

  public static FendariaManagerImpl newInstance(Context context,
      CoroutineScope applicationCoroutineScope, CgmLocalDataSource cgmLocalDataSource) {
    return new FendariaManagerImpl(context, applicationCoroutineScope, cgmLocalDataSource);
  }
}
