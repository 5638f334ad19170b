/*
 * Gives Dagger the SmartCapService binding: get() pulls a Retrofit.Builder from the injected
 * provider and hands it to SmartCapServiceModule's provideSmartCapService, which builds the
 * service. The metadata annotations record the Singleton scope and the TokenRetrofitType qualifier
 * for the binding graph.
 */
package com.meldano.feature.smartcap.network;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartCapServiceModule_ProvideSmartCapServiceFactory implements Factory<SmartCapService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SmartCapServiceModule_ProvideSmartCapServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SmartCapService get() {
    return provideSmartCapService(retrofitBuilderProvider.get());
  }

  public static SmartCapServiceModule_ProvideSmartCapServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SmartCapServiceModule_ProvideSmartCapServiceFactory(retrofitBuilderProvider);
  }

  public static SmartCapService provideSmartCapService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection sites never receive a null service.
    return Preconditions.checkNotNullFromProvides(SmartCapServiceModule.INSTANCE.provideSmartCapService(retrofitBuilder));
  }
}
