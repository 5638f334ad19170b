/*
 * Builds TermsRemoteDataSource objects for Dagger from a TermsService provider held in a final
 * field. get() resolves the service and delegates to newInstance(), which calls the constructor.
 */
package com.meldano.global.data.datasource;

import com.meldano.global.data.service.TermsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class TermsRemoteDataSource_Factory implements Factory<TermsRemoteDataSource> {
  private final Provider<TermsService> termsServiceProvider;

  public TermsRemoteDataSource_Factory(Provider<TermsService> termsServiceProvider) {
    this.termsServiceProvider = termsServiceProvider;
  }

  @Override
  public TermsRemoteDataSource get() {
    // Nothing is cached here, so every call returns a new data source built around whatever
    // service the provider gives at that moment.
    return newInstance(termsServiceProvider.get());
  }

  public static TermsRemoteDataSource_Factory create(Provider<TermsService> termsServiceProvider) {
    return new TermsRemoteDataSource_Factory(termsServiceProvider);
  }

  public static TermsRemoteDataSource newInstance(TermsService termsService) {
    return new TermsRemoteDataSource(termsService);
  }
}
