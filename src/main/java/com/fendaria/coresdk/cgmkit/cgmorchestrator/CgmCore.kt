/*
 * Builds the SDK's core runtime in one constructor call. It first challenges the configured
 * whitebox with random bytes and checks the reply, then opens the Room database, attaches one
 * PersistenceEventMonitor to the database's repositories, and registers time, settings,
 * calculation and event-logging services in InjectedValues. Two runBlocking(Dispatchers.IO)
 * sections hold the calling thread until the time provider, settings services and default alert
 * settings are in place. The steps run in a fixed order because later ones read what earlier ones
 * set, and any Exception raised along the way leaves the constructor as a CgmCoreError.
 */
package com.fendaria.coresdk.cgmkit.cgmorchestrator

import android.content.Context
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.dexfoundation.isDebugMode
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.CgmConfig
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ITimeProviderService
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.TimeProviderService
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateManager
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManager
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogger
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.EventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.osservices.keystore.KeyStoreManager
import com.fendaria.coresdk.cgmkit.persistence.CgmKitRoomDatabase
import com.fendaria.coresdk.cgmkit.persistence.IClientPersistence
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.IAlertSettingsFactory
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventMonitor
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.repositories.AggregatedActivityRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.MedicationEventRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.NutritionEventRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.PenDoseRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.PenEventRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.PenSettingsRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.SleepRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.SpikeEventRepository
import com.fendaria.coresdk.cgmkit.persistence.repositories.WorkoutActivityRepository
import com.fendaria.coresdk.cgmkit.systemservice.CgmSystemCalc
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.cgmkit.systemservice.SettingsService
import com.fendaria.coresdk.cgmkit.systemservice.TrendArrowBuilder
import com.fendaria.coresdk.cgmkit.timeintegration.TimeIntegration
import com.fendaria.coresdk.cgmkit.utils.tactFail
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.ranges.coerceAtMost

class CgmCore @Throws(CgmCoreError::class, ClassNotFoundException::class, java.lang.Exception::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
constructor(
    context: Context,
    scope: CoroutineScope,
    config: CgmConfig,
    tickTimeProvider: ITxTickTimeProvider,
) {

    /**
     * The init block reads both the constructor parameter and this field, and they are the same
     * object.
     */
    internal val config: CgmConfig = config
    /**
     * Declared above the init block, so it already exists when init hands it to the repositories.
     * Its developer logger is only set at the end of the wiring, after the listeners are attached.
     */
    val persistenceEventMonitor = PersistenceEventMonitor()
    /**
     * Assigned in init before the database is created, because CgmKitRoomDatabase.create takes it.
     * Like the other lateinit fields, it is always set once the constructor returns normally.
     */
    lateinit var keyStoreManager: IKeyStoreManager
        private set
    /**
     * Assigned as soon as the database is chosen, because the listener wiring and both runBlocking
     * sections read it.
     */
    internal lateinit var persistence: CgmKitRoomDatabase
        private set
    /**
     * The same instance is exposed as IDeveloperLogger through developerLogger and as the concrete
     * type through devLoggerImplementation.
     */
    private lateinit var devLogger: DeveloperLogger
    lateinit var certificateManager: ICertificateManager
        private set

    init {
        try {
			// The whitebox must answer a random challenge with the challenge XOR the software id
			val expectedHash = config.whiteboxProvider.keyResolver.getSoftwareId().toByteArray(Charsets.UTF_8)

			// The seed is as long as the software id's UTF-8 bytes, so each seed byte pairs with
			// one id byte. SecureRandom.getInstanceStrong throws NoSuchAlgorithmException when no
			// strong algorithm exists, and the catch reports that as UnrecoverableError.
			val seed = ByteArray(expectedHash.size).also { buf ->
				SecureRandom.getInstanceStrong().nextBytes(buf)
			}

            // r1 is the whitebox's reply to the seed, and its length is not checked before use.
            val r1 = config.whiteboxProvider.validateWhitebox(seed)

			// Only the overlapping bytes are XORed. For example, an id of "AB" (0x41 0x42) and a
			// seed of 0x10 0x20 expect a reply of 0x51 0x62, which XORs back to 0x10 0x20.
			val maxLen1 = r1.size.coerceAtMost(expectedHash.size)
			val tB = ByteArray(maxLen1)
			for (i in 0 until maxLen1) {
				tB[i] = (r1[i].toInt() xor expectedHash[i].toInt()).toByte()
			}
			// A reply shorter than the id produces a tB shorter than the seed, so the comparison
			// fails. Reply bytes past the id's length are ignored.
			if (!Arrays.equals(tB, seed)) {
				context.tactFail()
			}
			keyStoreManager = KeyStoreManager(context)
			// The in-memory database is used only when the config flag is set and the app is in
			// debug mode. If either is false, the persistent database is created.
			val cgmKitRoomDatabase = if (this.config.inMemoryDatabase && context.isDebugMode()) {
				// For testing purposes, use an in-memory database instance
				CgmKitRoomDatabase.getInMemoryDatabase(context)
			} else {
				// Use the regular database instance (default behavior)
				CgmKitRoomDatabase.create(
					context,
					keyStoreManager
				)
			}

            // persistence is set here, before the listener wiring and the runBlocking blocks that
            // read it.
            val db = cgmKitRoomDatabase
            persistence = db

            // Register injectable services
            InjectedValues.set(IAlertSettingsFactory::class, this.config.alertSettingsFactory)

            // Set up persistence event listeners
            db.timeProviderRepository.setPersistenceEventListener(persistenceEventMonitor)
            // Each registration passes the same monitor instance. Some lines cast to
            // PersistenceEventPublisher or a concrete repository class first. A failed cast throws
            // ClassCastException, which the catch reports as UnrecoverableError carrying that
            // exception's message.
            db.acmServiceRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.authManagerRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.developerLoggerRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.eventLoggerRepository.setPersistenceEventListener(persistenceEventMonitor)
            (db.bulkDataRepository as PersistenceEventPublisher).setPersistenceEventListener(persistenceEventMonitor)
            db.keyValueDAOWrapper.setPersistenceEventListener(persistenceEventMonitor)
            db.deviceSettingsRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.quietModesRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.gcsRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.keyCountDaoWrapper.setPersistenceEventListener(persistenceEventMonitor)
            db.keyTimeDaoWrapper.setPersistenceEventListener(persistenceEventMonitor)
            db.pendingCodeRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.userKeyValueRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.userAlertsRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.glucoseKeyValueRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.syncableKeyValueRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.shareAlertEventRepository.setPersistenceEventListener(persistenceEventMonitor)
            db.customerMessageRepository.setPersistenceEventListener(persistenceEventMonitor)
            (db.certificateManagerRepository as PersistenceEventPublisher).setPersistenceEventListener(persistenceEventMonitor)
            (db.userEventRepository as PersistenceEventPublisher).setPersistenceEventListener(persistenceEventMonitor)
            (db.penDoseRepository as PenDoseRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.penEventRepository as PenEventRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.penSettingsRepository as PenSettingsRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.nutritionEventRepository as NutritionEventRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.workoutActivityRepository as WorkoutActivityRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.aggregatedActivityRepository as AggregatedActivityRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.spikeEventRepository as SpikeEventRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.sleepRepository as SleepRepository).setPersistenceEventListener(persistenceEventMonitor)
            (db.medicationEventRepository as MedicationEventRepository).setPersistenceEventListener(persistenceEventMonitor)

            // ✅ Initialize time provider and CgmSystemCalc
            runBlocking(Dispatchers.IO) {
                // createTimeProvider gets the time repository, the configured server URL, the
                // caller's scope and the tick-time provider. It runs inside runBlocking, so the
                // constructing thread waits for it.
                val timeIntegration = TimeIntegration
                val timeProviderService: TimeProviderService =
                    timeIntegration.createTimeProvider(
                        persistence.timeProviderRepository,
                        this@CgmCore.config.timeServerUrl,
                        scope,
                        tickTimeProvider
                    )

                // Register services
                InjectedValues.set(
                    ITimeProviderService::class,
                    timeProviderService
                )
                // The same service is also registered under ITimeProvider through its inner
                // timeProvider, so code asking for either interface sees one time source.
                InjectedValues.set(ITimeProvider::class, timeProviderService.timeProvider)
                InjectedValues.set(CgmSystemCalc::class,
                    CgmSystemCalc(this@CgmCore.config.intervals))

                // ✅ Now that time provider is registered, create settings services
                val settingsService = SettingsService(persistence, scope)
                // One SettingsService instance backs both ISettingsService and
                // IInternalKeysSettingsService.
                InjectedValues.set(ISettingsService::class, settingsService)
                InjectedValues.set(IInternalKeysSettingsService::class, settingsService)
            }

            // Initialize dev logger via persistence
            devLogger = DeveloperLogger(
                persistence.developerLoggerRepository,
                scope = scope,
                devLoggingConfig = this@CgmCore.config.developerLoggerConfig
            )
            // developerLogger is a getter over the lateinit devLogger. Reading it before the
            // assignment just above would throw UninitializedPropertyAccessException.
            persistenceEventMonitor.setDeveloperLogger(developerLogger)
            // This assignment is shared through TrendArrowBuilder itself, so each CgmCore
            // constructed replaces the logger set by the one before.
            TrendArrowBuilder.devLogger = developerLogger
            // The eventLogger property reads this entry back from InjectedValues rather than
            // keeping its own reference.
            InjectedValues.set(
                IEventLogger::class,
                EventLogger(
                    scope,
                    developerLogger,
                    persistence.eventLoggerRepository,
                    config = this@CgmCore.config.eventLoggerConfig
                )
            )

            // Initialize the certificate manager with persistence
            certificateManager = CertificateManager(
                scope,
                developerLogger,
                keyStoreManager.pki,
                this@CgmCore.config.rootCertificate,
                persistence.certificateManagerRepository
            )

            // This second blocking IO section runs after the certificate manager is built. It
            // reads all stored alert settings once.
            runBlocking(Dispatchers.IO) {
                val repoForAlerts = persistence.userAlertsRepository
                val alertSettings = repoForAlerts.readAllUserAlertSettings()

                // Defaults are written only when no settings are stored at all. A non-empty list
                // is left exactly as read, even if it holds only some alerts.
                if (alertSettings.isEmpty()) {
                    // If the user doesn't have alert settings saved, then a complete default set is created and persisted.
                    this@CgmCore.config.alertSettingsFactory.createAndPersistDefaultAlertSettings(
                        persistence.userAlertsRepository
                    )
                }
            }
        } catch (e: Exception) {
			// Database init failures are split by the isUnrecoverable flag, and the DBInitError's
			// description travels with the new error.
			if (e is DBInitError) {
				val isUnrecoverable = e.isUnrecoverable
				if (isUnrecoverable) {
					throw CgmCoreError.UnrecoverableError(e.description)
				}
				// A null description becomes an empty message.
				throw CgmCoreError.InitializationError(e.description ?: "")
			}

			// Re-throw any other kind of exception
			if (e is CgmCoreError) throw e
			// CgmCoreError instances were rethrown unchanged just above. Any other Exception ends
			// here with its message, which may be null. Nothing in this catch removes
			// InjectedValues entries that were set before the failure.
			throw CgmCoreError.UnrecoverableError(e.message)
        }
    }

	/**
	 * This getter returns whatever IEventLogger InjectedValues holds at the time of the call, not
	 * an instance kept by this object.
	 */
	val eventLogger: IEventLogger
		get() = InjectedValues.get(IEventLogger::class)
	/**
	 * This getter delegates on every access to the database's clientPersistence.
	 */
	val clientPersistence: IClientPersistence
		get() = persistence.clientPersistence
	val developerLogger: IDeveloperLogger
		get() = devLogger
	/**
	 * This property returns the same object as developerLogger, but typed as DeveloperLogger for
	 * callers that need members outside IDeveloperLogger.
	 */
	internal val devLoggerImplementation: DeveloperLogger
		get() = devLogger

	companion object {
		const val TAG: String = ""
	}
}
