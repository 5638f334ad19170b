package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.BulkDataUserActivity
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.SecureNetworkManager
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.osservices.keystore.IPKIKeystoreManager
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManager
import javax.net.ssl.X509KeyManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/***
 * Manages the root, device and user certificates held in the KeyStore.
 *
 * The expiration check is done on every call for that certificate chain from the KeyStore.
 */

internal class CertificateManager(
    internal val coroutineScope: CoroutineScope,
    internal val developerLogger: IDeveloperLogger,
    internal val keyStoreManager: IPKIKeystoreManager,
    derEncodedRootCertificate: ByteArray,
    internal val repository: ICertificateManagerRepository,
    private val certificateExpirationWindowMillis: Long = DEFAULT_EXPIRATION_WINDOW_MILLIS,
    internal val expiringCertRequestRateMillis: Long = DEFAULT_REQUEST_RATE_MILLIS,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ICertificateManager {
    internal val securityHelper: ISecurityHelper =
        SecurityHelper(developerLogger)

    // Trust anchor for chain validation, decoded from the DER bytes passed in
    internal val rootCertificate: X509Certificate =
        securityHelper.decodeCertificate(derEncodedRootCertificate)
            ?: throw CertificateException(ENCODED_TEXT_A)

    internal var bulkDataManager: IBulkDataManager? = null
    internal var certificateProvider: ICertificateProvider? = null
    internal var metadata: CertificateMetadata = CertificateMetadata()
        @Synchronized get
        @Synchronized set

    internal val timeProvider: ITimeProvider
        get() = InjectedValues.get<ITimeProvider>()

    init {
        // Checks the root certificate stored in the keystore against the one passed in. If it is missing or they don't match, clears all certificates for the device and stores the root certificate again.
        if (keyStoreManager.getCertificate(ENCODED_TEXT_B) != rootCertificate) {
            developerLogger.i(ENCODED_TEXT_A, ENCODED_TEXT_A)
            deleteAllCerts()
        }

        developerLogger.d(ENCODED_TEXT_A, ENCODED_TEXT_A + rootCertificate)

        coroutineScope.launch(dispatcher) {
            repository.getCertificateMetadataPublisher().collect { metadata = it }
        }
    }

    override fun getDeviceCertificateChain(): List<ByteArray>? {
        // The chain is assumed to be in increasing order, thus need to be reversed.
        keyStoreManager.getCertificateChain(metadata.deviceKeyAlias)?.takeIf { it.isNotEmpty() }?.reversed()?.map {
            it.encoded
        }?.let {
            return it
        }
        return null
    }

    override fun getUserCertificateChain(): List<ByteArray>? = keyStoreManager.getCertificateChain(metadata.userKeyAlias)?.takeIf { it.isNotEmpty() }?.reversed()?.map {
        it.encoded
    }

    override val deviceCertificateStatus: CertificateStatus get() =
        certificateStatus(keyStoreManager.getCertificateChain(metadata.deviceKeyAlias)).also {
            developerLogger.i(ENCODED_TEXT_A, ENCODED_TEXT_A + it)
        }

    override val userCertificateStatus: CertificateStatus get() =
        certificateStatus(keyStoreManager.getCertificateChain(metadata.userKeyAlias)).also {
            developerLogger.i(ENCODED_TEXT_A, ENCODED_TEXT_A + it)
        }

    private fun certificateStatus(chain: List<Certificate>?): CertificateStatus {
        val chainData = chain ?: return CertificateStatus.NonePresent
        if (chainData.isEmpty()) {
            return CertificateStatus.NonePresent
        }

        val cert = chainData.first() as X509Certificate
        val currentTime = timeProvider.currentTime.epochTime
        return try {
            cert.checkValidity(Date(currentTime))

            if (currentTime > cert.notAfter.time - certificateExpirationWindowMillis) {
                CertificateStatus.AboutToExpire
            } else {
                CertificateStatus.Valid
            }
        } catch (e: CertificateException) {
            CertificateStatus.Expired
        }
    }

    /**
     * True while the first certificate stored under [keyAlias] is still more than
     * [RENEWAL_THRESHOLD_DAYS] days away from its expiry.
     */
    internal fun isNewHardwareIdRequired(keyAlias: String): Boolean {
        val chain = keyStoreManager.getCertificateChain(keyAlias)
        if (chain != null && chain.isNotEmpty()) {
            val cert = chain[0] as X509Certificate
            val renewalTime = cert.notAfter.time - TimeUnit.DAYS.toMillis(RENEWAL_THRESHOLD_DAYS)
            return timeProvider.currentTime.epochTime < renewalTime
        }
        return false
    }

    override fun getUserKeyManagers(): Array<KeyManager> {
        return keyStoreManager.keyManagerFactory.keyManagers.also { keyManagers ->
            keyManagers.forEachIndexed { index, keyManager ->
                if (keyManager is X509KeyManager) {
                    keyManagers[index] = FixedAliasKeyManager(keyManager, metadata.userKeyAlias)
                }
            }
        }
    }

    override fun initializeNetworking(secureNetworkManager: SecureNetworkManager) {
        certificateProvider = ClmCertificateProvider(
            keyStoreManager,
            securityHelper,
            secureNetworkManager,
            developerLogger
        )
    }

    override fun validateCertificateChain(certificateChain: List<ByteArray>, certificateType: CertificateType): Boolean {
        val decodedCertChain = certificateChain.map {
            securityHelper.decodeCertificate(it) ?: run {
                developerLogger.w(ENCODED_TEXT_A, ENCODED_TEXT_A)
                return false
            }
        }.reversed()

        return securityHelper.validateCertificateChain(
            certificateChain = decodedCertChain,
            trustedCertificate = rootCertificate,
            certificateType = certificateType
        )
    }

    /**
     * Signs the [data] buffer with device private key and returns signature
     */
    override fun signWithDeviceKey(data: ByteArray): ByteArray? {
        developerLogger.i(ENCODED_TEXT_A, ENCODED_TEXT_A + metadata.deviceKeyAlias)
        val privateKey = keyStoreManager.getPrivateKey(metadata.deviceKeyAlias) ?: run {
            developerLogger.w(ENCODED_TEXT_A, ENCODED_TEXT_A)
            return null
        }
        return securityHelper.signData(data, privateKey)
    }

    /** Checks the signature against the given certificate's public key. */
    override fun checkChallengeWithCertificate(certificate: ByteArray, challenge: ByteArray, signature: ByteArray): Boolean {
        val trustedCert = securityHelper.decodeCertificate(certificate) ?: run {
            developerLogger.w(ENCODED_TEXT_A, ENCODED_TEXT_A)
            return false
        }
        return securityHelper.verifySignature(trustedCert.publicKey, challenge, signature)
    }

    /**
     * Deletes all certificates and key pairs, then stores the root certificate again
     */
    override fun deleteAllCerts() {
        developerLogger.i(ENCODED_TEXT_A, ENCODED_TEXT_A)
        keyStoreManager.deleteTrustedCertificate(ENCODED_TEXT_A)
        keyStoreManager.deleteKeyPair(metadata.deviceKeyAlias)
        keyStoreManager.deleteKeyPair(metadata.userKeyAlias)
        keyStoreManager.addTrustedCertificate(ENCODED_TEXT_A, rootCertificate)
    }

    /**
     * Set the BulkDataManager interface object for logging the certificate user alerts
     * @param bulkDataManager the IBulkDataManager to use for sending alerts to the bulk data pipeline
     */
    override fun setBulkDataManager(bulkDataManager: IBulkDataManager) {
        this.bulkDataManager = bulkDataManager
    }

    suspend fun getDeviceCertLastLoadTime(): Long {
        return (repository.getMetadata() ?: CertificateMetadata()).loadingTime ?: 0L
    }

    /**
     * Loads the device certificates.
     *
     * @param networkTimeoutMillis network timeout for certificate exchange
     * @param isReLoadingTimeNeeded passed on to the certificate load request
     * @param forceApsCertificateRenewal passed on to the certificate load request
     */
    override suspend fun loadDeviceCertificates(networkTimeoutMillis: Long, isReLoadingTimeNeeded: Boolean, forceApsCertificateRenewal: Boolean): CertificateResult {
        return loadCertificates(networkTimeoutMillis, isReLoadingTimeNeeded, CertificateType.MobileDevice, forceApsCertificateRenewal).await()
    }

    /**
     * Loads the user certificates.
     *
     * @param networkTimeoutMillis network timeout for certificate exchange
     * @param isReLoadingTimeNeeded passed on to the certificate load request
     * @param forceApsCertificateRenewal passed on to the certificate load request
     */
    override suspend fun loadUserCertificates(networkTimeoutMillis: Long, isReLoadingTimeNeeded: Boolean, forceApsCertificateRenewal: Boolean): CertificateResult {
        return loadCertificates(networkTimeoutMillis, isReLoadingTimeNeeded, CertificateType.User, forceApsCertificateRenewal).await()
    }

    /**
     * Returns the active load request for [certificateType], or starts a new one, so that only one
     * request per certificate type runs at a time.
     *
     * @param networkTimeoutMillis network timeout for certificate exchange
     * @param isReLoadingTimeNeeded passed on to the certificate load request
     * @param forceApsCertificateRenewal passed on to the certificate load request
     */
    private suspend fun loadCertificates(
        networkTimeoutMillis: Long,
        isReLoadingTimeNeeded: Boolean,
        certificateType: CertificateType,
        forceReload: Boolean = false,
    ): Deferred<CertificateResult> {
        certLoadMutex.withLock {
            val certDeferredRequest = certRequestMap[certificateType]
            return if (certDeferredRequest != null && certDeferredRequest.isActive) {
                certDeferredRequest
            } else {
                val request = coroutineScope.async {
                    LoadCertResultBlock(this@CertificateManager, certificateType, forceReload, networkTimeoutMillis, isReLoadingTimeNeeded)
                        .run(this)
                }.also {
                    certRequestMap[certificateType] = it
                }
                request
            }
        }
    }

    internal suspend fun onUserCertificateChainUpdated(certificates: List<X509Certificate>) {
        val certEncoding = certificates.map {
            it.encoded
        }
        val encodedCerts = certEncoding.first()
        val encodedCert = Base64.getEncoder().encodeToString(encodedCerts)
        val encodedCertJson = JsonHelper.toJsonWithDateFormat(encodedCert)
        val certificateUserAlert = CertificateUserAlert(encodedCertJson)
        val userActivity = BulkDataUserActivity(
            timestamp = Date(timeProvider.currentTime.epochTime),
            userActivityType = ENCODED_TEXT_A,
            data = JsonHelper.toJsonWithDateFormat(certificateUserAlert),
            userActivitySubType = ENCODED_TEXT_A
        )
        val manager = bulkDataManager
        if (manager == null) {
            developerLogger.d(
                ENCODED_TEXT_A,
                ENCODED_TEXT_A + userActivity
            )
        } else {
            manager.addBulkData(userActivity)
        }
    }

    companion object {
        private const val ENCODED_TEXT_A = ""
        private const val ENCODED_TEXT_B = ""

        internal const val DEFAULT_EXPIRATION_WINDOW_DAYS = 30L
        private val DEFAULT_EXPIRATION_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(DEFAULT_EXPIRATION_WINDOW_DAYS)

        private const val RENEWAL_THRESHOLD_DAYS: Long = 90L
        private const val DEFAULT_REQUEST_RATE_HOURS: Long = 24L
        private val DEFAULT_REQUEST_RATE_MILLIS = TimeUnit.HOURS.toMillis(DEFAULT_REQUEST_RATE_HOURS)
        private val certLoadMutex = Mutex()
        internal var certRequestMap = ConcurrentHashMap<CertificateType, Deferred<CertificateResult>>()
    }
}
