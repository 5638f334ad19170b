/*
 * Builds and holds a single process-wide G7 core that wires the shared CGM kit services to the G7
 * transmitter service, its state manager and the BLE monitors. The companion's create builds the
 * instance once, and every later call reaches it through the g7Core getter, which throws until
 * then. Construction runs in a fixed order: the CgmCore, then the database, then TxService, then
 * the state manager, then the orchestrator, then the event logger. Several services are registered
 * in InjectedValues by type so getters and other code can look them up later. After construction,
 * initializeNetworking may be called once to add the bulk data monitor, and the foreground service
 * is started asynchronously on the main dispatcher.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.app.AlarmManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.dexfoundation.isDebugMode
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.alertsservice.interfaces.IAlertsService
import com.fendaria.coresdk.cgmkit.cgmorchestrator.CgmCore
import com.fendaria.coresdk.cgmkit.cgmorchestrator.CgmOrchestrator
import com.fendaria.coresdk.cgmkit.cgmorchestrator.IBulkDataManagerTxDelegate
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.FeatureStatus
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.CgmConfig
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.CgmKitIntervalsConfig
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.networkconfiguration.NetworkConfiguration
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.AcmProvider
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManager
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncManager
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.IShareService
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BleStateMonitor
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.IBleStateMonitor
import com.fendaria.coresdk.cgmkit.osservices.diskspace.IDiskSpaceService
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.persistence.IClientPersistence
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventMonitor
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.DatabaseConfiguration
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.ExportConfiguration
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.ExportStatus
import com.fendaria.coresdk.cgmkit.timeintegration.TimeStateManager
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import com.fendaria.coresdk.cgmkit.utils.AlarmManagerEventFactory
import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor
import com.fendaria.coresdk.g7txkit.eventloggerhelper.initializeEventLogger
import com.fendaria.coresdk.g7txkit.persistence.CgmCoreDatabase
import com.fendaria.coresdk.g7txkit.persistence.CgmCoreRoomDatabase
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txservice.TxService
import com.fendaria.coresdk.g7txkit.txstatemanager.G7TxStateManager
import com.fendaria.coresdk.g7txkit.txstatemanager.IG7TxStateManagerClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.lang.reflect.Field

/**
 * Core class responsible for the management of all internal G7 components and services
 * created from a G7CoreConfig object.
 **/

class G7Core private constructor(
    context: Context,
    private val g7CoreConfig: G7CoreConfig,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Static companion object
     **/
    companion object {

        /**
         * Set on every create call, so destroy's behaviour follows the most recent create.
         */
        private var isDebugMode: Boolean = false
        /**
         * The single instance; non-null from a successful create until a debug-mode destroy.
         */
        private var internalG7Core: G7Core? = null
        private var coroutineScope: CoroutineScope? = null
        const val GRACE_PERIOD_DURATION_HOURS = 12L
        const val SENSOR_SESSION_DURATION_DAYS = 10L
        const val RE_ALERT_PADDING_IN_SECONDS = 29
        const val TAG = ""
        const val TX_STATIC_INFO_PREFS = ""

        /**
         * Sets up the G7 services and also defines the application context.
         * Throws if the G7 services were already set up
         *
         * @param context: The Application Context of the Android application
         * @param config: G7CoreConfig, of the desired configuration for the G7 services
         * @param notification: Notification, the Notification displayed by the foreground service (required for Android)
         * @param coroutineScope: CoroutineScope, tighly scoped coroutine scope
         *
         **/
        fun create(
            context: Context,
            config: G7CoreConfig,
            notification: Notification,
            coroutineScope: CoroutineScope
        ) {
            // True only when both the context check and the config flag are true;
            // InjectedValues.initDebug below receives the config flag alone.
            isDebugMode = context.isDebugMode() && config.isDebugMode
            // This assignment and the debug flag above run on every call, including a call that
            // then throws because an instance already exists.
            this.coroutineScope = coroutineScope
            InjectedValues.initDebug(context, config.isDebugMode)
            // Outside debug mode the injected values are cleared before the constructor runs, so
            // values the constructor registers are kept.
            if (!isDebugMode) {
                InjectedValues.clear()
            }
            if (internalG7Core == null) {
                // Assigned only when a new core is built, before the constructor queues the
                // foreground service start.
                this.foregroundServiceNotification = notification
                internalG7Core = G7Core(context, config, coroutineScope)
            } else {
                // A second create throws instead of replacing the existing core.
                throw IllegalStateException("")
            }
        }

        /**
         * In debug mode, drops the G7Core object and clears injected values
         **/
        fun destroy() {
            // Outside debug mode this does nothing; in debug mode it only drops the reference and
            // clears injections, and nothing here stops the service or cancels the scope.
            if (isDebugMode) {
                internalG7Core = null
                InjectedValues.clear()
            }
        }

        /**
         * The notification defined by the consuming Android application,
         * displayed by the foreground service
         **/
        internal lateinit var foregroundServiceNotification: Notification

        /**
         * Returns the G7Core object. If has not been created, throws an exception
         **/
        val g7Core: G7Core
            get() = internalG7Core ?: throw IllegalStateException("")

        /**
         * Asks the orchestrator to recalculate the transmitter state
         **/
        fun triggerStateInvalidation() {
            // Goes through the g7Core getter, so this throws IllegalStateException if create has
            // not succeeded.
            g7Core.cgmOrchestrator.txStateManagerRecalculate()
        }
    }


    /**
     * These vals are assigned inside the init block's try; when an assignment fails, the catch
     * rethrows, so construction never finishes with any of them unassigned.
     */
    val blePermissionMonitor: BlePermissionMonitor
    val cgmOrchestrator: CgmOrchestrator
    val persistenceEventMonitor: PersistenceEventMonitor
    /**
     * Its release method is handed to secure export as a bound reference.
     */
    private var appCoreDatabase: CgmCoreDatabase
    internal val txService: ITxService
    val certificateManager: ICertificateManager
    val bleStateMonitor: BleStateMonitor
    /**
     * Stays null until initializeNetworking finds a bulk data manager; the bulk data delegate
     * drops calls while it is null.
     */
    private var bulkDataMonitor: BulkDataCoreMonitor? = null
    private val deviceCertificateMonitor: DeviceCertificateMonitor

    /**
     * Initialization steps for the main G7Core object using the CgmOrchestrator
     * and additional services offered by the CGM KIT (Vs. services provided by TX
     **/
    init {
        val appInfo = context.applicationInfo
        var appInfoFlags: Any? = null
        // Any failure of the reflective lookup is swallowed, leaving appInfoFlags null.
        try {
            val field: Field = Class.forName("").getField("")
            field.isAccessible = true
            appInfoFlags = field.get(appInfo)
        } catch (e: Throwable) {
        }
        // Refuses to start when bit 0x8000 of the application flags is set
        if ((appInfoFlags as Int) and 0x8000 != 0) {
            throw G7CoreError.UnrecoverableError("")
        }

        // Declared outside the try so the second try block can use it; the compiler accepts this
        // because the first catch always rethrows.
        val cgmCore: CgmCore
        try {
            // Maps the G7 config onto the CGM kit config; only three interval values go into
            // CgmKitIntervalsConfig, while purgeRecordsOlderThan is passed to TxService instead.
            val cgmCoreConfig: CgmConfig = CgmConfig(
                g7CoreConfig.appId,
                g7CoreConfig.runtimeInfo,
                g7CoreConfig.timeServerUrl,
                g7CoreConfig.developerLoggerConfig,
                g7CoreConfig.eventLoggerConfig,
                g7CoreConfig.diskSpaceConfig,
                g7CoreConfig.deviceBatteryConfiguration,
                g7CoreConfig.notificationConflictConfiguration,
                CgmKitIntervalsConfig(
                    g7CoreConfig.intervalsConfig.signalLoss,
                    g7CoreConfig.intervalsConfig.pairingUnsuccessful,
                    g7CoreConfig.intervalsConfig.pairingTakingTooLong
                ),
                g7CoreConfig.authManagerConfig,
                g7CoreConfig.inMemoryDatabase,
                g7CoreConfig.alertSettingsFactory,
                g7CoreConfig.rootCertificate,
                g7CoreConfig.gcsConfig,
                g7CoreConfig.penDataConfiguration,
                g7CoreConfig.dataSource,
                g7CoreConfig.healthDataConfiguration,
                g7CoreConfig.whiteboxProvider
            )

            // One publisher instance is shared by CgmCore and TxService.
            val txTickTimeProvider = G7CoreTxTickTimePublisher()
            // Created before CgmCore is built, with an EventReceiver as the broadcast receiver.
            AlarmManagerEventFactory.create(
                context = context,
                broadcastReceiver = EventReceiver()
            )
            cgmCore = CgmCore(context, coroutineScope, cgmCoreConfig, txTickTimeProvider)
            persistenceEventMonitor = cgmCore.persistenceEventMonitor
            // Must follow CgmCore because the database is created with its keyStoreManager.
            appCoreDatabase = CgmCoreRoomDatabase.create(
                context,
                cgmCore.keyStoreManager
            )

            blePermissionMonitor = BlePermissionMonitor()
            // Registered by class so other code can fetch this same instance through
            // InjectedValues.
            InjectedValues.set(BlePermissionMonitor::class, blePermissionMonitor)
            val developerLogger = cgmCore.developerLogger
            val eventLogger = cgmCore.eventLogger
            certificateManager = cgmCore.certificateManager

            val txRepository = appCoreDatabase.txServiceRepository
            (txRepository as PersistenceEventPublisher).setPersistenceEventListener(persistenceEventMonitor)
            txService = TxService(
                context,
                coroutineScope,
                txRepository,
                developerLogger,
                eventLogger,
                txTickTimeProvider,
                certificateManager,
                supportedProducts = g7CoreConfig.supportedTxProducts,
                txConfiguration = g7CoreConfig.g7TxConfiguration,
                purgeRecordsOlderThan = g7CoreConfig.intervalsConfig.purgeRecordsOlderThan
            )
            // Called only after TxService exists.
            blePermissionMonitor.permissionGranted(context)

            val txStateManager = G7TxStateManager(
                coroutineScope = coroutineScope,
                txService = txService,
                developerLogger = developerLogger
            )
            // The same object is registered under two interfaces; the _internalTxStateManager and
            // txStateManager getters both resolve to it.
            InjectedValues.set(ITxStateManager::class, txStateManager)
            InjectedValues.set(IG7TxStateManagerClient::class, txStateManager)

            bleStateMonitor =
                BleStateMonitor(context, coroutineScope, cgmCore.developerLogger)
            InjectedValues.set(IBleStateMonitor::class, bleStateMonitor)
            deviceCertificateMonitor = DeviceCertificateMonitor(
                coroutineScope,
                txService,
                certificateManager,
                developerLogger
            )
            // Built last, and it becomes the source for most of the public getters below, so those
            // getters must not be used before this line.
            cgmOrchestrator = CgmOrchestrator(context, coroutineScope, cgmCore)
        } catch (e: Exception) {
            // Only Exception subclasses are converted through G7CoreError.from; other Throwables
            // propagate unchanged.
            throw G7CoreError.from(e)
        }

        try {
            val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
            // The eventLogger here is the class property read through cgmOrchestrator, because the
            // local eventLogger belongs to the first try block; _internalTxStateManager works only
            // because the state manager was registered above.
            initializeEventLogger(
                eventLogger,
                _internalTxStateManager,
                txService as TxService,
                blePermissionMonitor,
                bleStateMonitor,
                coroutineScope,
                cgmCore.developerLogger,
                sharedPreferences,
                cgmCore.clientPersistence.keyValueDAOWrapper,
                timeProvider
            )
            // Only launches a coroutine, so a failure to start the service is raised inside the
            // coroutine and not caught by this try or seen by create.
            startTxSessionStateWatchdog(context = context)
        } catch (e: Exception) {
            throw G7CoreError.from(e)
        }
    }

    /**
     * Each of these getters performs a fresh InjectedValues lookup on every access instead of
     * caching the value.
     */
    internal val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    internal val _internalTxStateManager: ITxStateManager
        get() = InjectedValues.get(ITxStateManager::class)

    val txStateManager: IG7TxStateManagerClient
        get() = InjectedValues.get(IG7TxStateManagerClient::class)

    /**
     * These getters forward to the orchestrator on each access; bulkDataManager and
     * settingsSyncManager are nullable, and initializeNetworking treats a non-null bulkDataManager
     * as already set up.
     */
    val acmProvider: AcmProvider
        get() = cgmOrchestrator.acmProvider
    internal val alertsService: IAlertsService
        get() = cgmOrchestrator.alertsService
    val bulkDataManager: IBulkDataManager?
        get() = cgmOrchestrator.bulkDataManager
    val clientPersistence: IClientPersistence
        get() = cgmOrchestrator.clientPersistence
    val devLogger: IDeveloperLogger
        get() = cgmOrchestrator.developerLogger
    val diskSpaceService: IDiskSpaceService
        get() = cgmOrchestrator.diskSpaceService
    val eventLogger: IEventLogger
        get() = cgmOrchestrator.eventLogger
    val keyStoreManager: IKeyStoreManager
        get() = cgmOrchestrator.keyStoreManager
    val settingsSyncManager: SettingsSyncManager?
        get() = cgmOrchestrator.settingsSyncManager
    val timeStateManager: TimeStateManager
        get() = cgmOrchestrator.timeStateManager

    /**
     * Calls the cgmOrchestrator driver class that runs the main
     * export secure data flow
     *
     * @param context: Context, the Application Context of the Android application
     * @param exportConfiguration: ExportConfiguration, aggregates all the export data via enums
     *
     **/
    suspend fun exportSecureData(
        context: Context,
        exportConfiguration: ExportConfiguration,
    ): Flow<ExportStatus> {
        // The database list holds one entry whose release callback is bound to the current
        // appCoreDatabase; the context parameter is not forwarded.
        return cgmOrchestrator.exportSecureData(
            exportConfiguration,
            listOf(DatabaseConfiguration("", appCoreDatabase::release))
        )
    }

    /**
     * Data class that stores error knowledge related
     * to an error for intializing the networking service
     **/
    data class InitializeNetworkingError(
        val message: String
    )

    /**
     * Initialized after the init block because property initializers run in declaration order, so
     * the constructor cannot use it; it is first passed out in initializeNetworking.
     */
    private val bulkDataTxDelegate = object : IBulkDataManagerTxDelegate {
        override fun bulkDataConnectionCount(connectionCount: Int) {
            // Connection counts reported before a monitor exists are dropped.
            bulkDataMonitor?.bulkDataConnectionCount(connectionCount)
        }

        /**
         * Read from bleStateMonitor on every access, so the status is current at the time of
         * reading.
         */
        override val localBleFeatureStatusP: FeatureStatus
            get() = bleStateMonitor.localBleFeatureStatus()
    }

    /**
     * This method sets up the networking-related services for the G7Core class
     * given a supplied networking config. Returns an error if those services were already set up
     **/
    fun initializeNetworking(networkConfig: NetworkConfiguration): InitializeNetworkingError? {
        // A non-null result from any of these four checks counts as already initialized, and the
        // call returns an error without changing anything.
        if (cgmOrchestrator.secureNetworkingProvider != null ||
            bulkDataManager != null ||
            bulkDataMonitor != null ||
            InjectedValues.getValueOrNull(IShareService::class) != null
        ) {
            return InitializeNetworkingError("")
        }

        // After this call bulkDataManager may or may not be available, so the next step checks it
        // again.
        cgmOrchestrator.initializeNetworking(networkConfig, bulkDataTxDelegate)

        // The monitor is created only once and then linked to the manager that the orchestrator
        // now exposes.
        bulkDataManager?.let { dataManager ->
            if (bulkDataMonitor == null) {
                bulkDataMonitor = BulkDataCoreMonitor(
                    coroutineScope = coroutineScope,
                    txService = txService,
                    g7AppSwNum = g7CoreConfig.swNumber,
                    g7AppVersion = g7CoreConfig.appVersion,
                    developerLogger = devLogger
                )
            }
            bulkDataMonitor?.setBulkDataManager(dataManager)
        }
        // No bulk data manager appeared, so only an error is logged and the method still reports
        // success.
        if (bulkDataMonitor == null) {
            devLogger.e("", "")
        }
        // A null result means networking was set up.
        return null
    }

    /**
     * start the tx session watchdog task on the main dispatcher
     **/
    private fun startTxSessionStateWatchdog(context: Context) {
        // Runs on the main dispatcher inside the core's scope, after the constructor has returned.
        coroutineScope.launch(Dispatchers.Main) {
            startForegroundServices(context)
        }
    }

    /**
     * spin up and run a foreground service to perform work while the application
     * is not in the foreground
     *
     * @param context: Context, the Application Context of the Android application
     *
     **/
    private suspend fun startForegroundServices(context: Context) {
        // Any other exception, or any exception on Android versions before S, is wrapped and
        // rethrown, which also skips the settings sync retry below.
        try {
            context.startForegroundService(Intent(context, G7CoreService::class.java))
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (e is ForegroundServiceStartNotAllowedException) {
                    // A background start was refused; retry through an exact alarm broadcast
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        1,
                        Intent(context, ForegroundServiceReceiver::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val alarmManager: AlarmManager =
                        context.getSystemService("") as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) {
                        // The trigger time is the current time from timeProvider, so the alarm is
                        // due at once and ForegroundServiceReceiver gets the broadcast as soon as
                        // the system delivers it.
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            timeProvider.getCurrentTime().epochTime,
                            pendingIntent
                        )
                    } else {
                        // Without the exact-alarm permission an inexact alarm retries the start
                        alarmManager.setAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            timeProvider.getCurrentTime().epochTime,
                            pendingIntent
                        )
                    }
                } else {
                    throw Exception("", e)
                }
            } else {
                throw Exception("", e)
            }
        }
        // Reached after a normal start or a scheduled retry; does nothing while
        // settingsSyncManager is null.
        settingsSyncManager?.let { manager ->
            manager.retrySync()
        }
    }
}
