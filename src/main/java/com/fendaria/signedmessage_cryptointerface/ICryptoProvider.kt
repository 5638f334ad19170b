/*
 * Declares suspending encryption, signing, verification and key-decryption operations, mostly
 * overloaded to take either raw key bytes or a key identifier.
 */
package com.fendaria.signedmessage_cryptointerface

interface ICryptoProvider {
    /**
     * Encrypt and decrypt results are nullable, so callers must handle a null result.
     */
    suspend fun encrypt(key: ByteArray, iv: ByteArray, plaintext: ByteArray): ByteArray?
    suspend fun encrypt(keyId: String, iv: ByteArray, plaintext: ByteArray): ByteArray?
    suspend fun encrypt(plaintext: ByteArray, aad: ByteArray): ByteArray?

    suspend fun decrypt(key: ByteArray, iv: ByteArray, ciphertext: ByteArray): ByteArray?
    suspend fun decrypt(keyId: String, iv: ByteArray, ciphertext: ByteArray): ByteArray?

    suspend fun sign(key: ByteArray, message: ByteArray): ByteArray
    /**
     * Unlike the raw-key overload, signing by key identifier may return null.
     */
    suspend fun sign(keyId: String, message: ByteArray): ByteArray?

    suspend fun verify(key: ByteArray, message: ByteArray, signature: ByteArray): Boolean
    suspend fun verify(keyId: String, message: ByteArray, signature: ByteArray): Boolean

    /**
     * These three return non-null key bytes.
     */
    suspend fun decryptToSigningKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray
    suspend fun decryptToEncryptionKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray
    suspend fun decryptToDecryptionKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray
}
