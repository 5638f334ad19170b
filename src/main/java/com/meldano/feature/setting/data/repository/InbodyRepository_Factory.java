/*
 * Builds InbodyRepository objects for Dagger. Unlike the other repository factories here, it
 * depends directly on InbodyService rather than on a remote data source. get() resolves the
 * service from the provider and passes it to newInstance, which calls the constructor.
 */
package com.meldano.feature.setting.data.repository;

import com.meldano.feature.setting.data.service.InbodyService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InbodyRepository_Factory implements Factory<InbodyRepository> {
  /**
   * Resolved on every get() call, never in the constructor.
   */
  private final Provider<InbodyService> inbodyServiceProvider;

  public InbodyRepository_Factory(Provider<InbodyService> inbodyServiceProvider) {
    this.inbodyServiceProvider = inbodyServiceProvider;
  }

  @Override
  public InbodyRepository get() {
    return newInstance(inbodyServiceProvider.get());
  }

  public static InbodyRepository_Factory create(
      Provider<InbodyService> inbodyServiceProvider) {
    return new InbodyRepository_Factory(inbodyServiceProvider);
  }

  public static InbodyRepository newInstance(InbodyService inbodyService) {
    return new InbodyRepository(inbodyService);
  }
}
