/*
 * Builds the main Room database over SQLCipher, using a passphrase derived from a key held by the
 * key store manager, and hands out its DAOs and the repositories built on them. create first
 * fetches the stored key. If none is returned, it generates and stores a new one, then builds the
 * database with the listed migrations. Every key-store or SQL failure caught there is rethrown as
 * a DBInitError. Repositories are lazy properties, so each is built once per database instance on
 * first access and then shared by every caller, along with any state it holds.
 */
package com.fendaria.coresdk.cgmkit.persistence

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertingStateDAO
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertingStateEntity
import com.fendaria.coresdk.cgmkit.persistence.alerts.UserAlertsRepository
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertProfileRecord
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertProfileSettingsDAO
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertScheduleRecord
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.AlertSettingsRecord
import com.fendaria.coresdk.cgmkit.persistence.daos.*
import com.fendaria.coresdk.cgmkit.persistence.entities.*
import com.fendaria.coresdk.cgmkit.persistence.migrations.*
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesDAO
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesRepository
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesSettings
import com.fendaria.coresdk.cgmkit.persistence.repositories.*
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Base64
import javax.crypto.SecretKey
import net.sqlcipher.database.SupportFactory

// Missing from the first commit (its file held only the package line): written from its callers (CgmCore,
// SettingsService, CgmSystemService, CgmOrchestrator) in the pattern of the transmitter kits' CgmCoreRoomDatabase:
// an encrypted Room database whose key is kept by the key store. Each repository is made once, so the listener
// CgmCore sets stays on the instance everyone uses. Version 16 from the migrations present (no Migration015: 14 -> 15
// is taken as an auto migration).
@Database(
    entities = [
        KeyValue::class, KeyCount::class, KeyTime::class, KeyDeviceSettings::class, TimeProviderEntity::class,
        AcmKeyValueRecordEntity::class, AuthKeyValueRecordEntity::class, DeveloperLoggerRecordEntity::class,
        EventLoggerRecordEntity::class, BulkDataPackageEntity::class, QuietModesSettings::class,
        AlertProfileRecord::class, AlertSettingsRecord::class, AlertScheduleRecord::class, AlertingStateEntity::class,
        ShareAlertEventEntity::class, CustomerMessageEntity::class, CertificateMetadataEntity::class,
        UserEventRecord::class, SessionKeyDataEntity::class, PenDoseEntity::class, PenEventEntity::class,
        PenSettingsEntity::class, NutritionEventEntity::class, WorkoutActivityEntity::class,
        AggregatedActivityEntity::class, SpikeEventEntity::class, SleepEventEntity::class, DiscreteSleepEntity::class,
        MedicationEventEntity::class,
    ],
    version = 16,
    autoMigrations = [AutoMigration(from = 14, to = 15)],
    exportSchema = true
)
/**
 * RoomTypeConverter is registered at database level, so its conversions apply to every entity and
 * DAO listed here.
 */
@TypeConverters(RoomTypeConverter::class)
abstract class CgmKitRoomDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these DAO getters. They stay internal so outside modules reach
     * data through the repositories or clientPersistence.
     */
    internal abstract fun keyValueDAO(): KeyValueDAO
    internal abstract fun keyCountDao(): KeyCountDao
    internal abstract fun keyTimeDAO(): KeyTimeDAO
    internal abstract fun keyDeviceSettingsDAO(): KeyDeviceSettingsDAO
    internal abstract fun timeProviderDao(): TimeProviderDao
    internal abstract fun acmServiceDao(): AcmServiceDao
    internal abstract fun authKeyValueRecordDao(): AuthKeyValueRecordDao
    internal abstract fun developerLoggerDao(): DeveloperLoggerDao
    internal abstract fun eventLoggerDao(): EventLoggerDao
    internal abstract fun bulkDataDao(): BulkDataDao
    internal abstract fun quietModesDAO(): QuietModesDAO
    internal abstract fun alertProfileSettingsDAO(): AlertProfileSettingsDAO
    internal abstract fun alertingStateDAO(): AlertingStateDAO
    internal abstract fun shareAlertEventDAO(): ShareAlertEventDAO
    internal abstract fun customerMessageDao(): CustomerMessageDao
    internal abstract fun certificateMetadataDao(): CertificateMetadataDao
    internal abstract fun userEventDAO(): UserEventRecordDAO
    internal abstract fun penDoseDao(): PenDoseDao
    internal abstract fun penEventDao(): PenEventDao
    internal abstract fun penSettingsDao(): PenSettingsDao
    internal abstract fun nutritionEventDao(): NutritionEventDao
    internal abstract fun workoutActivityDao(): WorkoutActivityDao
    internal abstract fun aggregatedActivityDao(): AggregatedActivityDao
    internal abstract fun spikeEventDao(): SpikeEventDao
    internal abstract fun sleepEventDao(): SleepEventDao
    internal abstract fun discreteSleepDao(): DiscreteSleepDao
    internal abstract fun medicationEventDao(): MedicationEventDao

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still produce a single
     * repository, and anything set on it is seen by every later user of this database instance.
     */
    internal val timeProviderRepository by lazy { TimeProviderRepository(timeProviderDao()) }
    internal val acmServiceRepository by lazy { AcmServiceRepository(acmServiceDao()) }
    internal val authManagerRepository by lazy { AuthManagerRepository(authKeyValueRecordDao()) }
    internal val developerLoggerRepository by lazy { DeveloperLoggerRepository(developerLoggerDao()) }
    internal val eventLoggerRepository by lazy { EventLoggerRepository(eventLoggerDao()) }
    internal val bulkDataRepository by lazy { BulkDataRoomRepository(bulkDataDao()) }
    /**
     * The wrapper is a lazy property of its own because userKeyValueRepository and
     * clientPersistence both reuse this exact instance instead of building their own.
     */
    internal val keyValueDAOWrapper by lazy { KeyValueDAOWrapper(keyValueDAO()) }
    internal val deviceSettingsRepository by lazy { DeviceSettingsRepository(keyDeviceSettingsDAO()) }
    internal val quietModesRepository by lazy { QuietModesRepository(quietModesDAO()) }
    /**
     * These repositories take the raw KeyValueDAO rather than keyValueDAOWrapper, so each reaches
     * the key-value table without going through the wrapper.
     */
    internal val gcsRepository by lazy { GcsRepository(keyValueDAO()) }
    internal val keyCountDaoWrapper by lazy { KeyCountDaoWrapper(keyCountDao()) }
    internal val keyTimeDaoWrapper by lazy { KeyTimeDaoWrapper(keyTimeDAO()) }
    internal val pendingCodeRepository by lazy { PendingCodeRepository(keyValueDAO()) }
    internal val userKeyValueRepository by lazy { UserKeyValueRepository(keyValueDAOWrapper) }
    internal val userAlertsRepository by lazy { UserAlertsRepository(alertProfileSettingsDAO()) }
    internal val glucoseKeyValueRepository by lazy { GlucoseKeyValueRepository(keyValueDAO()) }
    internal val syncableKeyValueRepository by lazy { SyncableKeyValueRepository(keyValueDAO()) }
    internal val shareAlertEventRepository by lazy { ShareAlertEventRepository(shareAlertEventDAO()) }
    internal val customerMessageRepository by lazy { CustomerMessageRepository(customerMessageDao()) }
    internal val certificateManagerRepository by lazy { CertificateManagerRoomRepository(certificateMetadataDao()) }
    internal val userEventRepository by lazy { UserEventRepository(userEventDAO()) }
    internal val penDoseRepository by lazy { PenDoseRepository(penDoseDao()) }
    internal val penEventRepository by lazy { PenEventRepository(penEventDao()) }
    internal val penSettingsRepository by lazy { PenSettingsRepository(penSettingsDao()) }
    internal val nutritionEventRepository by lazy { NutritionEventRepository(nutritionEventDao()) }
    internal val workoutActivityRepository by lazy { WorkoutActivityRepository(workoutActivityDao()) }
    internal val aggregatedActivityRepository by lazy { AggregatedActivityRepository(aggregatedActivityDao()) }
    internal val spikeEventRepository by lazy { SpikeEventRepository(spikeEventDao()) }
    /**
     * This repository takes two DAOs: one for sleep events and one for discrete sleep rows.
     */
    internal val sleepRepository by lazy { SleepRepository(sleepEventDao(), discreteSleepDao()) }
    internal val medicationEventRepository by lazy { MedicationEventRepository(medicationEventDao()) }

    /**
     * The anonymous object forwards keyValueDAOWrapper through a getter, so clients always receive
     * the database's shared wrapper.
     */
    val clientPersistence: IClientPersistence by lazy {
        object : IClientPersistence {
            override val keyValueDAOWrapper: KeyValueDAOWrapper get() = this@CgmKitRoomDatabase.keyValueDAOWrapper
        }
    }

    companion object {
        /**
         * This is the Room file name. Changing it would open a fresh empty database beside the old
         * one.
         */
        private const val DATABASE_NAME = "cgmkit_database"
        /**
         * This is the key-store alias for the passphrase key. Changing it would leave the existing
         * encrypted file without its key, and a new key would be generated instead.
         */
        private const val UNIQUE_KEY_NAME = "cgmkit_database_key"

        /** The encrypted database; its key is made and stored on the first run. */
        fun create(context: Context, keyStoreManager: IKeyStoreManager): CgmKitRoomDatabase {
            // The elvis after the try applies to the whole expression. A null result, meaning no
            // stored key yet, leads into the run block. Every catch branch throws, so a key-store
            // read failure never creates a replacement key.
            val databaseKey: SecretKey = try {
                keyStoreManager.getSecretKey(UNIQUE_KEY_NAME)
            } catch (e: GeneralSecurityException) {
                // Failures are sorted by cause. An IOException cause becomes DatabaseKeyLost, an
                // IllegalArgumentException cause becomes DatabaseKeyInvalid, and anything else
                // becomes FailedToRetrieveDatabaseKey. Exceptions that are not a
                // GeneralSecurityException pass through unchanged.
                when (e.cause) {
                    is IOException -> throw DBInitError.DatabaseKeyLost(e.message)
                    is IllegalArgumentException -> throw DBInitError.DatabaseKeyInvalid(e.message)
                    else -> throw DBInitError.FailedToRetrieveDatabaseKey(e.message)
                }
            } ?: run {
                val newKey = try {
                    // A generation failure is always reported as DatabaseKeyInvalid, whatever its
                    // cause.
                    keyStoreManager.generateSecretKey()
                } catch (e: GeneralSecurityException) {
                    throw DBInitError.DatabaseKeyInvalid(e.message)
                }
                try {
                    // The new key is stored before the database is built, so if saving throws, no
                    // database is created with an unsaved passphrase. A save failure with an
                    // IOException cause is reported as FailedToSaveDatabaseKey; any other cause
                    // becomes FailedToInitializeDatabase.
                    keyStoreManager.storeSecretKey(UNIQUE_KEY_NAME, newKey)
                } catch (e: GeneralSecurityException) {
                    if (e.cause is IOException) throw DBInitError.FailedToSaveDatabaseKey(e.message)
                    throw DBInitError.FailedToInitializeDatabase(e.message)
                }
                newKey
            }
            return try {
                // The passphrase is the Base64 text of the key's raw bytes, taken as UTF-8 bytes.
                // Any change to this derivation would produce a different passphrase, and the
                // existing file could no longer be opened. Room applies the listed migrations
                // together with the annotated 14-to-15 auto migration when the stored version is
                // older than 16. The application context keeps the database from holding a
                // shorter-lived context.
                Room.databaseBuilder(context.applicationContext, CgmKitRoomDatabase::class.java, DATABASE_NAME)
                    .openHelperFactory(
                        SupportFactory(Base64.getEncoder().encodeToString(databaseKey.encoded).toByteArray(Charsets.UTF_8))
                    )
                    .addMigrations(
                        Migration002, Migration003, Migration004, Migration005, Migration006, Migration007, Migration008,
                        Migration009, Migration010, Migration011, Migration012, Migration013, Migration014, Migration016
                    )
                    .build()
            } catch (e: net.sqlcipher.SQLException) {
                // SQLCipher's and Android's SQLException are separate types, so both are caught
                // and mapped to FailedToInitializeDatabase.
                throw DBInitError.FailedToInitializeDatabase(e.message)
            } catch (e: android.database.SQLException) {
                throw DBInitError.FailedToInitializeDatabase(e.message)
            }
        }

        /** An unencrypted database held in memory (tests, debug builds). */
        fun getInMemoryDatabase(context: Context): CgmKitRoomDatabase =
            Room.inMemoryDatabaseBuilder(context.applicationContext, CgmKitRoomDatabase::class.java).build()
    }
}
