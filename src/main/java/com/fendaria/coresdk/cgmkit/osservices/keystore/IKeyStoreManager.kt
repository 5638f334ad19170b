package com.fendaria.coresdk.cgmkit.osservices.keystore

import javax.crypto.SecretKey

interface IKeyStoreManager {
    /**
     * Manager for asymmetric key operations
     */
    val pki: IPKIKeystoreManager

    /**
     * @return newly generated secret key
     */
    fun generateSecretKey(): SecretKey

    /**
     * @return secret key saved in android store or null if not found
     */
    fun getSecretKey(uniqueKeyName: String): SecretKey?

    /**
     * Stores secret key in android store
     */
    fun storeSecretKey(uniqueKeyName: String, secretKey: SecretKey)

    /**
     * Deletes secret key in android store
     * @return whether key was deleted successfully
     */
    fun deleteSecretKey(uniqueKeyName: String): Boolean
}
