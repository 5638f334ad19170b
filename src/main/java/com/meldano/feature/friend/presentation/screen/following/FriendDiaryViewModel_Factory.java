/*
 * Builds FriendDiaryViewModel instances for injection by holding one provider for each of the five
 * constructor dependencies. The injector calls create once to wrap the providers, then calls get
 * whenever a view model is requested. Each get reads every provider and passes the results to
 * newInstance, which calls the constructor directly. Nothing is cached here, so each get call
 * returns a new view model.
 */
package com.meldano.feature.friend.presentation.screen.following;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.friend.data.repository.FriendRepository;
import com.meldano.foundation.notification.repository.NotificationRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FriendDiaryViewModel_Factory implements Factory<FriendDiaryViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<PghdDataParser> pghdDataParserProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Only stores the providers; no dependency is resolved until get runs, so an unavailable
  // dependency surfaces at request time rather than here.
  public FriendDiaryViewModel_Factory(Provider<FriendRepository> friendRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PghdDataParser> pghdDataParserProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.pghdDataParserProvider = pghdDataParserProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FriendDiaryViewModel get() {
    // Providers are read left to right in the constructor's parameter order, because newInstance
    // passes them on by position. This line must change together with FriendDiaryViewModel's
    // constructor signature.
    return newInstance(friendRepositoryProvider.get(), notificationRepositoryProvider.get(), pghdDataParserProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point that the injector uses instead of the constructor; it wraps the given
  // providers and does nothing else.
  public static FriendDiaryViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PghdDataParser> pghdDataParserProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FriendDiaryViewModel_Factory(friendRepositoryProvider, notificationRepositoryProvider, pghdDataParserProvider, resourceProvider, savedStateHandleProvider);
  }

  // Builds the view model straight from concrete dependencies, with no providers involved; get
  // routes through here so construction happens in one place.
  public static FriendDiaryViewModel newInstance(FriendRepository friendRepository,
      NotificationRepository notificationRepository, PghdDataParser pghdDataParser,
      AccessResourceUseCase resource, SavedStateHandle savedStateHandle) {
    return new FriendDiaryViewModel(friendRepository, notificationRepository, pghdDataParser, resource, savedStateHandle);
  }
}
