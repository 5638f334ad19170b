/*
 * Generates key pairs inside the android key store provider. One kind uses PKIKeyStoreManager's
 * algorithm, purposes, digests and size. The other is an RSA wrapping pair that is reused when it
 * is already stored. Both go through generate, which creates the pair under the alias named in the
 * spec.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.security.auth.x500.X500Principal

/**
 * Creates key pairs in the android key store
 */
internal class AndroidKeyGen : IKeyGen {

    /**
     * Loads a fresh key store on each read. Any failure to get or load it yields null rather than
     * an exception.
     */
    override val keyStore: KeyStore?
        get() = try {
            KeyStore.getInstance(PKIKeyStoreManager.DEFAULT_KEYSTORE_INSTANCE_NAME).apply { load(null) }
        } catch (ex: Exception) {
            null
        }

    // Android key store entries have no password
    override val keyPassword: CharArray? = null

    override fun generatePKIKeyPair(alias: String): KeyPair {
        val spec = KeyGenParameterSpec.Builder(alias, PKIKeyStoreManager.KEY_PURPOSES)
            .setDigests(*PKIKeyStoreManager.KEY_DIGESTS)
            .setKeySize(PKIKeyStoreManager.KEY_SIZE)
            .build()
        return generate(PKIKeyStoreManager.KEY_ALGORITHM, spec)
    }

    override fun getOrCreateWrapperKeyPair(alias: String): KeyPair {
        // The store is read once so the key and the certificate come from the same loaded
        // instance. A null store leaves both null, so a new pair is made.
        val store = keyStore
        val privateKey = store?.getKey(alias, keyPassword) as? PrivateKey
        val certificate = store?.getCertificate(alias)
        // An existing pair is reused only when both the private key and its certificate are found.
        if (privateKey != null && certificate != null) return KeyPair(certificate.publicKey, privateKey)

        // This is an RSA encrypt/decrypt pair with PKCS1 padding that needs no user
        // authentication, certified with serial 1 and subject CN=alias.
        val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setUserAuthenticationRequired(false)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.ONE)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .build()
        return generate(KeyProperties.KEY_ALGORITHM_RSA, spec)
    }

    private fun generate(algorithm: String, spec: KeyGenParameterSpec): KeyPair {
        val generator = KeyPairGenerator.getInstance(algorithm, PKIKeyStoreManager.DEFAULT_KEYSTORE_INSTANCE_NAME)
        generator.initialize(spec)
        return generator.generateKeyPair()
    }
}
