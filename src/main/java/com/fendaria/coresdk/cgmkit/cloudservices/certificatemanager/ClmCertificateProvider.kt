/*
 * Obtains device or user certificate chains from the certificate service. Each fetch builds a
 * PEM-encoded PKCS#10 request from the key pair stored under the alias for the requested type. It
 * sends that request with the metadata's hardware id through the secure network manager, then
 * turns the signed response's Base64 entries into X509 certificates. Both public methods share one
 * private pipeline and differ only in the request lambda, so the key store lookup, network call
 * and decoding run in that order on every fetch. Nothing is kept between calls.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.SecureNetworkManager
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.DeviceCertResponsePayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.UserCertResponsePayload
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.osservices.keystore.IPKIKeystoreManager
import com.fendaria.coresdk.dexcomsecurity.csr.PKCS10CSRGenerator
import java.util.Base64

// Missing from the first commit: gets certificates from the certificate service through the secure network manager:
// a CSR for the key pair stored under the metadata's alias, sent with its hardware id; the answer's chain decoded.
internal class ClmCertificateProvider(
    private val keyStoreManager: IPKIKeystoreManager,
    private val securityHelper: ISecurityHelper,
    private val secureNetworkManager: SecureNetworkManager,
    private val developerLogger: IDeveloperLogger,
) : ICertificateProvider {
    /**
     * Device path: the CSR built in fetch goes to getDeviceCert, with the Long timeout narrowed by
     * toInt for that API.
     */
    override suspend fun fetchDeviceCertificate(metadata: CertificateMetadata, networkTimeoutMillis: Long): CertificateResult =
        fetch(metadata, CertificateType.MobileDevice) { csr ->
            secureNetworkManager.getDeviceCert(csr, metadata.hardwareId.toString(), networkTimeoutMillis.toInt())
        }

    /**
     * Same pipeline as the device fetch, but it uses the user key alias and getUserCert.
     */
    override suspend fun fetchUserCertificate(metadata: CertificateMetadata, networkTimeoutMillis: Long): CertificateResult =
        fetch(metadata, CertificateType.User) { csr ->
            secureNetworkManager.getUserCert(csr, metadata.hardwareId.toString(), networkTimeoutMillis.toInt())
        }

    private suspend fun fetch(
        metadata: CertificateMetadata,
        certificateType: CertificateType,
        request: suspend (String) -> SecureNetworkResult,
    ): CertificateResult {
        // Without a key pair under the alias no CSR can be made, so this stops with a Keystore
        // error before any network traffic.
        val keyPair = keyStoreManager.getKeyPair(metadata.getAlias(certificateType))
            ?: return CertificateResult.Error(CertificateResult.ErrorType.Keystore, null)
        val result = request(PKCS10CSRGenerator().generatePEM(keyPair))
        // Any result other than SecureResponse becomes a Networking error, and its description is
        // both logged and passed on.
        if (result !is SecureNetworkResult.SecureResponse) {
            developerLogger.w(TAG, result.description)
            return CertificateResult.Error(CertificateResult.ErrorType.Networking, result.description)
        }
        // A payload of any other type yields an empty list, which the emptiness check below turns
        // into InvalidCertificatesReceived.
        val encoded = when (val payload = result.signedMessage.payload) {
            is DeviceCertResponsePayload -> payload.certificateChain
            is UserCertResponsePayload -> payload.certificateChain
            else -> emptyList()
        }
        // Each entry is Base64 text of DER bytes. The return inside map leaves fetch at the first
        // entry that will not decode, so three entries with a bad second one give an error, not
        // two certificates.
        val chain = encoded.map {
            securityHelper.decodeCertificate(Base64.getDecoder().decode(it))
                ?: return CertificateResult.Error(CertificateResult.ErrorType.InvalidCertificatesReceived, null)
        }
        // A Success therefore never carries an empty chain, even when the response held no
        // certificates.
        if (chain.isEmpty()) return CertificateResult.Error(CertificateResult.ErrorType.InvalidCertificatesReceived, null)
        return CertificateResult.Success(chain)
    }

    private companion object {
        const val TAG = "ClmCertificateProvider"
    }
}
