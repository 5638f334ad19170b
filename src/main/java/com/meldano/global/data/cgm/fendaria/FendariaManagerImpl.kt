/*
 * Wraps the G7 SDK (G7Core and the services it registers in InjectedValues) behind
 * FendariaManager. init creates the notification channel and G7Core on an IO coroutine, sets
 * sdkInitialized, runs the caller's callback and, for a transmitter already paired, sets up
 * networking. Later calls re-read the SDK's current CgmSystemState on every access and map it into
 * the app's CgmSensor, CgmSensorStatus, CgmReading and Calibration models. Pairing, calibration
 * and unpairing go through txStateManager, whose errors are logged and turned into Boolean
 * results. Networking must succeed before device certificates are loaded.
 */
package com.meldano.global.data.cgm.fendaria

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.ICgmSystemService
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import com.fendaria.cgmfoundation.systemstate.alertsmap.ChangeType
import com.fendaria.cgmfoundation.systemstate.auth.AuthStatus
import com.fendaria.cgmfoundation.systemstate.sensorReading
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.NominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.asNominal
import com.fendaria.cgmfoundation.systemstate.txsessionstate.expirationInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isNominal
import com.fendaria.cgmfoundation.systemstate.txsessionstate.transmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.txSessionState
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.cgmfoundation.unitofmeasure.Mmol
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.networkconfiguration.NetworkConfiguration
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AuthManagerConfig
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.IAuthManager
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.ProcessAuthCallbackUrlResult
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataConfiguration
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateManagerConfiguration
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateResult
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateStatus
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncConfig
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.ShareServiceConfiguration
import com.fendaria.coresdk.cgmkit.osservices.devicebattery.DeviceBatteryConfiguration
import com.fendaria.coresdk.cgmkit.osservices.diskspace.DiskSpaceConfig
import com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice.NotificationConflictConfiguration
import com.fendaria.coresdk.g7txkit.g7core.G7Core
import com.fendaria.coresdk.g7txkit.g7core.G7CoreConfig
import com.fendaria.coresdk.g7txkit.g7core.G7CoreIntervalsConfig
import com.fendaria.coresdk.g7txkit.txstatemanager.IG7TxStateManagerClient
import com.fendaria.whiteboxlib.WhiteboxProvider
import com.meldano.common_ui.util.toRoundedInt
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.database.entity.CgmEntity
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CalibrationStage
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.Glucose
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.millisToSeconds
import com.meldano.global.data.repository.CgmSensorStatus

import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Duration
import java.time.LocalDateTime
import java.util.Base64
import java.util.Date
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Singleton, so the one sdkInitialized flow and the lazily built config, alert factory and
 * txStateManager are shared by all callers.
 */
@Singleton
class FendariaManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val applicationCoroutineScope: CoroutineScope,
    private val cgmLocalDataSource: CgmLocalDataSource,
) : FendariaManager {

    private val tag = FendariaManagerImpl::class.java.simpleName

    /**
     * Built once on first use; init passes it to G7Core.create and initializeNetworking reuses its
     * runtimeInfo, so both see the same values.
     */
    private val environmentConfig: G7CoreConfig by lazy { context.getEnvironmentConfig() }

    /**
     * This one instance goes both into G7CoreConfig and into the settings sync defaults in
     * initializeNetworking.
     */
    private val alertSettingsFactory by lazy { AlertSettingsFactory() }

    /**
     * Reads G7Core.g7Core once, on first use, and keeps that client for good; init creates G7Core
     * through G7Core.create, and pair, calibrate, cancelPairing and unpair all go through this
     * property.
     */
    private val txStateManager: IG7TxStateManagerClient by lazy {
        G7Core.g7Core.txStateManager
    }

    /**
     * Set to true only inside init, after G7Core.create returns; never reset.
     */
    private val _sdkInitialized: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val sdkInitialized: StateFlow<Boolean> = _sdkInitialized.asStateFlow()

    /**
     * These getters look the service up in InjectedValues on every access and give null while none
     * is registered, so each caller handles null rather than holding a cached value.
     */
    private val authManager: IAuthManager? get() =
        InjectedValues.getValueOrNull(IAuthManager::class)

    private val timeProvider: ITimeProvider? get() =
        InjectedValues.getValueOrNull(ITimeProvider::class)

    private val systemService: ICgmSystemService? get() =
        InjectedValues.getValueOrNull(ICgmSystemService::class)

    /**
     * The SDK's current local state, re-read on each access; every state-derived property below
     * starts from here.
     */
    private val cgmSystemState: CgmSystemState? get() = systemService?.localSystemState

    /**
     * True only when the manager exists, reports isLoggedIn, has status Authenticated and a token
     * expiration strictly after the time provider's current time; any missing piece yields false.
     * Example: expiration 1_000_000 ms against current time 999_000 ms gives true, equal values
     * give false.
     */
    override fun isAuthenticated(): Boolean {
            Timber.tag(tag).d(
                "isLoggedIn: ${authManager?.isLoggedIn}, authStatus: ${authManager?.authStatus}"
            )
            return authManager?.let { authManager ->
                val isLoggedIn = authManager.isLoggedIn
                // Both sides are epoch milliseconds; the trailing == true turns the null from any
                // missing link into false.
                val isTokenValid =
                    (this.authManager?.authStatus as? AuthStatus.Authenticated)
                        ?.authenticatedState
                        ?.expiration
                        ?.time
                        ?.let { tokenExpirationMs ->
                            (timeProvider?.currentTime?.epochTime)?.let { currentTimeMs ->
                                tokenExpirationMs > currentTimeMs
                            }
                        } == true

                isLoggedIn && isTokenValid
            } ?: false
        }

    /**
     * Checks only the status type, not isLoggedIn or token expiry, so an Authenticated status with
     * an expired token gives false here while isAuthenticated also gives false; a missing manager
     * gives true because null is not Authenticated.
     */
    override fun requiredAuthentication(): Boolean =
        authManager?.authStatus !is AuthStatus.Authenticated

    /**
     * Computed once by buildUamLoginUrl on first read and kept for the life of the singleton.
     */
    override val loginUrl: String by lazy { buildUamLoginUrl() }

    /**
     * Empty string when the config has no auth manager config or no redirect URL.
     */
    override val loginRedirectUrl: String by lazy {
        environmentConfig.authManagerConfig?.redirectUrl ?: ""
    }

    /**
     * Builds a new Flow on every read and is null while no system service is registered; each
     * composite state maps to true when at least one alert entry is an activated transmitter low
     * battery alert.
     */
    override val lowBatteryAlertFlow: Flow<Boolean>?
        get() = systemService?.compositeStatePublisher
            ?.map { compositeState ->
                val alertsMap = compositeState.alertsMap.filter { it.isActivatedLowBattery() }
                alertsMap.isNotEmpty()
            }

    /**
     * Returns at once; the work runs on Dispatchers.IO in the application scope, so callers learn
     * of completion through sdkInitialized or onInitialized.
     */
    override fun init(onInitialized: suspend () -> Unit) {
        applicationCoroutineScope.launch(Dispatchers.IO) {
            // The channel has to exist before G7Core.create receives the foreground notification
            // built on NOTIFICATION_CHANNEL_ID.
            createNotificationChannel()

            G7Core.create(
                context = context,
                config = environmentConfig,
                notification = getForegroundServiceNotification(),
                coroutineScope = applicationCoroutineScope
            )

            // Set after create and before onInitialized, so both the callback and sdkInitialized
            // collectors see an SDK that has been created.
            _sdkInitialized.value = true
            Timber.tag(tag).d("G7Core initialized")

            onInitialized()

            // Only a transmitter already in TxState.Paired at startup gets networking and the
            // restart broadcast here; other states leave networking to
            // initNetworkingAndCertificates. The Boolean from initializeNetworking is not checked
            // on this path.
            val systemState = cgmSystemState
            val txState = systemState?.txState
            if (txState is TxState.Paired) {
                initializeNetworking()
                sendNotificationWorkerRestartBroadcast()
            }
        }
    }

    /**
     * Certificate loading runs only after networking succeeds, since the certificate manager's
     * configuration is part of the NetworkConfiguration passed there; a networking failure returns
     * Error.Others without trying certificates.
     */
    override suspend fun initNetworkingAndCertificates(): LoadCertificateResult {
        val initializedNetworking = initializeNetworking()
        return if (!initializedNetworking) {
            LoadCertificateResult.Error.Others
        } else {
            loadDeviceCertificates()
        }
    }

    /**
     * Suspends for as long as the publisher keeps emitting; with no system service registered it
     * returns at once without calling update.
     */
    override suspend fun collectCgmSystemState(update: () -> Unit) {
        systemService?.localSystemStatePublisher?.collectLatest { systemState ->
            Timber.tag(tag).d("received systemState")

            // update carries no value; the caller re-reads sensorStatus, pairedSensor and the
            // other getters, which pull the same current state.
            update()

            trackIfAbnormalStatus(systemState)
        }
    }

    /**
     * Returns the SDK's nominal readings for the sensor's serial number, newest first, minus those
     * whose timestamp in seconds already exists in the local CGM table. Example: readings at t1 <
     * t2 < t3 with t2 already stored give [t3, t1].
     */
    override suspend fun getNewCgmReadings(
        sensor: CgmSensor
    ): List<CgmReading> {
        var localCgmList: List<CgmEntity> = emptyList()
        // Sorting newest first makes last() the oldest and first() the newest reading, which bound
        // the local query below.
        val sensorReadings = getSensorReadings(sensor.serialNo).sortedByDescending {
            it.sensorReadingTimestamp.epochTime
        }
        // With no readings the local table is not queried and the result is an empty list.
        if (sensorReadings.isNotEmpty()) {
            val from = sensorReadings.last().sensorReadingTimestamp.epochTime
            val to = sensorReadings.first().sensorReadingTimestamp.epochTime
            // The range goes through millisToSeconds, the same conversion the filter applies,
            // because stored measuredAt values are compared in that unit.
            localCgmList = cgmLocalDataSource.getCgmList(
                from = from.millisToSeconds(),
                to = to.millisToSeconds()
            )
        }
        return sensorReadings
            .filter {
                val measuredAt = it.sensorReadingTimestamp.epochTime
                // A reading is dropped only when its converted timestamp exactly matches a stored
                // measuredAt.
                measuredAt.millisToSeconds() !in localCgmList.map { it.measuredAt }
            }
            .map { it.toCgm(sensor.id) }
    }

    /**
     * Gives at most one entry, the transmitter's last calibration in mg/dL; any missing link from
     * system state down to lastCalibration gives an empty list.
     */
    override val calibrations: List<Calibration>
        get() {
            val systemState = cgmSystemState
            val txState = systemState?.txState
            val txSessionState = txState?.txSessionState
            val transmitterInfo = txSessionState?.transmitterInfo
            val lastCalibration = transmitterInfo?.lastCalibration
            lastCalibration?.let {
                val value = lastCalibration.meterValue
                val timestamp = lastCalibration.processTime
                Timber.tag(tag).d("calibration value: $value, time: $timestamp")
                return listOf(
                    Calibration(
                        glucose = Glucose(
                            value = value.valueInMgdl.toFloat(),
                            unit = GlucoseUnit.MgDl
                        ),
                        measuredAt = Date(timestamp.epochTime)
                    )
                )
            }
            return emptyList()
        }

    /**
     * Converts the input to mg/dL before queueing: mg/dL values are rounded by toRoundedInt and
     * made unsigned, mmol/L values go through Mmol.toMgdl. True means the SDK accepted the request
     * into its queue, not that calibration has finished.
     */
    override fun calibrate(glucoseValue: Float, glucoseUnit: GlucoseUnit): Boolean {
        val glucose = when (glucoseUnit) {
            GlucoseUnit.MgDl -> Mgdl(glucoseValue.toRoundedInt().toUInt())
            GlucoseUnit.MmolL -> Mmol(glucoseValue.toDouble()).toMgdl()
        }
        val err = txStateManager.queueCalibrateSensor(glucose)
        return if (err != null) {
            Timber.tag(tag).d("queueCalibrateSensor request error: $err")
            false
        } else {
            Timber.tag(tag).d("queueCalibrateSensor request success")
            true
        }
    }

    /**
     * Rebuilt from the current system state on every read; each read also logs and sends an
     * analytics event through toPairedSensor.
     */
    override val pairedSensor: CgmSensor?
        get() = cgmSystemState?.toPairedSensor()

    /**
     * NotExist when no system state is available.
     */
    override val sensorStatus: CgmSensorStatus
        get() = cgmSystemState?.toSensorStatus() ?: CgmSensorStatus.NotExist

    /**
     * Time of the newest reading in the current system state, converted from epoch milliseconds;
     * null if any link is missing.
     */
    override val lastCgmReadingReceiveTime: LocalDateTime?
        get() = cgmSystemState
            ?.sensorReading
            ?.sensorReadingTimestamp
            ?.epochTime
            ?.millisToLocalDateTime()

    /**
     * A non-null error from initiatePairing gives false. On success CancelParingOnTerminateService
     * is started, and cancelPairing stops it again.
     */
    override fun pair(pairingCode: String, serialNo: String?): Boolean {
        Timber.tag(tag).d("initiatePairing start")
        val err = txStateManager.initiatePairing(pairingCode, serialNo)
        return if (err != null) {
            Timber.tag(tag).d("initiatePairing request error: $err")
            false
        } else {
            context.startService(Intent(context, CancelParingOnTerminateService::class.java))

            true
        }
    }

    /**
     * Runs in the application scope and returns before the work is done; the order is SDK cancel,
     * then stopping the SDK service, then stopping the service that pair started.
     */
    override fun cancelPairing() {
        applicationCoroutineScope.launch {
            Timber.tag(tag).d("cancelPairing")
            txStateManager.cancelPairing()

            stopG7Service()
            context.stopService(Intent(context, CancelParingOnTerminateService::class.java))
        }
    }

    /**
     * The SDK service is stopped before the coroutine starts; the two SDK calls then run in order
     * and their errors are only logged, so onComplete runs whether or not either failed.
     */
    override fun unpair(onComplete: () -> Unit) {
        stopG7Service()
        applicationCoroutineScope.launch {
            val err = txStateManager.clearPairingUnsuccessful()
            Timber.tag(tag).d("clearPairingUnsuccessful: ${err ?: "Success"}")

            val err2 = txStateManager.removePairing()
            Timber.tag(tag).d("removeParing: ${err2 ?: "Success"}")
            onComplete()
        }
    }

    /**
     * permissionGranted(context) is evaluated as part of the log message, so it runs on every
     * call.
     */
    override fun notifyBlePermissionGranted() {
        Timber.tag(tag).d(
            "permissionGranted: " +
                G7Core.g7Core.blePermissionMonitor.permissionGranted(context)
        )
    }

    /**
     * A missing auth manager gives a null result and so false, as does any result other than
     * Success.
     */
    override suspend fun processAuthentication(callbackUrl: String): Boolean {
        val result = authManager?.processAuthenticationCallbackUrl(callbackUrl)
        Timber.tag(tag).d("processAuthenticationCallbackUrl result: $result")
        return when (result) {
            is ProcessAuthCallbackUrlResult.Success -> true
            else -> false
        }
    }

    /**
     * Builds the G7Core configuration from the installed package's label and versionName, the
     * device's Build fields and fixed SDK settings.
     */
    private fun Context.getEnvironmentConfig(): G7CoreConfig {
        val versionName = packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
        val appId = UUID.fromString("00000000-0000-0000-0000-000000000000")
        val sourceStream = SourceStream.fromRawValue("phone29")
        val clientId = "+d9tosvvk+diGOQD/L9vdG88EANmfX28+Jen7QWweVs0MjNG".decodeCAMSClientId()
        val clientSecret = "8M1L1v8EMO0R+fdffPHJ2Ce7aMhf/2ipCR2v6HjS4ev1OWy4".decodeCAMSSecret()
        val authManagerConfig = AuthManagerConfig(
            clientId,
            clientSecret,
            "csair://uam_redirect_uri",
            "https://uam2.fendaria.com/identity/connect/token"
        )
        // versionName!! throws if the package reports no version name, which fails the config
        // build and so init.
        val runtimeInformation = RuntimeInformation(
            applicationInfo.loadLabel(packageManager).toString(),
            "SW00005",
            versionName!!,
            Build.MANUFACTURER,
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE
        )
        // Mock mode and debug logging are off and only TxProduct.G7 is supported. The Base64
        // decode runs each time this builds, so a malformed string throws IllegalArgumentException
        // inside init.
        return G7CoreConfig(
            appId,
            "SW00005",
            versionName,
            sourceStream,
            shareWatchBaseUrl = "https://watch.share-eu.fendaria.com/",
            authManagerConfig = authManagerConfig,
            runtimeInfo = runtimeInformation,
            diskSpaceConfig = DiskSpaceConfig(criticalThresholdInMB = 50),
            deviceBatteryConfiguration = DeviceBatteryConfiguration(),
            notificationConflictConfiguration = NotificationConflictConfiguration(),
            intervalsConfig = G7CoreIntervalsConfig(
                TimeConstants.signalLossMillis,
                TimeConstants.pairingUnsuccessfulMillis,
                TimeConstants.pairingTakingTooLongMillis,
                TimeConstants.gracePeriodMillis
            ),
            rootCertificate = Base64.getDecoder().decode(
                "MIIBjDCCATGgAwIBAgIUE6zpjMw2TaxLal9uyalgDuNVywAwCgYIKoZIzj0EAwIwEzERMA8GA1UEAwwIREVYMDBQRzEwHhcNMjAxMDIzMTkwMjE4WhcNNDUxMDE3MTkwMjE4WjATMREwDwYDVQQDDAhERVgwMFBHMTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABK1vE3MoH/KXpd9Wbd1Vgug+eoXCDhj23pK9v0HZffW91ucE8rqEr77uAghyDJV9D28AEDelZSNi/rLBg4sv8JijYzBhMA8GA1UdEwEB/wQFMAMBAf8wHwYDVR0jBBgwFoAUng8eNvPydqcB/o6IOm4mpjW9avwwHQYDVR0OBBYEFJ4PHjbz8nanAf6OiDpuJqY1vWr8MA4GA1UdDwEB/wQEAwIBhjAKBggqhkjOPQQDAgNJADBGAiEAxJFv/hv1ckoaTWXq+FAoIZxULKcJOSCFFvVO1FhM4X8CIQCWLBH0vZ8nAWkxqQXcLPtxiQnYgQjX7RvkzE8NngSXJQ=="
            ),
            isDebugLoggingEnabled = false,
            isMockEnabled = false,
            supportedTxProducts = listOf(TxProduct.G7),
            alertSettingsFactory = alertSettingsFactory,
            whiteboxProvider = WhiteboxProvider,
        )
    }

    /**
     * An existing bulkDataManager counts as networking already set up and returns true with no new
     * call; otherwise the result of g7Core.initializeNetworking decides. Both branches of run
     * return from the function.
     */
    private fun initializeNetworking(): Boolean {
        G7Core.g7Core.bulkDataManager ?: run {
            // Sharing is off and runtimeInfo is taken from environmentConfig, so networking
            // reports the same runtime data G7Core was created with.
            val networkConfiguration = NetworkConfiguration(
                shareServiceConfiguration = ShareServiceConfiguration(isEnabled = false),
                // The app shows mg/dL, not mmol/L.
                bulkDataConfig = BulkDataConfiguration(isMmolDisplayMode = false, isBlindedMode = false),
                runtimeInfo = environmentConfig.runtimeInfo,
                certificateManagerConfig = CertificateManagerConfiguration(
                    certificateManagementUrl = "https://clmproxy-prod-1.fendaria.com/"
                ),
                apiGatewayBaseURL = "https://mobile.share-eu.fendaria.com/",
                settingsSyncConfig = SettingsSyncConfig(
                    appSettingsSync = "YOUR_SETTINGS_SYNC_ID",
                    g6AppSettingsSync = "YOUR_SETTINGS_SYNC_ID",
                    alertSettingsDefault = alertSettingsFactory.getAlertSettingsDefaults(),
                ),
            )

            val g7Core = G7Core.g7Core
            val err = g7Core.initializeNetworking(networkConfiguration)
            return if (err != null) {
                Timber.tag(tag).d("initializeNetworking Error: ${err.message}")
                false
            } else {
                Timber.tag(tag).d("initializeNetworking Success")
                true
            }
        }
        return true
    }

    /**
     * A device certificate that is already Valid returns Success with no request; otherwise
     * loading is requested with forced APS certificate renewal and the SDK result is mapped by
     * LoadCertificateResult.convert.
     */
    private suspend fun loadDeviceCertificates(): LoadCertificateResult {
        val g7Core = G7Core.g7Core
        val certManager = g7Core.certificateManager
        val certificateStatus = certManager.deviceCertificateStatus
        Timber.tag(tag).d("certificateStatus: $certificateStatus")

        if (certificateStatus == CertificateStatus.Valid) {
            return LoadCertificateResult.Success
        }

        val result = certManager.loadDeviceCertificates(
            32000L,
            forceApsCertificateRenewal = true
        )
        // The error type is added only to the log line; it does not change the returned value.
        val errorMsg = if (result is CertificateResult.Error) {
            ", ${result.type}"
        } else {
            ""
        }

        Timber.tag(tag).d("loadDeviceCertificates result: $result $errorMsg")
        return LoadCertificateResult.convert(result)
    }

    /**
     * Stops the SDK's G7CoreService by explicit component name within this package; stopping a
     * service that is not running has no effect.
     */
    override fun stopG7Service() {
        context.stopService(
            Intent()
                .setComponent(
                    ComponentName(
                        context.packageName,
                        "com.fendaria.coresdk.g7txkit.g7core.G7CoreService"
                    )
                ),
        )
    }

    /**
     * Low importance and no badge; calling this again with the same id does not create a second
     * channel.
     */
    private fun createNotificationChannel() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            setShowBadge(false)
        }
        manager.createNotificationChannel(channel)
    }

    /**
     * Tapping the notification opens the app's launch activity; FLAG_IMMUTABLE keeps the wrapped
     * intent from being changed by whoever fires it.
     */
    private fun getForegroundServiceNotification(): Notification {
        val pendingIntent: PendingIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                .let { notificationIntent ->
                    PendingIntent.getActivity(
                        context,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }

        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(com.meldano.common_ui.R.drawable.ic_statusbar_notification)
            .setContentTitle(context.getString(com.meldano.common_ui.R.string.pasta_is_running))
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Any result other than Success gives an empty list, and readings without a nominal form are
     * dropped by mapNotNull.
     */
    private fun getSensorReadings(serialNo: String): List<NominalSensorReading> {
        val readingsResult = systemService?.getSensorReadings(serialNo)
        return if (readingsResult is Result.Success) {
            readingsResult.value.mapNotNull { it.asNominal }
        } else {
            emptyList()
        }
    }

    /**
     * Uses the raw EGV value in mg/dL and marks every reading CalibrationStage.FIXED; the caller's
     * sensor id is attached to each reading.
     */
    private fun NominalSensorReading.toCgm(sensorId: String): CgmReading {
        return CgmReading(
            sensorId = sensorId,
            glucose = Glucose(
                value = egvInfo.rawEgvValue.valueInMgdl.toFloat(),
                unit = GlucoseUnit.MgDl
            ),
            measuredAt = Date(sensorReadingTimestamp.epochTime),
            calibrationStage = CalibrationStage.FIXED,
            trendType = trendArrow.toCgmTrendType(),
        )
    }

    /**
     * The when has no else, so a new TrendArrow constant in the SDK stops this from compiling
     * until it is mapped.
     */
    private fun TrendArrow.toCgmTrendType(): CgmTrendType {
        return when(this) {
            TrendArrow.DoubleUp -> CgmTrendType.RapidlyUp
            TrendArrow.DoubleDown -> CgmTrendType.RapidlyDown
            TrendArrow.SingleUp -> CgmTrendType.Up
            TrendArrow.SingleDown -> CgmTrendType.Down
            TrendArrow.FortyFiveUp -> CgmTrendType.SlowlyUp
            TrendArrow.FortyFiveDown -> CgmTrendType.SlowlyDown
            TrendArrow.Flat -> CgmTrendType.Normal
            TrendArrow.None -> CgmTrendType.None
        }
    }

    /**
     * Null when the session state has no transmitter info; otherwise times are gathered in epoch
     * milliseconds and stored on the CgmSensor as seconds, with 0 for any time that stays unknown.
     */
    private fun CgmSystemState.toPairedSensor(): CgmSensor? {
        val txSessionState = txState?.txSessionState
        var expirationInMs: Long? = null
        var warmupInMs: Long? = null
        var activatedInMs: Long? = null

        val pairedSensor = txSessionState?.transmitterInfo?.let {
            // Activation time is read for every session state and is the base for the estimates in
            // the OutOfSession branch.
            activatedInMs = it.activatedOnTime?.epochTime
            // Session states not listed fall to else and leave warmup and expiration null, so
            // stableAt and expireAt become 0.
            when (txSessionState) {
                is TxSessionState.InSession -> {
                    val inSessionState = txSessionState.inSessionState
                    // Each in-session variant carries its own model, so warmup end is read from
                    // whichever variant is present.
                    warmupInMs = when (inSessionState) {
                        is TxInSessionState.Invalid -> inSessionState.model.warmupEndTime?.epochTime
                        is TxInSessionState.Nominal -> inSessionState.model.warmupEndTime?.epochTime
                        is TxInSessionState.Warmup -> inSessionState.model.warmupEndTime?.epochTime
                    }
                    expirationInMs = inSessionState.expirationInfo?.sessionEndTime?.epochTime
                }
                is TxSessionState.SignalLoss -> {
                    warmupInMs = txSessionState.model.warmupEndTime?.epochTime
                    expirationInMs = txSessionState.model.expirationInfo?.sessionEndTime?.epochTime
                }
                is TxSessionState.OutOfSession -> {
                    val outOfSessionAlgorithmState = txSessionState.model.outOfSessionAlgorithmState
                    Timber.tag(tag).d("outOfSessionAlgorithmState: $outOfSessionAlgorithmState")
                    // Out of session the end times are estimated from activation: activation at 0
                    // ms gives warmup end 1_767_000 ms and expiration 907_347_000 ms. Without an
                    // activation time both stay null.
                    warmupInMs = activatedInMs?.let { it + WARM_UP_DURATION_MILLIS }
                    expirationInMs = activatedInMs?.let { it + EXPIRATION_DURATION_MILLIS }
                }
                else -> Unit
            }
            // id joins CgmDevice.G7.prefix with the transmitter id; gracePeriod is 12 hours in
            // seconds, 43_200; requiredAuth reflects the auth status at the moment of the read.
            CgmSensor(
                device = CgmDevice.G7,
                id = "${CgmDevice.G7.prefix}${it.txId}",
                serialNo = it.txId,
                pinCode = it.pairingCode,
                startedAt = activatedInMs?.millisToSeconds() ?: 0,
                stableAt = warmupInMs?.millisToSeconds() ?: 0,
                expireAt = expirationInMs?.millisToSeconds() ?: 0,
                lastConnectedAt = sensorReading?.sensorReadingTimestamp?.epochTime?.millisToSeconds() ?: 0,
                manufacturer = MANUFACTURER_OF_G7,
                modelNo = MODEL_OF_G7,
                softwareVersion = it.softwareNumber?.toString().orEmpty(),
                firmwareVersion = it.firmwareVersion.orEmpty(),
                measurementInterval = MEASUREMENT_INTERVAL_OF_G7,
                advertiseDuration = 10L,
                advertiseInterval = 300L,
                requiredInitCalibration = false,
                calibrationRange = IntRange(20, 600),
                gracePeriod = Duration.ofHours(GRACE_PERIOD_HOURS).seconds,
                requiredAuth = requiredAuthentication()
            )
        }
        Timber.tag(tag).d("pairedSensor: $pairedSensor")
        // Sent on every call, even when no sensor was built, in which case serialNo is the string
        // "null".
        AnalyticsEventType.debug_cgm_g7_sensor.trackWithReceiver(
            mapOf("serialNo" to pairedSensor?.serialNo.toString()),
        )
        return pairedSensor
    }

    /**
     * Only an Operational state is mapped by transmitter state; any other system state is reported
     * as Error, with its blocked reasons logged when it is Blocked.
     */
    private fun CgmSystemState.toSensorStatus(): CgmSensorStatus {
        Timber.tag(tag).d("systemState: $this")
        return if (this is CgmSystemState.Operational) {
            when (txState) {
                is TxState.NotPaired -> CgmSensorStatus.NotExist
                is TxState.Pairing -> CgmSensorStatus.NotExist
                is TxState.Paired -> {
                    // The cast repeats the check above because txState belongs to a type from
                    // another module, where the compiler cannot smart-cast the property.
                    val txState = txState as TxState.Paired
                    // Signal loss still counts as Active; out of session, only a sensor or
                    // transmitter expiry gives Expired and every other algorithm state gives
                    // Error.
                    when (val txSessionState = txState.txSessionState) {
                        is TxSessionState.InSession -> {
                            val inSessionState = txSessionState.inSessionState
                            when (inSessionState) {
                                is TxInSessionState.Warmup -> CgmSensorStatus.Stabilizing
                                is TxInSessionState.Nominal -> CgmSensorStatus.Active
                                is TxInSessionState.Invalid -> CgmSensorStatus.BriefIssue
                            }
                        }
                        is TxSessionState.SignalLoss -> CgmSensorStatus.Active
                        is TxSessionState.OutOfSession -> {
                            when (txSessionState.model.outOfSessionAlgorithmState) {
                                is TxAlgorithmState.OutOfSession.SensorExpired,
                                is TxAlgorithmState.OutOfSession.TransmitterExpired -> {
                                    CgmSensorStatus.Expired
                                }
                                else -> CgmSensorStatus.Error
                            }
                        }
                    }
                }
                else -> CgmSensorStatus.Error
            }
        } else {
            val blockedReason = (this as? CgmSystemState.Blocked)?.blockedState?.reasons
            Timber.tag(tag).d("Blocked reason: $blockedReason")
            CgmSensorStatus.Error
        }
    }

    /**
     * Fires only for a paired transmitter that is not nominal; the recorded sensorStatus is
     * re-read from the current state and can differ from the systemState passed in.
     */
    private fun trackIfAbnormalStatus(systemState: CgmSystemState) {
        if (systemState.txState is TxState.Paired &&
            systemState.txState?.isNominal() != true
        ) {
            AnalyticsEventType.debug_cgm_g7_sensor_status.trackWithReceiver(
                mapOf(
                    "status" to sensorStatus.toString(),
                    "systemState" to systemState.txState.toString()
                )
            )
        }
    }

    /**
     * The explicit component and package limit delivery to that receiver class inside this app.
     */
    private fun sendNotificationWorkerRestartBroadcast() {
        val intent = Intent()
        intent.component = ComponentName(
            context.packageName,
            "com.meldano.virtualcare.receiver.NotificationRestartReceiver"
        )
        intent.`package` = context.packageName
        context.sendBroadcast(intent)
    }

    /**
     * Matches by alert code rather than by identifier equality and counts only entries whose
     * change type is Activated.
     */
    fun Map.Entry<AlertIdentifier, AlertModel>.isActivatedLowBattery(): Boolean {
        return key.code == AlertIdentifier.TransmitterLowBattery.code &&
            value.changeType == ChangeType.Activated
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "Fendaria"
        private const val NOTIFICATION_CHANNEL_NAME = "Fendaria"

        private const val MANUFACTURER_OF_G7 = "Fendaria"
        private const val MODEL_OF_G7 = "G7"
        /**
         * 5 × 60 = 300 seconds, the measurementInterval stored on each paired sensor.
         */
        private const val MEASUREMENT_INTERVAL_OF_G7 = 5L * 60L // 5 min in seconds

        private const val GRACE_PERIOD_HOURS = 12L
        /**
         * 29 × 60_000 + 27_000 = 1_767_000 ms, computed as Int and widened when added to the Long
         * activation time.
         */
        private const val WARM_UP_DURATION_MILLIS = 29 * 60 * 1000 + 27 * 1000
        /**
         * 864_000_000 + 43_200_000 + 120_000 + 27_000 = 907_347_000 ms, still below Int.MAX_VALUE
         * of 2_147_483_647.
         */
        private const val EXPIRATION_DURATION_MILLIS = (10 * 24 * 60 * 60 * 1000) + (12 * 60 * 60 * 1000) + (2 * 60 * 1000) + (27 * 1000) // 10days 12hours 2minutes 27seconds
    }
}
