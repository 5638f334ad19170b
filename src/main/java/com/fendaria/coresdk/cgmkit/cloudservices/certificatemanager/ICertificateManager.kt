/*
 * Declares the contract for user and device certificates: accepting the networking and bulk data
 * dependencies, loading certificates through suspending calls that return a CertificateResult, and
 * exposing chains, status and key managers. It also declares signing with the device key and
 * checking signatures against a certificate.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.SecureNetworkManager
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import javax.net.ssl.KeyManager

interface ICertificateManager {
    companion object {
        /**
         * 16000 ms is 16 seconds, the timeout both load methods use when none is passed.
         */
        const val DEFAULT_NETWORK_TIMEOUT_MILLIS = 16000L
    }

    fun initializeNetworking(secureNetworkManager: SecureNetworkManager)
    fun setBulkDataManager(bulkDataManager: IBulkDataManager)
    fun deleteAllCerts()
    fun checkChallengeWithCertificate(certificate: ByteArray, challenge: ByteArray, signature: ByteArray): Boolean
    /**
     * The result is nullable, so callers must handle getting no signature back.
     */
    fun signWithDeviceKey(data: ByteArray): ByteArray?
    suspend fun loadUserCertificates(networkTimeoutMillis: Long = DEFAULT_NETWORK_TIMEOUT_MILLIS, isReLoadingTimeNeeded: Boolean = false, forceApsCertificateRenewal: Boolean = false): CertificateResult
    /**
     * With no arguments, this uses a 16000 ms timeout and leaves both flags false.
     */
    suspend fun loadDeviceCertificates(networkTimeoutMillis: Long = DEFAULT_NETWORK_TIMEOUT_MILLIS, isReLoadingTimeNeeded: Boolean = false, forceApsCertificateRenewal: Boolean = false): CertificateResult
    fun getUserCertificateChain(): List<ByteArray>?
    fun getDeviceCertificateChain(): List<ByteArray>?
    fun getUserKeyManagers(): Array<KeyManager>
    val userCertificateStatus: CertificateStatus
    val deviceCertificateStatus: CertificateStatus
    fun validateCertificateChain(certificateChain: List<ByteArray>, certificateType: CertificateType): Boolean
}
