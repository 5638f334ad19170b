/*
 * Builds the ReportService binding from an injected Retrofit builder. Each get() takes a builder
 * from the provider and passes it to ReportServiceModule.INSTANCE.provideReportService. The result
 * is null-checked before it is returned, and create() makes a new factory on every call.
 */
package com.meldano.feature.report.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The qualifier selects the token-configured Retrofit builder. The singleton scope is only
 * recorded here, not enforced: this factory builds a new ReportService on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class ReportServiceModule_ProvideReportServiceFactory implements Factory<ReportService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ReportServiceModule_ProvideReportServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ReportService get() {
    // The builder is requested again on every call, so the module receives whatever the provider
    // returns at that moment.
    return provideReportService(retrofitBuilderProvider.get());
  }

  public static ReportServiceModule_ProvideReportServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ReportServiceModule_ProvideReportServiceFactory(retrofitBuilderProvider);
  }

  public static ReportService provideReportService(Retrofit.Builder retrofitBuilder) {
    // A null from the module method raises a NullPointerException here, so no caller ever receives
    // a null service.
    return Preconditions.checkNotNullFromProvides(ReportServiceModule.INSTANCE.provideReportService(retrofitBuilder));
  }
}
