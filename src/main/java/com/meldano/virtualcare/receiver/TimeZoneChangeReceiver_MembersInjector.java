/*
 * Fills the userRepository field of a TimeZoneChangeReceiver. injectMembers pulls one repository
 * from the stored provider per call and writes it through the static injectUserRepository, which
 * code holding a repository can also call directly.
 */
package com.meldano.virtualcare.receiver;

import com.meldano.global.data.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TimeZoneChangeReceiver_MembersInjector implements MembersInjector<TimeZoneChangeReceiver> {
  private final Provider<UserRepository> userRepositoryProvider;

  public TimeZoneChangeReceiver_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<TimeZoneChangeReceiver> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new TimeZoneChangeReceiver_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(TimeZoneChangeReceiver instance) {
    // Each injection asks the provider again, so re-injecting can swap in a different repository
    // unless the provider is scoped.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.meldano.virtualcare.receiver.TimeZoneChangeReceiver.userRepository")
  public static void injectUserRepository(TimeZoneChangeReceiver instance,
      UserRepository userRepository) {
    // Writes the field directly, so the receiver's field must be visible within this package.
    instance.userRepository = userRepository;
  }
}
