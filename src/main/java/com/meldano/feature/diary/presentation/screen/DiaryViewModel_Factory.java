/*
 * Creates DiaryViewModel for Dagger from nineteen providers. They cover diary, step-counter, CGM,
 * user and smart-cap data, formatting and resource helpers, preferences storage, and network and
 * Bluetooth status. The constructor and create only store the providers. get() resolves all of
 * them and passes the values to newInstance, which calls the DiaryViewModel constructor in one
 * fixed positional order. To add or remove a dependency, change the field, the constructor,
 * create, get and newInstance together, because all five list the same nineteen values in the same
 * order.
 */
package com.meldano.feature.diary.presentation.screen;

import android.content.SharedPreferences;

import com.meldano.feature.diary.data.repository.DiaryRepository;
import com.meldano.feature.lifelog.domain.RoutineTempFeedUsecase;
import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase;
import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;
import com.meldano.global.domain.network.NetworkObserver;
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.BirthDateUseCase;
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;
import com.meldano.shared_feature.lifelog.ui.model.PghdDataParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DiaryViewModel_Factory implements Factory<DiaryViewModel> {
  private final Provider<DiaryRepository> diaryRepositoryProvider;
  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;
  private final Provider<CgmRepository> cgmRepositoryProvider;
  /**
   * Field name differs from its type: it supplies the FormatTimeUseCase, which newInstance names
   * formatTimeUseCase.
   */
  private final Provider<FormatTimeUseCase> formatterProvider;
  private final Provider<PghdDataParser> pghdDataParserProvider;
  private final Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider;
  private final Provider<BirthDateUseCase> birthDateUseCaseProvider;
  /**
   * Supplies the AccessResourceUseCase, which newInstance calls accessResourceUseCase.
   */
  private final Provider<AccessResourceUseCase> resourceProvider;
  /**
   * SharedPreferences and the DataStore below are two separate storage dependencies, both passed
   * through unchanged.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  /**
   * Supplies the UnregisterUseCase from the CGM package; newInstance names it unregisterUseCase,
   * without the cgm prefix.
   */
  private final Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider;
  private final Provider<DataStore> dataStoreProvider;
  private final Provider<NetworkObserver> networkObserverProvider;
  private final Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider;
  private final Provider<SmartBgmMonitor> smartBgmMonitorProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  /**
   * The field spells UseCase while its type spells Usecase; both refer to RoutineTempFeedUsecase.
   */
  private final Provider<RoutineTempFeedUsecase> routineTempFeedUseCaseProvider;
  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;
  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;
  /**
   * Supplies BleOnOffStatusUseCase even though the field name ends in Status, not UseCase.
   */
  private final Provider<BleOnOffStatusUseCase> bleOnOffStatusProvider;

  @Override // javax.inject.Provider
  public DiaryViewModel get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order, and
    // all nineteen are resolved before the constructor runs. If any provider throws, no view model
    // is created. The cost of one get() includes building every dependency that its scope does not
    // already hold.
    return newInstance(this.diaryRepositoryProvider.get(), this.stepCounterRepositoryProvider.get(), this.cgmRepositoryProvider.get(), this.formatterProvider.get(), this.pghdDataParserProvider.get(), this.getSensorStateUseCaseProvider.get(), this.birthDateUseCaseProvider.get(), this.resourceProvider.get(), this.sharedPreferencesProvider.get(), this.cgmUnregisterUseCaseProvider.get(), this.dataStoreProvider.get(), this.networkObserverProvider.get(), this.syncInjectionsUseCaseProvider.get(), this.smartBgmMonitorProvider.get(), this.userRepositoryProvider.get(), this.routineTempFeedUseCaseProvider.get(), this.smartCapManagerCollectionProvider.get(), this.getGlucoseTargetRangeUseCaseProvider.get(), this.bleOnOffStatusProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is resolved here. There is no null
   * check, so a null provider fails only later, when get() dereferences it.
   */
  public DiaryViewModel_Factory(Provider<DiaryRepository> diaryRepositoryProvider, Provider<StepCounterRepository> stepCounterRepositoryProvider, Provider<CgmRepository> cgmRepositoryProvider, Provider<FormatTimeUseCase> formatterProvider, Provider<PghdDataParser> pghdDataParserProvider, Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider, Provider<BirthDateUseCase> birthDateUseCaseProvider, Provider<AccessResourceUseCase> resourceProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider, Provider<DataStore> dataStoreProvider, Provider<NetworkObserver> networkObserverProvider, Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider, Provider<SmartBgmMonitor> smartBgmMonitorProvider, Provider<UserRepository> userRepositoryProvider, Provider<RoutineTempFeedUsecase> routineTempFeedUseCaseProvider, Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider, Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider, Provider<BleOnOffStatusUseCase> bleOnOffStatusProvider) {
    this.diaryRepositoryProvider = diaryRepositoryProvider;
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.formatterProvider = formatterProvider;
    this.pghdDataParserProvider = pghdDataParserProvider;
    this.getSensorStateUseCaseProvider = getSensorStateUseCaseProvider;
    this.birthDateUseCaseProvider = birthDateUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.cgmUnregisterUseCaseProvider = cgmUnregisterUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.syncInjectionsUseCaseProvider = syncInjectionsUseCaseProvider;
    this.smartBgmMonitorProvider = smartBgmMonitorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routineTempFeedUseCaseProvider = routineTempFeedUseCaseProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.bleOnOffStatusProvider = bleOnOffStatusProvider;
  }

  /**
   * Static entry point with the same effect as the constructor, keeping the argument order
   * identical.
   */
  public static DiaryViewModel_Factory create(Provider<DiaryRepository> diaryRepositoryProvider, Provider<StepCounterRepository> stepCounterRepositoryProvider, Provider<CgmRepository> cgmRepositoryProvider, Provider<FormatTimeUseCase> formatterProvider, Provider<PghdDataParser> pghdDataParserProvider, Provider<GetSensorStateUseCase> getSensorStateUseCaseProvider, Provider<BirthDateUseCase> birthDateUseCaseProvider, Provider<AccessResourceUseCase> resourceProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UnregisterUseCase> cgmUnregisterUseCaseProvider, Provider<DataStore> dataStoreProvider, Provider<NetworkObserver> networkObserverProvider, Provider<SyncInjectionsUseCase> syncInjectionsUseCaseProvider, Provider<SmartBgmMonitor> smartBgmMonitorProvider, Provider<UserRepository> userRepositoryProvider, Provider<RoutineTempFeedUsecase> routineTempFeedUseCaseProvider, Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider, Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider, Provider<BleOnOffStatusUseCase> bleOnOffStatusProvider) {
    return new DiaryViewModel_Factory(diaryRepositoryProvider, stepCounterRepositoryProvider, cgmRepositoryProvider, formatterProvider, pghdDataParserProvider, getSensorStateUseCaseProvider, birthDateUseCaseProvider, resourceProvider, sharedPreferencesProvider, cgmUnregisterUseCaseProvider, dataStoreProvider, networkObserverProvider, syncInjectionsUseCaseProvider, smartBgmMonitorProvider, userRepositoryProvider, routineTempFeedUseCaseProvider, smartCapManagerCollectionProvider, getGlucoseTargetRangeUseCaseProvider, bleOnOffStatusProvider);
  }

  /**
   * Constructs the view model from ready instances, bypassing the providers, for callers that
   * already hold every dependency. The parameter order mirrors the field order. All nineteen
   * declared types differ from one another.
   */
  public static DiaryViewModel newInstance(DiaryRepository diaryRepository, StepCounterRepository stepCounterRepository, CgmRepository cgmRepository, FormatTimeUseCase formatTimeUseCase, PghdDataParser pghdDataParser, GetSensorStateUseCase getSensorStateUseCase, BirthDateUseCase birthDateUseCase, AccessResourceUseCase accessResourceUseCase, SharedPreferences sharedPreferences, UnregisterUseCase unregisterUseCase, DataStore dataStore, NetworkObserver networkObserver, SyncInjectionsUseCase syncInjectionsUseCase, SmartBgmMonitor smartBgmMonitor, UserRepository userRepository, RoutineTempFeedUsecase routineTempFeedUsecase, SmartCapManagerCollection smartCapManagerCollection, GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase, BleOnOffStatusUseCase bleOnOffStatusUseCase) {
    // This argument list is the contract with DiaryViewModel's constructor; reordering it requires
    // the same change there.
    return new DiaryViewModel(diaryRepository, stepCounterRepository, cgmRepository, formatTimeUseCase, pghdDataParser, getSensorStateUseCase, birthDateUseCase, accessResourceUseCase, sharedPreferences, unregisterUseCase, dataStore, networkObserver, syncInjectionsUseCase, smartBgmMonitor, userRepository, routineTempFeedUsecase, smartCapManagerCollection, getGlucoseTargetRangeUseCase, bleOnOffStatusUseCase);
  }
}
