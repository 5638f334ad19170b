/*
 * Implements the helper with the standard Java security APIs: X.509 parsing through
 * CertificateFactory, PKIX path validation anchored at one trusted certificate, and SHA256withRSA
 * signing and verification. Each method catches its failures, logs them as warnings and returns
 * null or false instead of throwing. No state is held besides the logger.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import java.security.GeneralSecurityException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

// Missing from the first commit: X.509 decoding, PKIX chain validation against the root certificate, and signatures
// with the key store's RSA keys (AndroidKeyGen makes RSA key pairs).
internal class SecurityHelper(private val developerLogger: IDeveloperLogger) : ISecurityHelper {
    override fun decodeCertificate(derEncoded: ByteArray): X509Certificate? = try {
        // A parse failure is a CertificateException, which the GeneralSecurityException catch
        // turns into a warning and null.
        CertificateFactory.getInstance(X509).generateCertificate(derEncoded.inputStream()) as X509Certificate
    } catch (e: GeneralSecurityException) {
        developerLogger.w(TAG, e.toString())
        null
    }

    /** [certificateChain] runs from the leaf up; [trustedCertificate] is the root (left out of the path if present). */
    override fun validateCertificateChain(
        certificateChain: List<X509Certificate>,
        trustedCertificate: X509Certificate,
        certificateType: CertificateType,
    ): Boolean = try {
        // The root is dropped from the path because PKIX takes it as the trust anchor: a chain of
        // leaf, intermediate and root validates as leaf and intermediate.
        val path = CertificateFactory.getInstance(X509).generateCertPath(certificateChain.filter { it != trustedCertificate })
        // With revocation checking on, the validator would need revocation data these parameters
        // do not supply, so only signatures, dates and path constraints are checked.
        val parameters = PKIXParameters(setOf(TrustAnchor(trustedCertificate, null))).apply { isRevocationEnabled = false }
        CertPathValidator.getInstance(PKIX).validate(path, parameters)
        // validate throws on any failure, so reaching this line means the path chained up to the
        // anchor.
        true
    } catch (e: Exception) {
        developerLogger.w(TAG, "$certificateType: $e")
        false
    }

    /**
     * The private key must be an RSA key for SHA256withRSA; another key type fails in initSign and
     * yields null.
     */
    override fun signData(data: ByteArray, privateKey: PrivateKey): ByteArray? = try {
        Signature.getInstance(SIGNATURE).run {
            initSign(privateKey)
            update(data)
            sign()
        }
    } catch (e: GeneralSecurityException) {
        developerLogger.w(TAG, e.toString())
        null
    }

    /**
     * A signature that does not match makes verify return false, while malformed keys or signature
     * bytes end in the catch and also give false.
     */
    override fun verifySignature(publicKey: PublicKey, data: ByteArray, signature: ByteArray): Boolean = try {
        Signature.getInstance(SIGNATURE).run {
            initVerify(publicKey)
            update(data)
            verify(signature)
        }
    } catch (e: GeneralSecurityException) {
        developerLogger.w(TAG, e.toString())
        false
    }

    private companion object {
        const val TAG = "SecurityHelper"
        const val X509 = "X.509"
        const val PKIX = "PKIX"
        const val SIGNATURE = "SHA256withRSA"
    }
}
