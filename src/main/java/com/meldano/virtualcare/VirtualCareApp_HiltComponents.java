/*
 * Wires the whole app's dependency graph for Hilt on Dagger: one root component and a tree of
 * subcomponents, each tied to an Android lifetime. SingletonC is the root; its builder modules
 * make ActivityRetainedC and ServiceC children, ActivityRetainedC parents ActivityC and
 * ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. A
 * child sees every binding of its ancestors, so a request from a fragment can be met by modules at
 * any level up to SingletonC. Hilt's component managers fetch each child's builder through the
 * entry-point interfaces the parents implement, then build the child when the matching Android
 * object starts.
 */
package com.meldano.virtualcare;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.meldano.appwidget.worker.AppWidgetWorker_HiltModule;
import com.meldano.feature.cgm.presentation.viewmodel.CgmTermsAgreementRevisionViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmCheckPermissionViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmScanViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.ConnectSensorCompleteViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.DecodeCareSensQrCodeViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.SelectCgmViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.ConnectFendariaCgmInsertSensorInfoViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaAuthViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaCertificateViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaInitializedViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.test.DrawPresetViewModel_HiltModules;
import com.meldano.feature.cgm.presentation.viewmodel.test.SetTestCgmViewModel_HiltModules;
import com.meldano.feature.community.data.service.CommunityServiceModule;
import com.meldano.feature.community.presentation.chat.ChatBotViewModel_HiltModules;
import com.meldano.feature.community.presentation.screen.CommunityViewModel_HiltModules;
import com.meldano.feature.diary.data.service.DiaryPghdServiceModule;
import com.meldano.feature.diary.data.service.DirectNoticeServiceModule;
import com.meldano.feature.diary.presentation.screen.DiaryCheerUpViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.DiaryViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.MainPopUpViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.PastaOverlayOrderingViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.alarmcenter.AlarmCenterViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.alarmcenter.HospitalGroupMessageViewModel_HiltModules;
import com.meldano.feature.diary.presentation.screen.feedtab.FeedTabViewModel_HiltModules;
import com.meldano.feature.friend.data.serivce.CheerUpServiceModule;
import com.meldano.feature.friend.data.serivce.FriendServiceModule;
import com.meldano.feature.friend.data.serivce.InvitationServiceModule;
import com.meldano.feature.friend.presentation.screen.cheer.CheerMessageDetailViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.cheer.CheerUpViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.follower.ModifyShareDataViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.following.FriendDiaryViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.home.FriendViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.share.AcceptFollowViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.share.AcceptShareViewModel_HiltModules;
import com.meldano.feature.friend.presentation.screen.share.ShareMyDataViewModel_HiltModules;
import com.meldano.feature.lifelog.data.service.PghdServiceModule;
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule;
import com.meldano.feature.lifelog.data.service.SpeechServiceModule;
import com.meldano.feature.lifelog.data.service.VisionServiceModule;
import com.meldano.feature.lifelog.presentation.screen.CameraViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.HealthConnectRequestViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.InteractionViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.PghdCameraActivity_GeneratedInjector;
import com.meldano.feature.lifelog.presentation.screen.bgm.BgmDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.bgm.RecordBgmViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.exercise.ExerciseDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.exercise.RecordExerciseViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.favorite.RecordFavoriteViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.favorite.RoutineEditViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.insulin.InsulinDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.insulin.RecordInsulinViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraActivity_GeneratedInjector;
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodImageListViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.detail.FoodNutritionDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.detail.MealDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.detail.RequestModificationViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.recommend.RecommendViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.record.RecordMealViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.register.RegisterNutritionViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.meal.search.SearchFoodViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.medication.MedicationDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.medication.RecordMedicationViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.memo.MemoDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.memo.RecordMemoViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.sleep.RecordSleepViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.sleep.SleepDetailViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.speech.RecordSpeechViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.speech.SelectSpeechRecordsViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.vision.VisionCameraActivity_GeneratedInjector;
import com.meldano.feature.lifelog.presentation.screen.vision.VisionViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.weight.RecordInbodyViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.weight.RecordWeightViewModel_HiltModules;
import com.meldano.feature.lifelog.presentation.screen.weight.WeightDetailViewModel_HiltModules;
import com.meldano.feature.onboarding.data.service.AuthServiceModule;
import com.meldano.feature.onboarding.data.service.CGMServiceModule;
import com.meldano.feature.onboarding.presentation.viewmodel.AuthViewModel_HiltModules;
import com.meldano.feature.onboarding.presentation.viewmodel.DiagnosisTypeSettingViewModel_HiltModules;
import com.meldano.feature.onboarding.presentation.viewmodel.InsertUserInfoViewModel_HiltModules;
import com.meldano.feature.onboarding.presentation.viewmodel.WelcomeMemberViewModel_HiltModules;
import com.meldano.feature.report.data.service.ReportServiceModule;
import com.meldano.feature.report.presentation.detail.analysis.cv.CvViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.DailyMealAnalysisViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.gmi.GmiViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.meal.MealAnalysisViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.mean.MeanViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.sleep.SleepViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.tir.TirViewModel_HiltModules;
import com.meldano.feature.report.presentation.detail.analysis.weight.WeightViewModel_HiltModules;
import com.meldano.feature.report.presentation.home.ReportViewModel_HiltModules;
import com.meldano.feature.setting.data.service.AccountServiceModule;
import com.meldano.feature.setting.data.service.GroupServiceModule;
import com.meldano.feature.setting.data.service.HospitalServiceModule;
import com.meldano.feature.setting.data.service.InbodyServiceModule;
import com.meldano.feature.setting.data.service.WalletServiceModule;
import com.meldano.feature.setting.presentation.viewmodel.AppInfoViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.ConnectHealthDeviceViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.ConnectInbodyViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.ConnectedSensorViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.FriendsViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.HealthConnectViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.InsertUserInfoSimpleViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.LabelViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.LeaveServiceViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.TermsAgreementRevisionViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.TermsViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.group.ConnectGroupViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.group.ConnectedGroupListViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.group.VerifyGroupCodeViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.healthdevice.ConnectedHealthDeviceInfoViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectHospitalViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectedHospitalListViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.hospital.VerifyHospitalCodeViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.test.TestCgmSimulatorViewModel_HiltModules;
import com.meldano.feature.setting.presentation.viewmodel.test.TestAlbemexBgmViewModel_HiltModules;
import com.meldano.feature.smartbgm.data.di.SmartBgmModule;
import com.meldano.feature.smartbgm.data.di.SmartBgmRepositoryModule;
import com.meldano.feature.smartbgm.data.worker.SyncBgmReadingsWorker_HiltModule;
import com.meldano.feature.smartbgm.presentation.screen.SelectSmartBgmViewModel_HiltModules;
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel_HiltModules;
import com.meldano.feature.smartcap.SmartCapManagerModule;
import com.meldano.feature.smartcap.SmartCapModule;
import com.meldano.feature.smartcap.SmartCapRepositoryModule;
import com.meldano.feature.smartcap.domain.smartcap.usecase.SmartCapUnregisterUseCaseImplModule;
import com.meldano.feature.smartcap.network.SmartCapServiceModule;
import com.meldano.feature.smartcap.presentation.screen.connection.SmartCapTermsViewModel_HiltModules;
import com.meldano.feature.smartcap.presentation.screen.connection.mallya.ConnectMallyaCapViewModel_HiltModules;
import com.meldano.feature.smartcap.presentation.screen.detail.SmartCapInfoViewModel_HiltModules;
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel_HiltModules;
import com.meldano.feature.smartcap.presentation.screen.list.ExternalDeviceListViewModel_HiltModules;
import com.meldano.feature.smartcap.presentation.test.mallya.MallyaTestViewModel_HiltModules;
import com.meldano.feature.smartcap.worker.SmartCapInjectionWorker_HiltModule;
import com.meldano.feature.smartcap.worker.SmartCapLoggingErrorWorker_HiltModule;
import com.meldano.feature.web.presentation.screen.InAppBrowserViewModel_HiltModules;
import com.meldano.feature_toggle.source.FeatureToggleManagerModule;
import com.meldano.feature_toggle.source.FeatureToggleSourceModule;
import com.meldano.foundation.ble.BleModule;
import com.meldano.foundation.database.AppDatabaseModule;
import com.meldano.foundation.database.DaoModule;
import com.meldano.foundation.database.WorkManagerModule;
import com.meldano.foundation.datastore.DataStoreModule;
import com.meldano.foundation.notification.service.NotificationServiceModule;
import com.meldano.foundation.notification.service.PushService_GeneratedInjector;
import com.meldano.foundation.notification.service.UserServiceModule;
import com.meldano.foundation.preference.PreferenceModule;
import com.meldano.foundation.retrofit2.Retrofit2Module;
import com.meldano.global.data.cgm.CgmServiceModule;
import com.meldano.global.data.cgm.controller.test.ExpireTestCgmWorker_HiltModule;
import com.meldano.global.data.cgm.controller.test.ReadTestGlucoseWorker_HiltModule;
import com.meldano.global.data.cgm.fendaria.CancelParingOnTerminateService_GeneratedInjector;
import com.meldano.global.data.di.CgmControllerModule;
import com.meldano.global.data.di.CgmModule;
import com.meldano.global.data.di.CoroutinesDispatchersModule;
import com.meldano.global.data.di.CoroutinesScopesModule;
import com.meldano.global.data.repository.UserModule;
import com.meldano.global.data.service.BannerServiceModule;
import com.meldano.global.data.service.CommonServiceModule;
import com.meldano.global.data.service.StepCounterServiceModule;
import com.meldano.global.data.service.TermsServiceModule;
import com.meldano.global.domain.RefreshViewModel_HiltModules;
import com.meldano.global.domain.StepCounterViewModel_HiltModules;
import com.meldano.global.domain.cgm.worker.RestartScanWorker_HiltModule;
import com.meldano.global.domain.cgm.worker.ShowLocalCgmNotificationWorker_HiltModule;
import com.meldano.global.domain.di.FendariaManagerModule;
import com.meldano.global.domain.network.NetworkObserverModule;
import com.meldano.global.domain.stepcounter.worker.StepCounterPatchWorker_HiltModule;
import com.meldano.global.domain.stepcounter.worker.StepCounterResetWorker_HiltModule;
import com.meldano.global.domain.stepcounter.worker.StepCounterSyncWorker_HiltModule;
import com.meldano.global.domain.usecase.BirthDateUseCaseModule;
import com.meldano.global.domain.usecase.UseCaseModule;
import com.meldano.global.domain.worker.NotificationWorker_HiltModule;
import com.meldano.shared_feature.cgm.ui.viewmodel.ReconnectSensorViewModel_HiltModules;
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel_HiltModules;
import com.meldano.virtualcare.presentation.activity.CommunityPghdSelectActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.activity.InfraMaintenanceActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.activity.OnboardingActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.activity.main.MainActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.activity.main.MainViewModel_HiltModules;
import com.meldano.virtualcare.presentation.activity.main.SmartDeviceViewModel_HiltModules;
import com.meldano.virtualcare.presentation.activity.splash.SplashActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.activity.splash.SplashViewModel_HiltModules;
import com.meldano.virtualcare.presentation.activity.window.DeepLinkActivity_GeneratedInjector;
import com.meldano.virtualcare.presentation.app.PastaAppViewModel_HiltModules;
import com.meldano.virtualcare.receiver.StatusMonitoringReceiver_GeneratedInjector;
import com.meldano.virtualcare.receiver.TimeZoneChangeReceiver_GeneratedInjector;
import com.meldano.virtualcare.receiver.TimeZoneUpdateWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holds the component classes only as nested members, so their paths read as
 * VirtualCareApp_HiltComponents.SingletonC and the like; Hilt looks them up under these names, so
 * renaming or moving one breaks the lookup from the app's injectors.
 */
public final class VirtualCareApp_HiltComponents {
  /**
   * The private constructor keeps anyone from making an instance; the enclosing class exists only
   * as a namespace for the nested components and modules.
   */
  private VirtualCareApp_HiltComponents() {
  }

  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger makes the concrete builder for this subcomponent; extending Hilt's
     * ViewWithFragmentComponentBuilder lets Hilt's view manager pass in the view and call build
     * without knowing this class.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for each fragment, a child of ActivityC. Installing ViewWithFragmentCBuilderModule
   * is what makes ViewWithFragmentC its child. FragmentEntryPoint lets a fragment fetch Hilt's
   * default ViewModel factory, and ViewWithFragmentComponentBuilderEntryPoint lets a view inside
   * the fragment reach the builder for its own component. Without the builder module, that entry
   * point would have no binding and the graph would not build.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Hilt's view manager takes this builder from ActivityC through
     * ViewComponentBuilderEntryPoint, gives it the view and builds one component per view
     * instance.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component built once per Hilt view model, a child of ActivityRetainedC through
   * ViewModelCBuilderModule. Each BindsModule listed puts its view model's provider into the map
   * that HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. For example, when
   * MainActivity asks for MainViewModel, the factory finds its key in the set from
   * ActivityRetainedC, builds a fresh ViewModelC, and calls the provider that
   * MainViewModel_HiltModules.BindsModule placed in the map. A view model whose BindsModule is
   * missing here leaves no entry to call. BirthDateUseCaseModule sits here, so types only it
   * provides are visible inside view models but not to ActivityC or SingletonC.
   */
  @Subcomponent(
      modules = {
          AcceptFollowViewModel_HiltModules.BindsModule.class,
          AcceptShareViewModel_HiltModules.BindsModule.class,
          AlarmCenterViewModel_HiltModules.BindsModule.class,
          AppInfoViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BgmDetailViewModel_HiltModules.BindsModule.class,
          BirthDateUseCaseModule.class,
          CameraViewModel_HiltModules.BindsModule.class,
          CgmTermsAgreementRevisionViewModel_HiltModules.BindsModule.class,
          ChatBotViewModel_HiltModules.BindsModule.class,
          CheerMessageDetailViewModel_HiltModules.BindsModule.class,
          CheerUpViewModel_HiltModules.BindsModule.class,
          CommunityViewModel_HiltModules.BindsModule.class,
          ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules.BindsModule.class,
          ConnectCgmCheckPermissionViewModel_HiltModules.BindsModule.class,
          ConnectCgmScanViewModel_HiltModules.BindsModule.class,
          ConnectFendariaCgmInsertSensorInfoViewModel_HiltModules.BindsModule.class,
          ConnectGroupViewModel_HiltModules.BindsModule.class,
          ConnectHealthDeviceViewModel_HiltModules.BindsModule.class,
          ConnectHospitalViewModel_HiltModules.BindsModule.class,
          ConnectISenseBgmViewModel_HiltModules.BindsModule.class,
          ConnectInbodyViewModel_HiltModules.BindsModule.class,
          ConnectMallyaCapViewModel_HiltModules.BindsModule.class,
          ConnectSensorCompleteViewModel_HiltModules.BindsModule.class,
          ConnectedGroupListViewModel_HiltModules.BindsModule.class,
          ConnectedHealthDeviceInfoViewModel_HiltModules.BindsModule.class,
          ConnectedHospitalListViewModel_HiltModules.BindsModule.class,
          ConnectedSensorViewModel_HiltModules.BindsModule.class,
          CvViewModel_HiltModules.BindsModule.class,
          DailyMealAnalysisViewModel_HiltModules.BindsModule.class,
          DateTimeViewModel_HiltModules.BindsModule.class,
          DecodeCareSensQrCodeViewModel_HiltModules.BindsModule.class,
          FendariaAuthViewModel_HiltModules.BindsModule.class,
          FendariaCertificateViewModel_HiltModules.BindsModule.class,
          FendariaInitializedViewModel_HiltModules.BindsModule.class,
          DiagnosisTypeSettingViewModel_HiltModules.BindsModule.class,
          DiaryCheerUpViewModel_HiltModules.BindsModule.class,
          DiaryViewModel_HiltModules.BindsModule.class,
          DrawPresetViewModel_HiltModules.BindsModule.class,
          DrugViewModel_HiltModules.BindsModule.class,
          ExerciseDetailViewModel_HiltModules.BindsModule.class,
          ExternalDeviceListViewModel_HiltModules.BindsModule.class,
          FavoriteFeedViewModel_HiltModules.BindsModule.class,
          FeedTabViewModel_HiltModules.BindsModule.class,
          FoodImageListViewModel_HiltModules.BindsModule.class,
          FoodNutritionDetailViewModel_HiltModules.BindsModule.class,
          FriendDiaryViewModel_HiltModules.BindsModule.class,
          FriendViewModel_HiltModules.BindsModule.class,
          FriendsViewModel_HiltModules.BindsModule.class,
          GmiViewModel_HiltModules.BindsModule.class,
          HealthConnectRequestViewModel_HiltModules.BindsModule.class,
          HealthConnectViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HospitalGroupMessageViewModel_HiltModules.BindsModule.class,
          InAppBrowserViewModel_HiltModules.BindsModule.class,
          InsertUserInfoSimpleViewModel_HiltModules.BindsModule.class,
          InsertUserInfoViewModel_HiltModules.BindsModule.class,
          InsulinDetailViewModel_HiltModules.BindsModule.class,
          InteractionViewModel_HiltModules.BindsModule.class,
          LabelViewModel_HiltModules.BindsModule.class,
          LeaveServiceViewModel_HiltModules.BindsModule.class,
          MainPopUpViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MallyaTestViewModel_HiltModules.BindsModule.class,
          ManageUserInfoViewModel_HiltModules.BindsModule.class,
          MealAnalysisViewModel_HiltModules.BindsModule.class,
          MealDetailViewModel_HiltModules.BindsModule.class,
          MeanViewModel_HiltModules.BindsModule.class,
          MedicationDetailViewModel_HiltModules.BindsModule.class,
          MemoDetailViewModel_HiltModules.BindsModule.class,
          ModifyShareDataViewModel_HiltModules.BindsModule.class,
          NotificationSettingViewModel_HiltModules.BindsModule.class,
          PastaAppViewModel_HiltModules.BindsModule.class,
          PastaOverlayOrderingViewModel_HiltModules.BindsModule.class,
          RecommendViewModel_HiltModules.BindsModule.class,
          ReconnectSensorViewModel_HiltModules.BindsModule.class,
          RecordBgmViewModel_HiltModules.BindsModule.class,
          RecordExerciseViewModel_HiltModules.BindsModule.class,
          RecordFavoriteViewModel_HiltModules.BindsModule.class,
          RecordInbodyViewModel_HiltModules.BindsModule.class,
          RecordInsulinViewModel_HiltModules.BindsModule.class,
          RecordMealViewModel_HiltModules.BindsModule.class,
          RecordMedicationViewModel_HiltModules.BindsModule.class,
          RecordMemoViewModel_HiltModules.BindsModule.class,
          RecordSleepViewModel_HiltModules.BindsModule.class,
          RecordSpeechViewModel_HiltModules.BindsModule.class,
          RecordWeightViewModel_HiltModules.BindsModule.class,
          RefreshViewModel_HiltModules.BindsModule.class,
          RegisterNutritionViewModel_HiltModules.BindsModule.class,
          ReportViewModel_HiltModules.BindsModule.class,
          RequestModificationViewModel_HiltModules.BindsModule.class,
          RoutineEditViewModel_HiltModules.BindsModule.class,
          ScanFoodBarcodeViewModel_HiltModules.BindsModule.class,
          SearchFoodViewModel_HiltModules.BindsModule.class,
          SelectCgmViewModel_HiltModules.BindsModule.class,
          SelectSmartBgmViewModel_HiltModules.BindsModule.class,
          SelectSpeechRecordsViewModel_HiltModules.BindsModule.class,
          SetTestCgmViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          ShareMyDataViewModel_HiltModules.BindsModule.class,
          SleepDetailViewModel_HiltModules.BindsModule.class,
          SleepViewModel_HiltModules.BindsModule.class,
          SmartCapAgreementRevisionViewModel_HiltModules.BindsModule.class,
          SmartCapInfoViewModel_HiltModules.BindsModule.class,
          SmartCapTermsViewModel_HiltModules.BindsModule.class,
          SmartDeviceViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StepCounterViewModel_HiltModules.BindsModule.class,
          TermsAgreementRevisionViewModel_HiltModules.BindsModule.class,
          TermsViewModel_HiltModules.BindsModule.class,
          TestCgmSimulatorViewModel_HiltModules.BindsModule.class,
          TestAlbemexBgmViewModel_HiltModules.BindsModule.class,
          TirViewModel_HiltModules.BindsModule.class,
          VerifyGroupCodeViewModel_HiltModules.BindsModule.class,
          VerifyHospitalCodeViewModel_HiltModules.BindsModule.class,
          VisionViewModel_HiltModules.BindsModule.class,
          WeightDetailViewModel_HiltModules.BindsModule.class,
          WeightViewModel_HiltModules.BindsModule.class,
          WelcomeMemberViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // HiltViewModelFactory fills this builder with the view model's saved-state handle and
    // lifecycle and builds it per view model, so a @ViewModelScoped binding lives exactly as long
    // as one view model and is never shared between two.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public static abstract class ActivityC implements PghdCameraActivity_GeneratedInjector,
      FoodCameraActivity_GeneratedInjector, VisionCameraActivity_GeneratedInjector,
      CommunityPghdSelectActivity_GeneratedInjector,
      InfraMaintenanceActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, SplashActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Hilt's activity manager gets this builder from ActivityRetainedC, passes the activity in and
    // builds a new component for every activity instance, so @ActivityScoped bindings are lost
    // when the activity is recreated, unlike those one level up.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives configuration changes, one per activity task rather than per activity
   * instance, and parent of both ActivityC and ViewModelC. Each KeyModule adds its view model's
   * class to the key set HiltViewModelFactory checks before deciding to build the view model
   * through ViewModelC, so every view model needs its KeyModule here as well as its BindsModule in
   * ViewModelC. The lifecycle and saved-state wrapper modules sit here, so their bindings are
   * reachable at this level and by every descendant. The order of the list does not matter to
   * Dagger.
   */
  @Subcomponent(
      modules = {
          AcceptFollowViewModel_HiltModules.KeyModule.class,
          AcceptShareViewModel_HiltModules.KeyModule.class,
          AlarmCenterViewModel_HiltModules.KeyModule.class,
          AppInfoViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BgmDetailViewModel_HiltModules.KeyModule.class,
          CameraViewModel_HiltModules.KeyModule.class,
          CgmTermsAgreementRevisionViewModel_HiltModules.KeyModule.class,
          ChatBotViewModel_HiltModules.KeyModule.class,
          CheerMessageDetailViewModel_HiltModules.KeyModule.class,
          CheerUpViewModel_HiltModules.KeyModule.class,
          CommunityViewModel_HiltModules.KeyModule.class,
          ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules.KeyModule.class,
          ConnectCgmCheckPermissionViewModel_HiltModules.KeyModule.class,
          ConnectCgmScanViewModel_HiltModules.KeyModule.class,
          ConnectFendariaCgmInsertSensorInfoViewModel_HiltModules.KeyModule.class,
          ConnectGroupViewModel_HiltModules.KeyModule.class,
          ConnectHealthDeviceViewModel_HiltModules.KeyModule.class,
          ConnectHospitalViewModel_HiltModules.KeyModule.class,
          ConnectISenseBgmViewModel_HiltModules.KeyModule.class,
          ConnectInbodyViewModel_HiltModules.KeyModule.class,
          ConnectMallyaCapViewModel_HiltModules.KeyModule.class,
          ConnectSensorCompleteViewModel_HiltModules.KeyModule.class,
          ConnectedGroupListViewModel_HiltModules.KeyModule.class,
          ConnectedHealthDeviceInfoViewModel_HiltModules.KeyModule.class,
          ConnectedHospitalListViewModel_HiltModules.KeyModule.class,
          ConnectedSensorViewModel_HiltModules.KeyModule.class,
          CvViewModel_HiltModules.KeyModule.class,
          DailyMealAnalysisViewModel_HiltModules.KeyModule.class,
          DateTimeViewModel_HiltModules.KeyModule.class,
          DecodeCareSensQrCodeViewModel_HiltModules.KeyModule.class,
          FendariaAuthViewModel_HiltModules.KeyModule.class,
          FendariaCertificateViewModel_HiltModules.KeyModule.class,
          FendariaInitializedViewModel_HiltModules.KeyModule.class,
          DiagnosisTypeSettingViewModel_HiltModules.KeyModule.class,
          DiaryCheerUpViewModel_HiltModules.KeyModule.class,
          DiaryViewModel_HiltModules.KeyModule.class,
          DrawPresetViewModel_HiltModules.KeyModule.class,
          DrugViewModel_HiltModules.KeyModule.class,
          ExerciseDetailViewModel_HiltModules.KeyModule.class,
          ExternalDeviceListViewModel_HiltModules.KeyModule.class,
          FavoriteFeedViewModel_HiltModules.KeyModule.class,
          FeedTabViewModel_HiltModules.KeyModule.class,
          FoodImageListViewModel_HiltModules.KeyModule.class,
          FoodNutritionDetailViewModel_HiltModules.KeyModule.class,
          FriendDiaryViewModel_HiltModules.KeyModule.class,
          FriendViewModel_HiltModules.KeyModule.class,
          FriendsViewModel_HiltModules.KeyModule.class,
          GmiViewModel_HiltModules.KeyModule.class,
          HealthConnectRequestViewModel_HiltModules.KeyModule.class,
          HealthConnectViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HospitalGroupMessageViewModel_HiltModules.KeyModule.class,
          InAppBrowserViewModel_HiltModules.KeyModule.class,
          InsertUserInfoSimpleViewModel_HiltModules.KeyModule.class,
          InsertUserInfoViewModel_HiltModules.KeyModule.class,
          InsulinDetailViewModel_HiltModules.KeyModule.class,
          InteractionViewModel_HiltModules.KeyModule.class,
          LabelViewModel_HiltModules.KeyModule.class,
          LeaveServiceViewModel_HiltModules.KeyModule.class,
          MainPopUpViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MallyaTestViewModel_HiltModules.KeyModule.class,
          ManageUserInfoViewModel_HiltModules.KeyModule.class,
          MealAnalysisViewModel_HiltModules.KeyModule.class,
          MealDetailViewModel_HiltModules.KeyModule.class,
          MeanViewModel_HiltModules.KeyModule.class,
          MedicationDetailViewModel_HiltModules.KeyModule.class,
          MemoDetailViewModel_HiltModules.KeyModule.class,
          ModifyShareDataViewModel_HiltModules.KeyModule.class,
          NotificationSettingViewModel_HiltModules.KeyModule.class,
          PastaAppViewModel_HiltModules.KeyModule.class,
          PastaOverlayOrderingViewModel_HiltModules.KeyModule.class,
          RecommendViewModel_HiltModules.KeyModule.class,
          ReconnectSensorViewModel_HiltModules.KeyModule.class,
          RecordBgmViewModel_HiltModules.KeyModule.class,
          RecordExerciseViewModel_HiltModules.KeyModule.class,
          RecordFavoriteViewModel_HiltModules.KeyModule.class,
          RecordInbodyViewModel_HiltModules.KeyModule.class,
          RecordInsulinViewModel_HiltModules.KeyModule.class,
          RecordMealViewModel_HiltModules.KeyModule.class,
          RecordMedicationViewModel_HiltModules.KeyModule.class,
          RecordMemoViewModel_HiltModules.KeyModule.class,
          RecordSleepViewModel_HiltModules.KeyModule.class,
          RecordSpeechViewModel_HiltModules.KeyModule.class,
          RecordWeightViewModel_HiltModules.KeyModule.class,
          RefreshViewModel_HiltModules.KeyModule.class,
          RegisterNutritionViewModel_HiltModules.KeyModule.class,
          ReportViewModel_HiltModules.KeyModule.class,
          RequestModificationViewModel_HiltModules.KeyModule.class,
          RoutineEditViewModel_HiltModules.KeyModule.class,
          ScanFoodBarcodeViewModel_HiltModules.KeyModule.class,
          SearchFoodViewModel_HiltModules.KeyModule.class,
          SelectCgmViewModel_HiltModules.KeyModule.class,
          SelectSmartBgmViewModel_HiltModules.KeyModule.class,
          SelectSpeechRecordsViewModel_HiltModules.KeyModule.class,
          SetTestCgmViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          ShareMyDataViewModel_HiltModules.KeyModule.class,
          SleepDetailViewModel_HiltModules.KeyModule.class,
          SleepViewModel_HiltModules.KeyModule.class,
          SmartCapAgreementRevisionViewModel_HiltModules.KeyModule.class,
          SmartCapInfoViewModel_HiltModules.KeyModule.class,
          SmartCapTermsViewModel_HiltModules.KeyModule.class,
          SmartDeviceViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StepCounterViewModel_HiltModules.KeyModule.class,
          TermsAgreementRevisionViewModel_HiltModules.KeyModule.class,
          TermsViewModel_HiltModules.KeyModule.class,
          TestCgmSimulatorViewModel_HiltModules.KeyModule.class,
          TestAlbemexBgmViewModel_HiltModules.KeyModule.class,
          TirViewModel_HiltModules.KeyModule.class,
          VerifyGroupCodeViewModel_HiltModules.KeyModule.class,
          VerifyHospitalCodeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          VisionViewModel_HiltModules.KeyModule.class,
          WeightDetailViewModel_HiltModules.KeyModule.class,
          WeightViewModel_HiltModules.KeyModule.class,
          WelcomeMemberViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The builder is reached from SingletonC through ActivityRetainedComponentBuilderEntryPoint;
    // Hilt's retained manager builds one component and keeps it across recreation of the same
    // activity, and the lifecycle entry point lets it signal when that retained lifetime ends.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements PushService_GeneratedInjector,
      CancelParingOnTerminateService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * Hilt's service manager takes this builder from SingletonC through
     * ServiceComponentBuilderEntryPoint and builds one component per service instance.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, built once per app process and used to inject VirtualCareApp and the two
   * broadcast receivers, since those entry points have no narrower component. Every module here is
   * shared by the whole tree, so each type may be bound only once across them or Dagger rejects
   * the graph. Three modules share a simple name with an imported one, CommunityServiceModule,
   * FriendServiceModule and UserServiceModule, so the second of each is written with its full
   * package name; Java allows only one import per simple name. HiltWrapper_WorkerFactoryModule
   * gathers the factories added by the *_HiltModule worker modules, so each Hilt worker must have
   * its module listed here or it cannot be created.
   */
  @Component(
      modules = {
          AccountServiceModule.class,
          AppDatabaseModule.class,
          AppWidgetWorker_HiltModule.class,
          ApplicationContextModule.class,
          AuthServiceModule.class,
          BannerServiceModule.class,
          BleModule.class,
          CGMServiceModule.class,
          CgmControllerModule.class,
          CgmModule.class,
          CgmServiceModule.class,
          CheerUpServiceModule.class,
          CommonServiceModule.class,
          CommunityServiceModule.class,
          com.meldano.feature.diary.data.service.CommunityServiceModule.class,
          CoroutinesDispatchersModule.class,
          CoroutinesScopesModule.class,
          DaoModule.class,
          DataStoreModule.class,
          FendariaManagerModule.class,
          DiaryPghdServiceModule.class,
          DirectNoticeServiceModule.class,
          ExpireTestCgmWorker_HiltModule.class,
          FeatureToggleManagerModule.class,
          FeatureToggleSourceModule.class,
          FriendServiceModule.class,
          com.meldano.feature.setting.data.service.FriendServiceModule.class,
          GroupServiceModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HospitalServiceModule.class,
          InbodyServiceModule.class,
          InvitationServiceModule.class,
          NetworkObserverModule.class,
          NotificationServiceModule.class,
          NotificationWorker_HiltModule.class,
          PghdServiceModule.class,
          PghdUploadServiceModule.class,
          PreferenceModule.class,
          ReadTestGlucoseWorker_HiltModule.class,
          ReportServiceModule.class,
          RestartScanWorker_HiltModule.class,
          Retrofit2Module.class,
          ShowLocalCgmNotificationWorker_HiltModule.class,
          SmartBgmModule.class,
          SmartBgmRepositoryModule.class,
          SmartCapInjectionWorker_HiltModule.class,
          SmartCapLoggingErrorWorker_HiltModule.class,
          SmartCapManagerModule.class,
          SmartCapModule.class,
          SmartCapRepositoryModule.class,
          SmartCapServiceModule.class,
          SmartCapUnregisterUseCaseImplModule.class,
          SpeechServiceModule.class,
          StepCounterPatchWorker_HiltModule.class,
          StepCounterResetWorker_HiltModule.class,
          StepCounterServiceModule.class,
          StepCounterSyncWorker_HiltModule.class,
          SyncBgmReadingsWorker_HiltModule.class,
          TermsServiceModule.class,
          TimeZoneUpdateWorker_HiltModule.class,
          UseCaseModule.class,
          UserModule.class,
          UserServiceModule.class,
          com.meldano.global.data.service.UserServiceModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          VisionServiceModule.class,
          WalletServiceModule.class,
          WorkManagerModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements VirtualCareApp_GeneratedInjector,
      StatusMonitoringReceiver_GeneratedInjector, TimeZoneChangeReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets a request for Hilt's generic ViewWithFragmentComponentBuilder be served by this
     * subcomponent's builder; Hilt's view manager asks only for the generic type, so without this
     * binding it could not build the component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Adds FragmentC as a child of the component that installs this module, ActivityC here; the same
   * reason as above explains the disabled install check.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Maps Hilt's generic FragmentComponentBuilder onto FragmentC.Builder, which is what
     * FragmentComponentBuilderEntryPoint on ActivityC hands back to the fragment manager.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Adds ViewC as a child of ActivityC, the only component that installs this module, so views
   * attached to an activity get their component from there.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    /**
     * Maps Hilt's generic ViewComponentBuilder onto ViewC.Builder, so
     * ViewComponentBuilderEntryPoint on ActivityC can return it.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Adds ViewModelC as a child of ActivityRetainedC. Placing it under the retained component
   * rather than the activity lets view models, which survive recreation, reach retained and
   * singleton bindings but never activity-scoped ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * Maps Hilt's generic ViewModelComponentBuilder onto ViewModelC.Builder, which
     * HiltViewModelFactory uses each time it builds a keyed view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Adds ActivityC as a child of ActivityRetainedC, so each activity component is created under
   * the retained component of its task.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * Maps Hilt's generic ActivityComponentBuilder onto ActivityC.Builder, the type
     * ActivityComponentBuilderEntryPoint on ActivityRetainedC gives to the activity manager.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Adds ActivityRetainedC as a child of SingletonC, the start of the activity branch of the tree.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps Hilt's generic ActivityRetainedComponentBuilder onto ActivityRetainedC.Builder, reached
     * through the matching entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Adds ServiceC as a child of SingletonC, giving services their own branch next to the activity
   * branch.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Maps Hilt's generic ServiceComponentBuilder onto ServiceC.Builder, which
     * ServiceComponentBuilderEntryPoint on SingletonC returns to the service manager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
