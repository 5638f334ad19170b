/*
 * Supplies InvitationService from a Retrofit.Builder taken from its provider and handed to the
 * module's provide method. get() does no caching; a single instance depends on the Singleton scope
 * the component applies. The metadata also records the TokenRetrofitType qualifier.
 */
package com.meldano.feature.friend.data.serivce;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InvitationServiceModule_ProvideInvitationServiceFactory implements Factory<InvitationService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public InvitationServiceModule_ProvideInvitationServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public InvitationService get() {
    // A fresh builder is fetched from the provider on each call.
    return provideInvitationService(retrofitBuilderProvider.get());
  }

  public static InvitationServiceModule_ProvideInvitationServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new InvitationServiceModule_ProvideInvitationServiceFactory(retrofitBuilderProvider);
  }

  public static InvitationService provideInvitationService(Retrofit.Builder retrofitBuilder) {
    // Throws rather than returning null if the module provides nothing.
    return Preconditions.checkNotNullFromProvides(InvitationServiceModule.INSTANCE.provideInvitationService(retrofitBuilder));
  }
}
