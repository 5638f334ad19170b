/*
 * Opens the kit's encrypted Room database and provides a helper that checks whether a table
 * exists. create looks up the database key in the key store. If no key is found, it deletes any
 * existing database file, then generates and stores a new key. It then builds Room with a
 * SQLCipher factory keyed by that key and registers the schema migrations. Key-store and SQL
 * failures are turned into DBInitError kinds. The companion keeps the context and key store of the
 * last create call, so release can open another named database the same way.
 */
package com.fendaria.coresdk.g7txkit.persistence

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.cgmkit.osservices.keystore.IKeyStoreManager
import com.fendaria.coresdk.cgmkit.persistence.DatabaseHelper
import com.fendaria.coresdk.g7txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g7txkit.persistence.daos.TxServiceRecordDao
import com.fendaria.coresdk.g7txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordEntity
import com.fendaria.coresdk.g7txkit.persistence.migrations.Migration002
import com.fendaria.coresdk.g7txkit.persistence.migrations.Migration003
import com.fendaria.coresdk.g7txkit.persistence.migrations.Migration004
import com.fendaria.coresdk.g7txkit.persistence.migrations.Migration005
import com.fendaria.coresdk.g7txkit.persistence.migrations.Migration006
import com.fendaria.coresdk.g7txkit.persistence.repositories.TxServiceRoomRepository
import com.fendaria.coresdk.g7txkit.txservice.ITxServiceRepository
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Base64
import javax.crypto.SecretKey
import net.sqlcipher.SQLException
import net.sqlcipher.database.SupportFactory
import androidx.sqlite.db.SupportSQLiteDatabase
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource
import app.loader.SeedGenerator

/**
 * Five entities at schema version 7. Only the step from 6 to 7 is automatic; the earlier steps
 * come from the manual list in buildCgmCoreRoomDatabase.
 */
@Database(
	entities = [
		TxControllerCacheEntity::class,
		TxClientCommandEntity::class,
		TxServiceRecordEntity::class,
		SensorReadingEntity::class,
		PairingStartTimeEntity::class
	],
	version = 7,
	autoMigrations = [
		AutoMigration(
			from = 6,
			to = 7,
			spec = CgmCoreRoomDatabase.TxControllerAutoMigrationFrom06to07::class
		),
	],
	exportSchema = true
)

@TypeConverters(RoomTypeConverter::class)
abstract class CgmCoreRoomDatabase : CgmCoreDatabase, RoomDatabase() {
	/**
	 * Room needs this spec to accept that the certificates column disappears from
	 * tx_controller_cache between versions 6 and 7.
	 */
	@DeleteColumn(tableName = "tx_controller_cache", columnName = "certificates")
	class TxControllerAutoMigrationFrom06to07 : AutoMigrationSpec

	/**
	 * Each access builds a new repository over the two DAOs that Room supplies.
	 */
	override val txServiceRepository: ITxServiceRepository get() = TxServiceRoomRepository(txControllerCacheDao, txServiceRecordDao)
	internal abstract val txControllerCacheDao: TxControllerCacheDao
	internal abstract val txServiceRecordDao: TxServiceRecordDao

	/**
	 * Needs an earlier create call in this process. It reuses that call's context and key store,
	 * so the new database gets the same key alias.
	 */
	override fun release(databaseName: String): RoomDatabase =
		create(openedWith!!.first, openedWith!!.second, databaseName) as RoomDatabase

	companion object {
		private const val TAG = ""
		const val DATABASE_NAME = ""
		/**
		 * Alias under which the key store holds the database key.
		 */
		private const val UNIQUE_KEY_NAME = ""

		// The context and key store of the last create, for opening copies of the database
		private var openedWith: Pair<Context, IKeyStoreManager>? = null

		fun create(applicationContext: Context, keyStoreManager: IKeyStoreManager, databaseName: String = DATABASE_NAME): CgmCoreDatabase {
			// Recorded before the try block, so a failed create still replaces the pair.
			openedWith = applicationContext to keyStoreManager
			try {
				// Created before anything touches the database
				DatabaseHelper()

				var databaseKey: SecretKey? = null
				try {
					databaseKey = keyStoreManager.getSecretKey(UNIQUE_KEY_NAME)
				} catch (e: GeneralSecurityException) {
					// Routes on the cause: IOException becomes DatabaseKeyLost,
					// IllegalArgumentException becomes DatabaseKeyInvalid, and any other cause
					// becomes FailedToRetrieveDatabaseKey.
					when (e.cause) {
						is IOException -> throw DBInitError.DatabaseKeyLost(e.message)
						is IllegalArgumentException -> throw DBInitError.DatabaseKeyInvalid(e.message)
						else -> {
							throw DBInitError.FailedToRetrieveDatabaseKey(e.message)
						}
					}
				}

				// A null result without an exception means no key is stored under the alias.
				if (databaseKey == null) {
					applicationContext.getDatabasePath(databaseName).apply {
						if (this.exists()) {
							// A database left without its key cannot be opened with a new one
							applicationContext.deleteDatabase(databaseName)
						}
					}

					databaseKey = try {
						keyStoreManager.generateSecretKey()
					} catch (e: GeneralSecurityException) {
						// A failure to generate a key is reported as an invalid key.
						throw DBInitError.DatabaseKeyInvalid(e.message)
					}

					try {
						keyStoreManager.storeSecretKey(UNIQUE_KEY_NAME, databaseKey)
					} catch (e: GeneralSecurityException) {
						// By this point any old database file has already been deleted. A storage
						// IOException becomes FailedToSaveDatabaseKey; any other cause becomes a
						// general initialisation failure.
						when (e.cause) {
							is IOException -> throw DBInitError.FailedToSaveDatabaseKey(e.message)
							else -> {
								throw DBInitError.FailedToInitializeDatabase(e.message)
							}
						}
					}
				}

				return Room.databaseBuilder(
					applicationContext,
					CgmCoreRoomDatabase::class.java,
					databaseName
				)
					.apply {
						databaseKey?.let { databaseKey ->
							// The passphrase is the Base64 form of the stored key
							openHelperFactory(
								SupportFactory(
									Base64.getEncoder().encodeToString(databaseKey.encoded)
										.toByteArray(Charsets.UTF_8)
								)
							)
						}
					}
					.let { buildCgmCoreRoomDatabase(it) }
			} catch (e: SQLException) {
				throw DBInitError.FailedToInitializeDatabase(e.message)
			} catch (e: java.sql.SQLException) {
				throw DBInitError.FailedToInitializeDatabase(e.message)
			} catch (e: android.database.SQLException) {
				throw DBInitError.FailedToInitializeDatabase(e.message)
			}
		}

		/**
		 * Kept separate so tests can pass in their own builder and still get the production
		 * migration list.
		 */
		@VisibleForTesting
		internal fun buildCgmCoreRoomDatabase(builder: RoomDatabase.Builder<CgmCoreRoomDatabase>): CgmCoreDatabase {
			// Room chains these manual steps with the 6-to-7 auto migration, from the file's
			// stored version up to 7.
			return builder
				.addMigrations(Migration002, Migration003, Migration004, Migration005, Migration006)
				.build()
		}
	}
}

/**
 * Determines if a table with a given [tableName] exists.
 */
internal fun SupportSQLiteDatabase.isTableExists(tableName: String): Boolean {
    // Encoded SQL text placed before the table name
    val prefixOffset = (RandomSource.seed() xor 0xf2b8).toShort().toInt()
    // The step is multiplied by the character position, so each position gets a different shift.
    // Position 0 uses the offset alone; position 1 uses step xor offset.
    val prefixStep = (RandomSource.seed() xor 0x50af).inv().toShort().toInt()
    // The prefix is limited to 60 code units.
    val prefixChars = IntArray(60)
    val prefixCursor = CharCursor("")
    var prefixLength = 0
    while (prefixCursor.hasNext()) {
        val unit = prefixCursor.next()
        val scheme = CodeUnitScheme.of(unit)
        val value = scheme.decode(unit)
        // Each unit is decoded by its own scheme, reduced by the shift for its position, and
        // encoded again with the same scheme.
        prefixChars[prefixLength] = scheme.encode(value - ((prefixLength * prefixStep) xor prefixOffset))
        prefixLength++
    }
    val prefix = String(prefixChars, 0, prefixLength)

    // Encoded SQL text placed after the table name
    val suffixOffset = (SeedGenerator.seed() xor 0x3b25).toShort().toInt()
    // The suffix buffer holds one code unit.
    val suffixChars = IntArray(1)
    val suffixCursor = CharCursor("")
    var suffixLength = 0
    while (suffixCursor.hasNext()) {
        val unit = suffixCursor.next()
        val scheme = CodeUnitScheme.of(unit)
        val value = scheme.decode(unit)
        // The suffix shift rises by one per position: position 0 adds the offset, and position 2
        // adds the offset plus 2.
        suffixChars[suffixLength] = scheme.encode(suffixOffset + suffixLength + value)
        suffixLength++
    }
    val suffix = String(suffixChars, 0, suffixLength)

    // The table name goes into the SQL text itself; the argument array is empty.
    val cursor = query("$prefix$tableName$suffix", arrayOf<Any?>())
    cursor.use {
        // Returns true when at least one row comes back, and use closes the cursor either way.
        return it.count > 0
    }
}
