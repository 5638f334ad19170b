/*
 * Opens the SDK's SQLCipher-encrypted Room database and exposes its transmitter repository. create
 * first fetches the database key from the key store manager and turns each kind of key-store
 * failure into a DBInitError. If no key is stored, it deletes any existing database file, then
 * generates and stores a fresh key. The key is then handed to buildCgmCoreRoomDatabase, which
 * registers migrations 2 to 5 and builds the database, with SQL failures reported as
 * FailedToInitializeDatabase.
 */
package com.fendaria.coresdk.g6txkit.persistence

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao
import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g6txkit.persistence.entities.CommandStateEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordEntity
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g6txkit.persistence.migrations.Migration002
import com.fendaria.coresdk.g6txkit.persistence.migrations.Migration003
import com.fendaria.coresdk.g6txkit.persistence.migrations.Migration004
import com.fendaria.coresdk.g6txkit.persistence.migrations.Migration005
import com.fendaria.coresdk.g6txkit.persistence.repositories.TxServiceRoomRepository
import com.fendaria.coresdk.g6txkit.txservice.TxServiceRepository
import java.io.IOException
import java.security.GeneralSecurityException
import java.sql.SQLException
import java.util.Base64
import javax.crypto.SecretKey
import kotlin.text.Charsets
import net.sqlcipher.database.SupportFactory

/**
 * Room opens or migrates files to version 5; raising it without adding a matching migration below
 * makes Room reject older files when it opens them.
 */
@Database(
    entities = [
        TxControllerCacheEntity::class,
        TxClientCommandEntity::class,
        TxCommRecordEntity::class,
        SensorReadingEntity::class,
        PairingStartTimeEntity::class,
        CommandStateEntity::class
    ],
    version = 5,
    exportSchema = true
)
/**
 * The converters apply to every entity and DAO in this database.
 */
@TypeConverters(RoomTypeConverter::class)
internal abstract class CgmCoreRoomDatabase : CgmCoreDatabase, RoomDatabase() {
    internal abstract val txControllerCacheDao: TxControllerCacheDao
    internal abstract val txCommRecordDao: TxCommRecordDao

    /**
     * Each read builds a new repository, but all of them wrap the same two Room-provided DAOs.
     */
    override val txServiceRepository: TxServiceRepository
        get() = TxServiceRoomRepository(
            txControllerCacheDao,
            txCommRecordDao
        )

    @Suppress("FunctionNaming")
    internal companion object {
        // The SQLCipher passphrase is the key's encoded bytes as Base64, taken as UTF-8 bytes, so
        // a 32-byte key becomes a 44-byte passphrase. Changing this encoding leaves existing
        // database files unreadable with the same key.
        @VisibleForTesting
        @Suppress("UnderscoresInNumericLiterals")
        internal fun buildCgmCoreRoomDatabase(
            applicationContext: Context,
            databaseName: String,
            secretKey: SecretKey
        ): CgmCoreDatabase =
            Room.databaseBuilder(
                applicationContext,
                CgmCoreRoomDatabase::class.java,
                databaseName
            )
                .openHelperFactory(
                    SupportFactory(
                        Base64.getEncoder().encodeToString(secretKey.encoded).toByteArray(Charsets.UTF_8)
                    )
                )
                .addMigrations(
                    Migration002,
                    Migration003,
                    Migration004,
                    Migration005
                )
                .build()

        @Suppress("UnderscoresInNumericLiterals")
        fun create(
            context: Context,
            keyStoreManager: IKeyStoreManager,
            databaseName: String = DATABASE_NAME
        ): CgmCoreDatabase {

            // A thrown GeneralSecurityException is an error, while a null return means no key
            // exists yet and falls through to the run block.
            val databaseKey: SecretKey = try {
                keyStoreManager.getSecretKey(UNIQUE_KEY_NAME)
            } catch (exception: GeneralSecurityException) {
                // The error type depends on the cause, but only the outer exception's message is
                // passed on.
                when (val cause = exception.cause) {
                    is IOException -> {
                        throw DBInitError.DatabaseKeyLost(exception.message)
                    }

                    is IllegalArgumentException -> {
                        throw DBInitError.DatabaseKeyInvalid(exception.message)
                    }

                    else -> {
                        throw DBInitError.FailedToRetrieveDatabaseKey(exception.message)
                    }
                }
            } ?: run {
                // A database left without its key cannot be opened with a new one
                if (context.getDatabasePath(databaseName).exists()) context.deleteDatabase(databaseName)
                // A failure to generate the key is reported as an invalid key, not as a retrieval
                // failure.
                val newKey = try {
                    keyStoreManager.generateSecretKey()
                } catch (exception: GeneralSecurityException) {
                    throw DBInitError.DatabaseKeyInvalid(exception.message)
                }
                // The old file is already gone at this point, so if storing fails, the next call
                // finds no key and again generates and stores a new one.
                try {
                    keyStoreManager.storeSecretKey(UNIQUE_KEY_NAME, newKey)
                } catch (exception: GeneralSecurityException) {
                    if (exception.cause is IOException) {
                        throw DBInitError.FailedToSaveDatabaseKey(exception.message)
                    }
                    throw DBInitError.FailedToInitializeDatabase(exception.message)
                }
                newKey
            }

            // Three unrelated SQLException classes, from SQLCipher, JDBC and Android, all map to
            // the same initialization error.
            return try {
                buildCgmCoreRoomDatabase(context, databaseName, databaseKey)
            } catch (exception: net.sqlcipher.SQLException) {
                throw DBInitError.FailedToInitializeDatabase(exception.message)
            } catch (exception: SQLException) {
                throw DBInitError.FailedToInitializeDatabase(exception.message)
            } catch (exception: android.database.SQLException) {
                throw DBInitError.FailedToInitializeDatabase(exception.message)
            }
        }

        // As an extension in the companion, migrations can call it on the database they receive;
        // it runs its two statements in order.
        @Suppress("MaxLineLength")
        /**
         * Creates a new TxControllerCache table.
         */
        fun SupportSQLiteDatabase.createNewTxControllerCacheTable() {
            execSQL("")
            execSQL("")
        }

        private const val TAG = ""

        // Name for the secret key stored in the keychain
        private const val UNIQUE_KEY_NAME = ""
        // create uses this default both to check and delete the existing file and to build the
        // database, so the two always refer to the same file.
        private const val DATABASE_NAME = ""
    }
}
