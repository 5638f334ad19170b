package com.fendaria.coresdk.cgmkit.osservices.keystore

import java.security.KeyPair
import java.security.PrivateKey
import java.security.cert.Certificate
import javax.net.ssl.KeyManagerFactory

/**
 * A utility to manage android keystore private and public keys for asymmetric key operations
 */
interface IPKIKeystoreManager {
    /**
     * @return key manager factory
     */
    val keyManagerFactory: KeyManagerFactory

    /**
     * @return generated key pair in android keystore with provided alias
     */
    fun generateKeyPair(alias: String): KeyPair

    /**
     * @return key pair object from android keystore with provided alias
     */
    fun getKeyPair(alias: String): KeyPair?

    /**
     * Deletes key pair from android keystore with provided alias
     *
     * @return whether key pair was deleted successfully
     */
    fun deleteKeyPair(alias: String): Boolean

    /**
     * @return private key object from android keystore with provided alias
     */
    fun getPrivateKey(alias: String): PrivateKey?

    /**
     *  Returns the certificate in the android keystore with the provided alias
     */
    fun getCertificate(alias: String): Certificate?

    /**
     * Returns the certificate chain in the android keystore with the alias.
     */
    fun getCertificateChain(alias: String): List<Certificate>?

    /**
     * Updates the certificate chain associated with an alias
     */
    fun updateCertificateChain(alias: String, certificateChain: List<Certificate>)

    /**
     * Adds a trusted certificate to the Android Keystore for the given alias.
     *
     * @param alias The alias under which the trusted certificate should be added.
     * @param certificate The trusted certificate to be added to the keystore.
     */
    fun addTrustedCertificate(alias: String, certificate: Certificate)

    /**
     * Deletes the trusted certificate in the android keystore for the given alias.
     *
     * @param alias The alias for the trusted certificate to be deleted.
     * @return `true` if the deletion was successful, `false` otherwise.
     */
    fun deleteTrustedCertificate(alias: String): Boolean
}
