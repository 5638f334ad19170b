/*
 * Assembles a StepCounterRepository from four inputs: the application Context, a CoroutineScope
 * marked with the ApplicationScope qualifier, and the local and remote step counter data sources.
 * create() and the constructor only store the four providers in a fixed order. get() resolves all
 * of them in that order and passes the values to newInstance. The three worker factories read this
 * repository through their own providers.
 */
package com.meldano.global.domain.stepcounter.repository;

import android.content.Context;

import com.meldano.global.domain.stepcounter.datasource.StepCounterLocalDataSource;
import com.meldano.global.domain.stepcounter.datasource.StepCounterRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifiers select the Context and the CoroutineScope. An unqualified binding of either
 * type would not satisfy these parameters.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.meldano.global.data.di.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StepCounterRepository_Factory implements Factory<StepCounterRepository> {
  private final Provider<Context> contextProvider;

  // The scope the repository receives, kept apart from any other CoroutineScope in the graph by
  // the ApplicationScope qualifier.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<StepCounterLocalDataSource> localDataSourceProvider;

  private final Provider<StepCounterRemoteDataSource> remoteDataSourceProvider;

  public StepCounterRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<StepCounterLocalDataSource> localDataSourceProvider,
      Provider<StepCounterRemoteDataSource> remoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public StepCounterRepository get() {
    // Every call resolves all four providers, so with unscoped data source bindings each
    // repository gets its own local and remote data sources.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static StepCounterRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<StepCounterLocalDataSource> localDataSourceProvider,
      Provider<StepCounterRemoteDataSource> remoteDataSourceProvider) {
    return new StepCounterRepository_Factory(contextProvider, applicationScopeProvider, localDataSourceProvider, remoteDataSourceProvider);
  }

  // The parameter order is Context, scope, local source, remote source. Swapping the two data
  // sources would not compile, because their types differ.
  public static StepCounterRepository newInstance(Context context,
      CoroutineScope applicationScope, StepCounterLocalDataSource localDataSource,
      StepCounterRemoteDataSource remoteDataSource) {
    return new StepCounterRepository(context, applicationScope, localDataSource, remoteDataSource);
  }
}
