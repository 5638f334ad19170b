/*
 * Fills the fendariaManager field of a CancelParingOnTerminateService. injectMembers pulls a
 * FendariaManager from the stored provider and hands it to the static injectFendariaManager, which
 * writes the field directly. The field must therefore be visible within this package.
 */
package com.meldano.global.data.cgm.fendaria;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CancelParingOnTerminateService_MembersInjector implements MembersInjector<CancelParingOnTerminateService> {
  private final Provider<FendariaManager> fendariaManagerProvider;

  public CancelParingOnTerminateService_MembersInjector(
      Provider<FendariaManager> fendariaManagerProvider) {
    this.fendariaManagerProvider = fendariaManagerProvider;
  }

  public static MembersInjector<CancelParingOnTerminateService> create(
      Provider<FendariaManager> fendariaManagerProvider) {
    return new CancelParingOnTerminateService_MembersInjector(fendariaManagerProvider);
  }

  @Override
  public void injectMembers(CancelParingOnTerminateService instance) {
    // The provider is queried on every injection, so injecting the same service twice assigns
    // whatever manager the provider returns at that moment.
    injectFendariaManager(instance, fendariaManagerProvider.get());
  }

  // The annotation names the exact field written below, tying this setter to it.
  @InjectedFieldSignature("com.meldano.global.data.cgm.fendaria.CancelParingOnTerminateService.fendariaManager")
  public static void injectFendariaManager(CancelParingOnTerminateService instance,
      FendariaManager fendariaManager) {
    instance.fendariaManager = fendariaManager;
  }
}
