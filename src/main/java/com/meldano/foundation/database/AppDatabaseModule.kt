/*
 * Provides the app-wide AppDatabase as a Hilt singleton backed by an SQLCipher-encrypted file.
 * While it is built, the migrations are registered and a file found unencrypted is converted with
 * the same passphrase. Only then is the open helper set to SupportFactory, so the conversion
 * happens before Room first opens the file.
 */
package com.meldano.foundation.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Module
@InstallIn(SingletonComponent::class)
object AppDatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase = run {
        // The same key bytes both encrypt an existing plain file and open the database, so the two
        // uses must stay identical.
        val passphrase: ByteArray =
            SQLiteDatabase.getBytes("DB_PASSPHRASE_PLACEHOLDER".toCharArray())
        Room.databaseBuilder(context, AppDatabase::class.java, "VirtualCare.db")
            .addAppDatabaseMigrations()
            .apply {
                // This check runs while the builder is being configured, which happens once, when
                // Hilt first creates the singleton.
                if (SQLCipherUtils.getDatabaseState(
                        context,
                        "VirtualCare.db"
                    ) === SQLCipherUtils.State.UNENCRYPTED
                ) {
                    SQLCipherUtils.encrypt(context, "VirtualCare.db", passphrase)
                }
            }
            .openHelperFactory(SupportFactory(passphrase)) // encrypt
            .build()
    }

    /**
     * Each step is registered, so a version 1 file reaches version 3 by running 1→2 and then 2→3.
     */
    private fun RoomDatabase.Builder<AppDatabase>.addAppDatabaseMigrations(): RoomDatabase.Builder<AppDatabase> =
        addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
        )
}
