/*
 * Declares the certificate and signature operations used by the certificate provider and manager;
 * the nullable and Boolean returns carry failure, so callers branch on values.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.X509Certificate

// Missing from the first commit: the certificate and signature work CertificateManager hands off.
internal interface ISecurityHelper {
    /**
     * Null means the bytes could not be read as an X509 certificate.
     */
    fun decodeCertificate(derEncoded: ByteArray): X509Certificate?
    fun validateCertificateChain(
        certificateChain: List<X509Certificate>,
        trustedCertificate: X509Certificate,
        certificateType: CertificateType,
    ): Boolean
    /**
     * Null means no signature could be produced.
     */
    fun signData(data: ByteArray, privateKey: PrivateKey): ByteArray?
    fun verifySignature(publicKey: PublicKey, data: ByteArray, signature: ByteArray): Boolean
}
