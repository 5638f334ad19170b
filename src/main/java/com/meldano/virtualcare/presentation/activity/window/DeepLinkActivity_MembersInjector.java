/*
 * Dagger members injector that fills DeepLinkActivity's networkObserver and landingUseCase fields.
 * injectMembers takes one value from each provider and writes it through the static helpers, which
 * assign the fields directly, so the fields must be visible within this package. The helpers can
 * also be called alone to set a single field.
 */
package com.meldano.virtualcare.presentation.activity.window;

import com.meldano.global.domain.network.NetworkObserver;
import com.meldano.global.domain.usecase.LandingUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<NetworkObserver> networkObserverProvider;

  private final Provider<LandingUseCase> landingUseCaseProvider;

  public DeepLinkActivity_MembersInjector(Provider<NetworkObserver> networkObserverProvider,
      Provider<LandingUseCase> landingUseCaseProvider) {
    this.networkObserverProvider = networkObserverProvider;
    this.landingUseCaseProvider = landingUseCaseProvider;
  }

  public static MembersInjector<DeepLinkActivity> create(
      Provider<NetworkObserver> networkObserverProvider,
      Provider<LandingUseCase> landingUseCaseProvider) {
    return new DeepLinkActivity_MembersInjector(networkObserverProvider, landingUseCaseProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // The observer is set before the use case; each injectMembers call asks both providers again,
    // so a binding without a scope yields a new object each time.
    injectNetworkObserver(instance, networkObserverProvider.get());
    injectLandingUseCase(instance, landingUseCaseProvider.get());
  }

  /**
   * The annotation names the field this helper writes; the assignment replaces any value already
   * there.
   */
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity.networkObserver")
  public static void injectNetworkObserver(DeepLinkActivity instance,
      NetworkObserver networkObserver) {
    instance.networkObserver = networkObserver;
  }

  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity.landingUseCase")
  public static void injectLandingUseCase(DeepLinkActivity instance,
      LandingUseCase landingUseCase) {
    instance.landingUseCase = landingUseCase;
  }
}
