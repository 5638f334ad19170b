/*
 * Hosts the app's signed-in Compose screen and routes deep links and auth events into it. In
 * onCreate, a signed-in user has login data pushed to a paired wearable and the screen built by
 * setup. Anyone else is sent to onboarding for a result, and setup runs only when that returns
 * RESULT_OK. The stream observers started in onCreate run inside lifecycleScope, most only while
 * the activity is RESUMED. navController exists only once setup has composed, so a deep link that
 * arrives earlier restarts the activity with the link as its data.
 */
package com.meldano.virtualcare.presentation.activity.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.wearable.PutDataRequest
import com.meldano.appwidget.worker.enqueueAppWidgetSyncWorker
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.common_ui.util.spaceToUnicode
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.wearable.WearableDataClient
import com.meldano.foundation.wearable.WearableDataPath
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.cgm.usecase.StartNotificationWorkerUseCase
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.global.domain.usecase.LandingUseCase
import com.meldano.global.domain.usecase.StatusMonitoringUseCase
import com.meldano.pasta.R
import com.meldano.virtualcare.presentation.activity.OnboardingActivity
import com.meldano.virtualcare.presentation.activity.splash.SplashActivity
import com.meldano.virtualcare.presentation.app.PastaApp
import com.meldano.virtualcare.presentation.app.rememberPastaAppState
import com.meldano.virtualcare.receiver.StatusMonitoringReceiver
import com.meldano.virtualcare.util.AppLinkHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Injected fields can be used only once super.onCreate has run, and nothing touches them earlier.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var networkObserver: NetworkObserver

    @Inject
    lateinit var landingUseCase: LandingUseCase

    @Inject
    lateinit var cgmSensorDataSource: CgmSensorDataSource

    @Inject
    lateinit var ignoringBatteryOptimizationsUseCase: IgnoringBatteryOptimizationsUseCase

    @Inject
    lateinit var getGlucoseTargetRangeUseCase: GetGlucoseTargetRangeUseCase

    @Inject
    lateinit var statusMonitoringUseCase: StatusMonitoringUseCase

    @Inject
    lateinit var startNotificationWorkerUseCase: StartNotificationWorkerUseCase

    @Inject
    lateinit var notificationRepository: NotificationRepository

    /**
     * Assigned in onCreate before any lifecycle callback reads it; onResume would throw if it were
     * read before that assignment.
     */
    internal lateinit var smartDeviceViewModel: SmartDeviceViewModel

    /**
     * Assigned during composition in setup, so it stays uninitialized until setup runs (never, if
     * onboarding fails); handleDeeplink checks isInitialized for this reason.
     */
    private lateinit var navController: NavHostController

    internal val viewModel: MainViewModel by viewModels()

    /**
     * registerForActivityResult must be called during initialization, before the activity reaches
     * STARTED, so it is a property initializer rather than a call in onCreate.
     */
    private val authActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Any other result finishes the activity.
            setup()
        } else {
            finish()
        }
    }

    private val statusMonitoringReceiver = StatusMonitoringReceiver()
    /**
     * These five system broadcasts drive the receiver, which setup registers and onDestroy
     * unregisters.
     */
    private val statusMonitoringIntentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_SCREEN_OFF)
        addAction(Intent.ACTION_DATE_CHANGED)
    }

    /**
     * Created on first use; when create yields null, both wearable pushes in
     * setLoginInfoForWearable return without sending anything.
     */
    private val wearableDataClient: WearableDataClient? by lazy {
        WearableDataClient.create(this)
    }

    /**
     * 앱 내부 딥링크를 처리합니다.
     *
     * Navigation 이 초기화된 상태라면 NavHostController 로 딥링크를 처리하고,
     * 아니라면 MainActivity 를 재실행합니다.
     *
     * @param deeplink 처리 대상 딥링크
     */
    private fun handleDeeplink(deeplink: String) {
        // Raw Airbridge links are dropped here; they are handled only after translation, through
        // the callback registered in onResume.
        if (with(AppLinkHandler) { deeplink.isAirbridgeDeepLink() }) return

        // Without a composed NavHostController there is nothing to navigate, so the link is
        // carried into a fresh MainActivity instead.
        if (::navController.isInitialized) {
            AppLinkHandler.handle(navController, deeplink, landingUseCase)
        } else {
            // intent 의 딥링크 데이터를 담아 MainActivity 를 재실행시킵니다.
            finish()
            val newIntent = Intent(this, MainActivity::class.java)
            // The restarted activity receives the deeplink string passed in.
            newIntent.data = Uri.parse(deeplink)
            startActivity(newIntent)
        }
    }

    /**
     * Airbridge 딥링크 콜백을 등록합니다.
     *  - Airbridge 딥링크는 앱 링크 형식으로 변환한 후 처리합니다.
     */
    private fun initializeAirbridgeDeeplinkCallback() {
        // Re-registered on every onResume with the current intent, so it sees the intent set by
        // onNewIntent; the two empty lambdas ignore the remaining callbacks.
        AirbridgeManager.setDeeplinkProcessCallback(
            intent,
            { uri ->
                if (with(AppLinkHandler) { uri.isAirbridgeDeepLink() }) {
                    // When translation returns null the link is silently dropped.
                    with(AppLinkHandler) { uri.translateSchemeTypeToPastaAppLinkType() }
                        ?.let { handleDeeplink(it.toString()) }
                }
            },
            { },
            { }
        )
    }

    /**
     * 화면이 RESUMED 상태인 동안 장착된 스마트캡 상태를 수집합니다.
     */
    private fun observeMountedSmartCap() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the activity leaves RESUMED and starts it
            // again on each resume, so collection pauses in the background.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectNewMountedSmartCap(this@MainActivity)
            }
        }
    }

    /**
     * PGHD 기록을 수집합니다.
     */
    private fun observePghdRecord() {
        // Both strings are resolved once, outside the coroutine, and reused each time the RESUMED
        // block restarts.
        val insulinSyncSuccessMessage = getString(R.string.injection_sync_success_message)
        val glucoseSyncSuccessMessage = getString(R.string.glucose_sync_success_message).spaceToUnicode()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observePghdRecord(this@MainActivity, insulinSyncSuccessMessage, glucoseSyncSuccessMessage)
            }
        }
    }

    /**
     * sensorStatus 가 기록되는 시점 감지하고, notification을 보내기 위한 worker를 시작함
     */
    private fun observeSensorStatusForNotificationWorker() {
        lifecycleScope.launch {
            // Unlike the other observers, this has no repeatOnLifecycle, so it keeps running while
            // paused until lifecycleScope is cancelled on destroy.
            startNotificationWorkerUseCase.observeSensorStatusForNotificationWorker()
        }
    }

    /**
     * 앱 업데이트 필요 여부를 수집합니다.
     */
    private fun observeShouldAppUpdate() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectShouldAppUpdate()
            }
        }
    }

    /**
     * 스마트 기기 관련 스트림 수집을 시작합니다.
     */
    private fun observeSmartDeviceStreams() {
        // Each call launches its own coroutine, so the three streams are collected independently.
        observePghdRecord()
        observeMountedSmartCap()
        observeShouldAppUpdate()
    }

    /**
     * 걸음 수 워커 상태를 수집합니다.
     */
    private fun observeStepCounterWorkerStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectStepCounterWorkerStatus()
            }
        }
    }

    /**
     * 로그인이 되어 있지 않은 경우 OnboardingActivity 를 시작한다.
     * 이미 로그인이 되어 있다면 Wearable 에 로그인 정보를 전달하고 화면을 초기화한다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onResume calls this again, so on a first launch it runs twice.
        viewModel.getUserAndCheckTimeZone()
        // Only a launch intent carrying data is stored; intents without a URI leave the holder
        // untouched.
        intent?.data?.let { DeepLinkHolder.setDeepLink(it) }
        // ViewModelProvider returns the same instance across configuration changes for this
        // activity.
        smartDeviceViewModel = ViewModelProvider(this)[SmartDeviceViewModel::class.java]

        if (viewModel.isSignedIn()) {
            // 로그인 정보를 Wearable에 업데이트합니다.
            setLoginInfoForWearable()
            setup()
        } else {
            // OnboardingActivity 에서 로그인 성공 시 화면을 초기화합니다.
            val name = ComponentName(this, OnboardingActivity::class.java)
            // This local intent shadows the activity's own intent property inside this block.
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                component = name
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            authActivityLauncher.launch(intent)
        }

        // Analytics and the observers below start whether or not the user is signed in, so they
        // also run while onboarding is showing.
        viewModel.initAnalytics()

        observeSmartDeviceStreams()
        observeStepCounterWorkerStatus()
        observeSensorStatusForNotificationWorker()
    }

    override fun onDestroy() {
        // The receiver is registered only if setup ran; unregistering one that was never
        // registered throws, and runCatching absorbs that.
        runCatching {
            unregisterReceiver(statusMonitoringReceiver)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the Airbridge callback in the next onResume read this
        // one rather than the launch intent.
        setIntent(intent)
        // A true key_restart extra sends the intent to handleAuthEvent; the second lambda restarts
        // from SplashActivity and finishes this one.
        if (intent.getBooleanExtra("key_restart", false)) {
            viewModel.handleAuthEvent(
                intent,
                { showToast(it) },
                {
                    startActivity(Intent(this, SplashActivity::class.java))
                    finish()
                },
            )
        } else {
            // Intents without a data string are ignored.
            val deeplink = intent.dataString ?: return
            handleDeeplink(deeplink)
        }
    }

    override fun onResume() {
        super.onResume()
        initializeAirbridgeDeeplinkCallback()
        viewModel.getUserAndCheckTimeZone()
        viewModel.syncHealthConnectData()
        // Relies on smartDeviceViewModel having been assigned in onCreate, which always runs
        // before onResume.
        smartDeviceViewModel.reconnectOnResume()
    }

    /**
     * 로케일 설정을 적용하기 위해 attachBaseContext 를 오버라이딩합니다.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        // LocaleUtil supplies the context that carries the app's locale setting.
        super.attachBaseContext(LocaleUtil(newBase).getAttachBaseContext(newBase))
    }

    /**
     * PastaApp 으로 화면을 구성하고, 푸시 토큰 갱신, 위젯 동기화 워커 등록, 상태 모니터링 리시버 등록을 진행합니다.
     */
    private fun setup() {
        // dialogData and bottomSheetData are collected with lifecycle awareness, so PastaApp
        // recomposes whenever either view model emits.
        setContent {
            val dialogData = viewModel.showDialogData.collectAsStateWithLifecycle()
            val bottomSheetData = smartDeviceViewModel.bottomSheetData.collectAsStateWithLifecycle()
            // The window background is reset from the theme on each composition, so it follows
            // theme changes.
            window.decorView.setBackgroundColor(VCTheme.colors.background.toArgb())
            // rememberNavController returns the same controller across recompositions, so
            // reassigning the field keeps it stable.
            navController = rememberNavController()
            val appState = rememberPastaAppState(
                networkObserver = networkObserver,
                landingUseCase = landingUseCase,
                navController = navController,
                popBack = { navController.popBackStack() }
            )

            PastaApp(
                appState = appState,
                ignoringBatteryOptimizationsUseCase = ignoringBatteryOptimizationsUseCase,
                cgmSensorDataSource = cgmSensorDataSource,
                showDialogData = dialogData.value,
                calibrationNudgingBottomSheetData = bottomSheetData.value,
            )
        }

        // These three steps run each time setup runs, from onCreate or from a successful
        // onboarding result, after the content is set.
        notificationRepository.updatePushToken()
        enqueueAppWidgetSyncWorker()
        // Registration here pairs with the guarded unregisterReceiver in onDestroy.
        registerReceiver(statusMonitoringReceiver, statusMonitoringIntentFilter)
    }

    /**
     * 혈당 목표 범위와 유저 ID 를 Wearable 데이터 레이어에 전달합니다.
     * 전달에 실패하면 실패 이벤트를 기록합니다.
     */
    private fun setLoginInfoForWearable() {
        lifecycleScope.launch {
            // .value takes a one-time snapshot of the range; later changes are not pushed by this
            // method.
            val glucoseTargetRange: GlucoseTargetRange? = getGlucoseTargetRangeUseCase().value
            val client = wearableDataClient ?: return@launch
            // A null range yields setData(null), so the item is still sent, with no payload.
            val request = PutDataRequest.create(WearableDataPath.GLUCOSE_TARGET_RANGE_PATH.path)
                .setData(glucoseTargetRange?.let { Json.encodeToString(it).toByteArray(Charsets.UTF_8) })
                .setUrgent()
            // await suspends until the data layer answers; a failure is logged as a debug
            // analytics event with its toString as reason and is not rethrown.
            runCatching {
                client.dataClient.putDataItem(request).await()
            }.onFailure { e ->
                trackForEventType(
                    AnalyticsEventType.debug_watch_put_data_failure,
                    mapOf("reason" to e.toString())
                )
            }
        }
        // The user ID is pushed the same way as the range: JSON-encoded UTF-8 bytes on
        // USER_ID_PATH, marked urgent, with failures recorded and not rethrown.
        viewModel.setUserIdForWearable { userId ->
            val client = wearableDataClient ?: return@setUserIdForWearable
            val request = PutDataRequest.create(WearableDataPath.USER_ID_PATH.path)
                .setData(userId?.let { Json.encodeToString(it).toByteArray(Charsets.UTF_8) })
                .setUrgent()
            runCatching {
                client.dataClient.putDataItem(request).await()
            }.onFailure { e ->
                trackForEventType(
                    AnalyticsEventType.debug_watch_put_data_failure,
                    mapOf("reason" to e.toString())
                )
            }
        }
    }

    /**
     * SingleToast.show is given this activity as its context; handleAuthEvent uses this for its
     * messages.
     */
    internal fun showToast(message: String) {
        SingleToast.show(this@MainActivity, message)
    }
}
