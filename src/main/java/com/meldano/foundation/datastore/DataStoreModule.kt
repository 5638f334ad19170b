/*
 * Hilt provides one app-wide Preferences DataStore whose backing file is encrypted through
 * EncryptedFile, then wraps it in the app's own DataStore type. The second provider receives the
 * first provider's instance, so both bindings share one store.
 */
package com.meldano.foundation.datastore

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.github.ixmerex.security.crypto.createEncrypted
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Singleton scope matters because DataStore rejects two active instances on the same file.
     */
    @Provides
    @Singleton
    fun providePreferenceDataStore(@ApplicationContext context: Context): androidx.datastore.core.DataStore<Preferences> =
        PreferenceDataStoreFactory.createEncrypted {
            // MasterKeys.getOrCreate reuses the same stored AES256-GCM key across launches, so
            // earlier files stay readable.
            EncryptedFile.Builder(
                DataStoreFile.dataStoreFile(
                    context,
                    "${Constants.DATA_STORE_FILE_NAME}.preferences_pb"
                ),
                context,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build()
        }

    @Provides
    @Singleton
    fun provideDataStore(
        dataStore: androidx.datastore.core.DataStore<Preferences>
    ): com.meldano.foundation.datastore.DataStore =
        com.meldano.foundation.datastore.DataStore(dataStore = dataStore)

    class Constants {

        companion object {
            /**
             * With the added suffix this yields "VirtualCare.preferences_pb"; renaming it points
             * the store at a different file, leaving earlier values behind.
             */
            const val DATA_STORE_FILE_NAME = "VirtualCare"
        }
    }
}
