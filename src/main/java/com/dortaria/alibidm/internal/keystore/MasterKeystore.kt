/*
 * Encrypts and decrypts byte arrays with an AES-256 GCM key that the Android Keystore holds under
 * a fixed alias, creating the key on first use. Both public methods load the keystore, fetch or
 * generate the key, run the cipher, and wrap the outcome in a serialized PROTOCryptoData. As a
 * result, failures come back as hasError with a text description rather than as thrown exceptions.
 * Ciphertext is laid out as the 12-byte IV followed by the encrypted data and its tag, and decrypt
 * expects exactly that layout.
 */
package com.dortaria.alibidm.internal.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.ByteString
import java.security.KeyStore
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class MasterKeystore {
    companion object {
        private const val PROVIDER_NAME = "AndroidKeyStore"

        private const val KEY_SIZE = 256
        private const val KEY_ALIAS = "easylog_sdk_master_key.dortaria.com"

        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * The tag length is given in bits (16 bytes), while the IV length is given in bytes.
         */
        private const val GCM_TAG_LENGTH = 128
        private const val GCM_IV_LENGTH = 12
    }

    private fun loadKeyStore(): KeyStore {
        // The Android keystore has to be loaded with a null parameter before its aliases can be
        // queried or read.
        return KeyStore.getInstance(PROVIDER_NAME).apply { load(null) }
    }

    private fun getOrCreateKey(keystore: KeyStore): SecretKey {
        // A key is generated only when the alias is missing, so later calls reuse the same key and
        // data encrypted earlier can still be decrypted.
        if (!keystore.containsAlias(KEY_ALIAS)) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                PROVIDER_NAME
            )
            val spec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setKeySize(KEY_SIZE)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
        val secretKey =
            (keystore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry).secretKey

        return secretKey // shouldn't be null ever
    }

    /**
     * Builds a single-line summary of the exception's type, message and cause, leaving out the
     * message or cause parts when they are null.
     */
    private fun describeException(exp: Exception): String {
        val builder = StringBuilder()
        builder.apply {
            append("Type: ${exp.javaClass} | ")
            if (exp.message != null) {
                append("Message: ${exp.message} | ")
            }
            if (exp.cause != null) {
                append("Cause: ${exp.cause!!.message} | Cause Type: ${exp.cause!!.javaClass}")
            }
        }
        return builder.toString()
    }

    fun decrypt(data: ByteArray): ByteArray {
        val responseBuilder = EasylogSdkCore.PROTOCryptoData.newBuilder()
        responseBuilder.setHasError(false)

        try {
            val keystore = loadKeyStore()
            val key = getOrCreateKey(keystore)

            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            // The IV is read from the first 12 bytes of the input. Input shorter than that makes
            // GCMParameterSpec throw, and the exception is reported as an error.
            cipher.init(
                Cipher.DECRYPT_MODE,
                key,
                GCMParameterSpec(GCM_TAG_LENGTH, data, 0, GCM_IV_LENGTH)
            )

            // For a 38-byte input, the cipher gets the 26 bytes after the IV and removes the
            // 16-byte tag, which leaves a 10-byte plaintext buffer.
            val buffer = ByteArray(cipher.getOutputSize(data.size - GCM_IV_LENGTH))
            cipher.doFinal(data, GCM_IV_LENGTH, data.size - GCM_IV_LENGTH, buffer, 0)
            responseBuilder.data = ByteString.copyFrom(buffer)
        } catch (exp: Exception) {
            responseBuilder.hasError = true
            responseBuilder.errorMessage = describeException(exp)
        }

        return responseBuilder.build().toByteArray()
    }

    fun encrypt(data: ByteArray): ByteArray {
        val responseBuilder = EasylogSdkCore.PROTOCryptoData.newBuilder()
        responseBuilder.setHasError(false)

        try {
            val keystore = loadKeyStore()
            val key = getOrCreateKey(keystore)

            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            // No IV is passed in, so the keystore generates a fresh one for each encryption, and
            // it is read back and stored in front of the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val iv: ByteArray = cipher.iv
            // copyOf puts the IV first and pads the rest with zeros, which doFinal then overwrites
            // from offset 12. For example, a 10-byte input yields 26 cipher bytes plus the 12-byte
            // IV, so 38 bytes in total.
            val buffer = Arrays.copyOf(iv, cipher.getOutputSize(data.size) + GCM_IV_LENGTH)
            cipher.doFinal(data, 0, data.size, buffer, GCM_IV_LENGTH);

            responseBuilder.data = ByteString.copyFrom(buffer)
        } catch (exp: Exception) {
            responseBuilder.hasError = true
            responseBuilder.errorMessage = describeException(exp)
        }

        return responseBuilder.build().toByteArray()
    }
}
