package com.fendaria.whiteboxlib

import com.fendaria.signedmessage_cryptointerface.ICryptoProvider
import com.fendaria.whiteboxlib.engine.WhiteboxEngine

// Missing from the first commit: WhiteboxProvider's crypto provider. Calls with a whitebox key id go to the
// engine's keyed functions, calls with a raw key to its *wk functions.
object WhiteboxCryptoProvider : ICryptoProvider {
    override suspend fun encrypt(key: ByteArray, iv: ByteArray, plaintext: ByteArray): ByteArray? = WhiteboxEngine.encryptwk(key, iv, plaintext)
    override suspend fun encrypt(keyId: String, iv: ByteArray, plaintext: ByteArray): ByteArray? = WhiteboxEngine.encrypt(keyId, iv, plaintext)
    override suspend fun encrypt(plaintext: ByteArray, aad: ByteArray): ByteArray? =
        WhiteboxEngine.encryptApollo(plaintext, aad, WhiteboxKeyResolver.generateIV())
    override suspend fun decrypt(key: ByteArray, iv: ByteArray, ciphertext: ByteArray): ByteArray? = WhiteboxEngine.decryptwk(key, iv, ciphertext)
    override suspend fun decrypt(keyId: String, iv: ByteArray, ciphertext: ByteArray): ByteArray? = WhiteboxEngine.decrypt(keyId, iv, ciphertext)
    override suspend fun sign(key: ByteArray, message: ByteArray): ByteArray = WhiteboxEngine.signwk(key, message)
    override suspend fun sign(keyId: String, message: ByteArray): ByteArray? = WhiteboxEngine.sign(keyId, message)
    override suspend fun verify(key: ByteArray, message: ByteArray, signature: ByteArray): Boolean = WhiteboxEngine.verifywk(key, message, signature)
    override suspend fun verify(keyId: String, message: ByteArray, signature: ByteArray): Boolean = WhiteboxEngine.verify(keyId, message, signature)
    override suspend fun decryptToSigningKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray = WhiteboxEngine.decryptToSigningKey(encryptedKey, iv)
    override suspend fun decryptToEncryptionKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray = WhiteboxEngine.decryptToEncryptionKey(encryptedKey, iv)
    override suspend fun decryptToDecryptionKey(encryptedKey: ByteArray, iv: ByteArray): ByteArray = WhiteboxEngine.decryptToDecryptionKey(encryptedKey, iv)
}
