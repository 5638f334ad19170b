/*
 * Builds TermsRepository for Dagger around a TermsRemoteDataSource drawn from the stored provider
 * at each get(), using newInstance() to call the constructor. The factory holds only the provider,
 * so the Singleton metadata is honoured by the component, not here.
 */
package com.meldano.global.data.repository;

import com.meldano.global.data.datasource.TermsRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TermsRepository_Factory implements Factory<TermsRepository> {
  private final Provider<TermsRemoteDataSource> remoteDataSourceProvider;

  public TermsRepository_Factory(Provider<TermsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public TermsRepository get() {
    // Repeated calls on this factory alone give distinct repositories, each built with whatever
    // data source the provider returns at that time.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static TermsRepository_Factory create(
      Provider<TermsRemoteDataSource> remoteDataSourceProvider) {
    return new TermsRepository_Factory(remoteDataSourceProvider);
  }

  public static TermsRepository newInstance(TermsRemoteDataSource remoteDataSource) {
    return new TermsRepository(remoteDataSource);
  }
}
