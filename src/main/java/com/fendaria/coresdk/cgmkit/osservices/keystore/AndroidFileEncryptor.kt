/*
 * Reads and writes whole files through androidx EncryptedFile, building a new EncryptedFile on
 * each call over one master key that MasterKeys creates on first use and reuses afterwards.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import java.io.File

/**
 * Encrypts files with AES-GCM under a master key held in the android key store
 */
internal class AndroidFileEncryptor(appContext: Context) : IFileEncryptor {

    /**
     * The application context is kept, so holding the encryptor does not hold on to an activity.
     */
    private val context = appContext.applicationContext

    private fun encryptedFile(file: File): EncryptedFile =
        EncryptedFile.Builder(
            file,
            context,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

    override fun read(file: File): ByteArray = encryptedFile(file).openFileInput().use { it.readBytes() }

    /**
     * EncryptedFile refuses to open output on a file that already exists, so the file must not
     * exist yet.
     */
    override fun write(file: File, bytes: ByteArray) {
        encryptedFile(file).openFileOutput().use { it.write(bytes) }
    }
}
