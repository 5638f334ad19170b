package com.fendaria.coresdk.cgmkit.osservices.keystore

import java.security.KeyPair
import java.security.KeyStore

/**
 * Creates the key pairs kept in the key store
 */
interface IKeyGen {
    /**
     * @return loaded key store, or null if it can't be loaded
     */
    val keyStore: KeyStore?

    /**
     * Password of the key store's key entries
     */
    val keyPassword: CharArray?

    /**
     * @return new key pair for asymmetric key operations, stored under [alias]
     */
    fun generatePKIKeyPair(alias: String): KeyPair

    /**
     * @return key pair stored under [alias] that wraps secret keys, created first if missing
     */
    fun getOrCreateWrapperKeyPair(alias: String): KeyPair
}
