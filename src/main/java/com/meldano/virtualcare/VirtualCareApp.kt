/*
 * Starts the application: the base context is wrapped for locale, plugins are loaded, Hilt injects
 * the fields, and onCreate then runs a fixed sequence of setup steps. Before any setup, it stops
 * background work whose permission has been revoked. Without location permission, that is the
 * WorkManager foreground service and the G7 service; without step permission, it is the step
 * sensor listener. Setup then plants debug logging and initialises the SDK, notification channels,
 * the user-agent instance ID, the push token, analytics, a Compose tab-width tweak, the G7 SDK and
 * the smart cap and glucose meter monitors. WorkManager takes its worker factory from
 * workManagerConfiguration, so Hilt can build the workers.
 */
package com.meldano.virtualcare

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.impl.foreground.SystemForegroundService

import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapMonitor
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.notification.util.NotificationUtil
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.permission.locationPermissionsGroup
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import com.meldano.global.domain.usecase.CleanUpAppDataUseCase
import com.meldano.global.domain.usecase.DetectRootUseCase
import com.meldano.global.domain.usecase.LandingUseCase

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import app.loader.AppContextHolder
import app.loader.PluginLoader

import sdk.SdkApi

import timber.log.Timber

@HiltAndroidApp
class VirtualCareApp : Hilt_VirtualCareApp(), Configuration.Provider {
    // Injected first: the monitors below reach WorkManager, which reads workManagerConfiguration as it starts.
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var landingUseCase: LandingUseCase

    @Inject
    lateinit var smartCapManagerCollection: SmartCapManagerCollection

    @Inject
    lateinit var smartCapMonitor: SmartCapMonitor

    @Inject
    lateinit var smartBgmMonitor: SmartBgmMonitor

    @Inject
    lateinit var syncInjectionsUseCase: SyncInjectionsUseCase

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var userAgentUseCase: UserAgentUseCase

    @Inject
    lateinit var pref: SharedPreferences

    @Inject
    lateinit var featureToggle: FeatureToggle

    @Inject
    lateinit var detectRootUseCase: DetectRootUseCase

    @Inject
    lateinit var cleanUpAppDataUseCase: CleanUpAppDataUseCase

    @Inject
    lateinit var stepCounterRepository: StepCounterRepository

    /**
     * Used twice during onCreate: its service is stopped when location permission is missing, and
     * later its SDK is initialised in initG7Sdk.
     */
    @Inject
    lateinit var g7CgmController: G7CgmController

    override fun attachBaseContext(base: Context?) {
        base?.let {
            // The application context is replaced by the one LocaleUtil builds from base, so later
            // resource lookups go through that wrapped context.
            super.attachBaseContext(LocaleUtil(base).getAttachBaseContext(base))
        }
    }

    /**
     * WorkManager reads this when it initialises, so the value relies on workerFactory having been
     * injected by then.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // These two calls come before super.onCreate(), which is where Hilt injects the fields, so
        // they must not touch any injected member.
        AppContextHolder.setContext(this)
        PluginLoader.load()
        super.onCreate()
        // From here on the injected fields are available; revoked permissions are handled before
        // any of the setup steps below run.
        handleRevokedPermissions()
        registerActivityLifecycleCallbacks(PastaActivityLifecycleCallbacks(detectRootUseCase, cleanUpAppDataUseCase))

        initLogger()
        initAuth()
        initChannels()
        initInstanceId()
        initFcmToken()
        initAnalytics()
        setMinTabWidth()
        initG7Sdk()
        setUpSmartDeviceMonitor()
    }

    /**
     * Only debug builds plant a tree; release builds plant none, so Timber calls there produce no
     * output.
     */
    private fun initLogger()
        = if (BuildConfig.DEBUG) Timber.plant(InitLoggerTree()) else Unit

    private fun initAuth()
        = SdkApi.initialize(this, "YOUR_APP_KEY")

    @SuppressLint("HardwareIds")
    private fun initInstanceId() {
        // The device's ANDROID_ID becomes the instance ID handed to UserAgentUseCase.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        userAgentUseCase.setInstanceId(androidId)
    }

    private fun initChannels()
        = NotificationUtil.createChannels(this)

    private fun initFcmToken()
        = notificationRepository.updatePushToken()

    private fun initAnalytics() {
        AmplitudeManager.initialize(this)
        AirbridgeManager.initialize(this)
    }

    private fun setMinTabWidth() {
        // Drops the minimum tab width of scrollable tab rows by overwriting the Material3 constant via reflection
        try {
            Class
                .forName("androidx.compose.material3.TabRowKt")
                .getDeclaredField("ScrollableTabRowMinimumTabWidth")
                .apply {
                    isAccessible = true
                    set(this@VirtualCareApp, 0f)
                }
        } catch (e: Exception) {
            // Any reflection failure, such as a missing class or field, is only logged, so startup
            // continues with the library's default width.
            Timber.e(e)
        }
    }

    private fun initG7Sdk() {
        g7CgmController.initG7Sdk()
    }

    private fun setUpSmartDeviceMonitor() {
        smartCapMonitor.initialize()
        smartBgmMonitor.initialize()
    }

    private fun handleRevokedPermissions() {
        stopSystemForegroundServiceWithoutLocationPermission()
        unregisterSensorListenerWithoutStepCounterPermission()
    }

    private fun stopSystemForegroundServiceWithoutLocationPermission() {
        // The when on a Boolean covers both cases: if the permission is granted, the method
        // returns early; otherwise both the foreground service and the G7 service are stopped.
        when (isGrantedPermissions(locationPermissionsGroup)) {
            true -> return
            false -> {
                stopSystemForegroundService()
                g7CgmController.stopG7Service()
            }
        }
    }

    private fun stopSystemForegroundService() {
        stopService(Intent(this@VirtualCareApp, SystemForegroundService::class.java))
    }

    private fun isGrantedPermissions(permissions: List<String>): Boolean = PermissionManager.isPermissionGranted(this, permissions)

    private fun unregisterSensorListenerWithoutStepCounterPermission() {
        // A new IO scope is needed because first() suspends; the scope is not tied to any
        // lifecycle, so onCreate does not wait for this check.
        CoroutineScope(Dispatchers.IO).launch {
            // Only the first emitted value is read, so later changes to the registration state are
            // not followed here.
            if (stepCounterRepository.isStepCounterRegistered.first()) {
                // listOfNotNull turns a null permission into an empty list; the coroutine's own
                // scope is passed to the unregister call.
                if (isGrantedPermissions(listOfNotNull(PermissionManager.stepCounterPermission))) return@launch else stepCounterRepository.unregisterStepCounterSensorListener(this)
            }
        }
    }

}
