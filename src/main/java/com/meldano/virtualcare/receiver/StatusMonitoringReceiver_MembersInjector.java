/*
 * Fills the statusMonitoringUseCase field of a StatusMonitoringReceiver. injectMembers pulls one
 * value from the stored provider per call and writes it through the static
 * injectStatusMonitoringUseCase, which code holding a value can also call directly. create is the
 * static wiring entry.
 */
package com.meldano.virtualcare.receiver;

import com.meldano.global.domain.usecase.StatusMonitoringUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StatusMonitoringReceiver_MembersInjector implements MembersInjector<StatusMonitoringReceiver> {
  private final Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider;

  public StatusMonitoringReceiver_MembersInjector(
      Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider) {
    this.statusMonitoringUseCaseProvider = statusMonitoringUseCaseProvider;
  }

  public static MembersInjector<StatusMonitoringReceiver> create(
      Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider) {
    return new StatusMonitoringReceiver_MembersInjector(statusMonitoringUseCaseProvider);
  }

  @Override
  public void injectMembers(StatusMonitoringReceiver instance) {
    // Each injection asks the provider again, so re-injecting the same receiver can replace the
    // field with a different instance unless the provider is scoped.
    injectStatusMonitoringUseCase(instance, statusMonitoringUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.meldano.virtualcare.receiver.StatusMonitoringReceiver.statusMonitoringUseCase")
  public static void injectStatusMonitoringUseCase(StatusMonitoringReceiver instance,
      StatusMonitoringUseCase statusMonitoringUseCase) {
    // Writes the field directly, so the receiver's field must be visible within this package.
    instance.statusMonitoringUseCase = statusMonitoringUseCase;
  }
}
