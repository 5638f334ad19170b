/*
 * Builds signed-message requests for a device certificate, a user certificate and session keys,
 * and sends them to resolved endpoint URLs. Each operation first derives a device id by signing
 * the software id plus the hardware id. It then wraps its payload and the matching request and
 * response codecs in a SecureRequest and passes it to requestSecureTransit, which hands the
 * exchange to SecureRequestHandler along with the access token provider. getSessionKeys also
 * decrypts the keys in a successful response into SessionKeys. Failures in deriving the device id,
 * reading the token or decrypting keys are returned as SecureNetworkResult variants rather than
 * thrown, and each returned result is logged.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

import android.content.Context
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.accesstoken.AccessTokenProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.Endpoint
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.ISecureNetworkingManager
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api.IKeyManagerFactoryProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api.INetworkClient
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.KeyUsage
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkURLConfig
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SessionKeys
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.SignedMessage
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.DeviceCertRequestPayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.DeviceCertResponsePayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.SessionKeyRequestPayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.SessionKeyResponsePayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.UserCertRequestPayload
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.payloads.UserCertResponsePayload
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.signedmessage_cryptointerface.ICryptoProvider
import com.fendaria.signedmessage_cryptointerface.IKeyResolver
import java.util.UUID

private const val LIMIT = 16

/**
 * The primary constructor takes a ready SecureRequestHandler, while the secondary constructor
 * builds one from its own arguments.
 */
class SecureNetworkManager(
    private val secureNetworkURLConfig: SecureNetworkURLConfig,
    private val accountId: String,
    private val accessTokenProvider: AccessTokenProvider,
    private val runtimeInfo: RuntimeInformation,
    private val keyResolver: IKeyResolver,
    private val cryptoProvider: ICryptoProvider,
    private val developerLogger: IDeveloperLogger,
    private val secureRequestHandler: SecureRequestHandler
) : ISecureNetworkingManager {

    /**
     * Builds the SecureRequestHandler from the same key resolver, crypto provider, logger and
     * account id. When networkClient is null, it creates a NetworkClient from the context and the
     * key manager factory provider.
     */
    constructor(
        secureNetworkURLConfig: SecureNetworkURLConfig,
        accountId: String,
        accessTokenProvider: AccessTokenProvider,
        runtimeInfo: RuntimeInformation,
        keyResolver: IKeyResolver,
        cryptoProvider: ICryptoProvider,
        keyManagerFactoryProvider: IKeyManagerFactoryProvider,
        developerLogger: IDeveloperLogger,
        context: Context,
        networkClient: INetworkClient? = null
    ) : this(
        secureNetworkURLConfig = secureNetworkURLConfig,
        accountId = accountId,
        accessTokenProvider = accessTokenProvider,
        runtimeInfo = runtimeInfo,
        keyResolver = keyResolver,
        cryptoProvider = cryptoProvider,
        developerLogger = developerLogger,
        secureRequestHandler = SecureRequestHandler(
            keyResolver,
            cryptoProvider,
            developerLogger,
            networkClient ?: NetworkClient(
                context,
                keyManagerFactoryProvider
            ),
            accountId
        )
    )

    /**
     * Requests a device certificate for the CSR from the MobileDeviceCert endpoint under
     * clmProxyBaseURL. Apart from the extra log line, the result of requestSecureTransit is
     * returned unchanged.
     */
    internal suspend fun getDeviceCert(
        csr: String,
        hardwareId: String,
        timeoutMs: Int = DEFAULT_REQUEST_TIMEOUT_MS
    ): SecureNetworkResult {
        // Any device id failure arrives here as a DeviceIdError and ends the call early as an
        // ArgumentError result instead of propagating.
        val deviceId = try {
            generateDeviceId(hardwareId, cryptoProvider, keyResolver)
        } catch (e: Exception) {
            return SecureNetworkResult.SignedMessageConstructionError.ArgumentError(e).also {
                developerLogger.i(logTag, "${it::class}${it.description}")
            }
        }

        val secureRequest = SecureRequest(
            Endpoint.MobileDeviceCert.resolvePkiURL(secureNetworkURLConfig.clmProxyBaseURL),
            DeviceCertRequestPayload(
                csr,
                hardwareId,
                deviceId,
                runtimeInfo
            ),
            DeviceCertRequestPayload.Companion,
            DeviceCertResponsePayload.Companion,
            KeyUsage.BAG
        )
        // Because useAccessToken is true, the handler receives accessTokenProvider; timeoutMs
        // defaults to 16000 ms.
        return requestSecureTransit(
            secureRequest = secureRequest,
            timeoutMs = timeoutMs,
            useAccessToken = true
        ).also {
            developerLogger.i(logTag, "${it::class}${it.description}")
        }
    }

    /**
     * Fetches session keys for sessionId from the SessionKeys endpoint under udpBaseURL. Unlike
     * the certificate calls, it reads an access token before sending and puts it inside the
     * payload. On success it turns the encrypted keys in the response into a SessionKeyResponse.
     */
    internal suspend fun getSessionKeys(
        sessionId: UUID,
        hardwareId: String,
        timeoutMs: Int = DEFAULT_REQUEST_TIMEOUT_MS
    ): SecureNetworkResult {
        val deviceId = try {
            generateDeviceId(hardwareId, cryptoProvider, keyResolver)
        } catch (e: Exception) {
            return SecureNetworkResult.SignedMessageConstructionError.ArgumentError(e).also {
                developerLogger.i(logTag, "${it::class}${it.description}")
            }
        }

        // A null token is turned into NullAccessTokenError, so it takes the same ArgumentError
        // path as an exception thrown by retrieveToken.
        val accessToken = try {
            accessTokenProvider.retrieveToken()
                ?: throw NullAccessTokenError("")
        } catch (e: Exception) {
            return SecureNetworkResult.SignedMessageConstructionError.ArgumentError(e).also {
                developerLogger.i(logTag, "${it::class}${it.description}")
            }
        }

        val secureRequest = SecureRequest(
            Endpoint.SessionKeys.resolvePkiURL(secureNetworkURLConfig.udpBaseURL),
            SessionKeyRequestPayload(
                sessionId,
                accessToken,
                hardwareId,
                deviceId,
                runtimeInfo
            ),
            SessionKeyRequestPayload.Companion,
            SessionKeyResponsePayload.Companion,
            KeyUsage.BAG
        )
        // Only a SecureResponse is post-processed here; any other result is logged and returned as
        // it is.
        when (val secureNetworkResult = requestSecureTransit(
            secureRequest = secureRequest,
            timeoutMs = timeoutMs,
            useAccessToken = true
        )) {
            is SecureNetworkResult.SecureResponse -> {
                // Generic types are erased at runtime, so this cast is not checked here. A payload
                // of the wrong type would only fail when response.payload is read as
                // SessionKeyResponsePayload inside the try below, and would then become a
                // TransformationError.
                @Suppress("UNCHECKED_CAST")
                val response = secureNetworkResult.signedMessage as SignedMessage<SessionKeyResponsePayload>
                // The three keys are declared outside the try so they can be used after it; each
                // path through the catch returns, so they are always assigned when the code
                // reaches SessionKeys.
                val encryptionKey: ByteArray
                val decryptionKey: ByteArray
                val signingKey: ByteArray
                try {
                    val sessionEncryptionKeyPayload: SessionKeyResponsePayload =
                        response.payload

                    val encryptedKeys = sessionEncryptionKeyPayload.sessionEncryptionKey
                    // The IV comes from the encryptionKey entry of the response header, not from
                    // the payload.
                    val keyInitializationVector = response.header.encryptionKey.iv

                    // Encryption and decryption keys are both derived from the same encrypted session key
                    encryptionKey = cryptoProvider.decryptToEncryptionKey(encryptedKeys, keyInitializationVector)
                    decryptionKey = cryptoProvider.decryptToDecryptionKey(encryptedKeys, keyInitializationVector)
                    // The signing key is decrypted from the separate sessionSigningKey field, but
                    // it reuses the same IV as the other two keys.
                    signingKey = cryptoProvider.decryptToSigningKey(response.payload.sessionSigningKey, keyInitializationVector)
                } catch (e: Exception) {
                    // Any failure while reading the payload or decrypting keys becomes a
                    // TransformationError that carries the parsed response and the exception.
                    val error = SecureNetworkResult.SessionKeyError.TransformationError(response, e)
                    developerLogger.i(logTag, "${error::class}"
                            + error.description
                    )
                    return error
                }

                val sessionKeys = SessionKeys(
                    sessionId,
                    encryptionKey,
                    decryptionKey,
                    signingKey
                )

                // The success result bundles the raw server response, the typed signed message and
                // the decrypted SessionKeys.
                return SecureNetworkResult.SessionKeyResponse(
                    secureNetworkResult.serverResponse,
                    response,
                    sessionKeys
                ).also {
                    developerLogger.i(logTag, "${it::class}${it.description}")
                }
            }

            else -> return secureNetworkResult.also {
                developerLogger.i(logTag, "${it::class}${it.description}")
            }
        }
    }

    /**
     * Follows the same flow as getDeviceCert, but uses the UserCert endpoint under clmProxyBaseURL
     * and the UserCert payload codecs.
     */
    internal suspend fun getUserCert(
        csr: String,
        hardwareId: String,
        timeoutMs: Int = DEFAULT_REQUEST_TIMEOUT_MS
    ): SecureNetworkResult {
        val deviceId = try {
            generateDeviceId(hardwareId, cryptoProvider, keyResolver)
        } catch (e: Exception) {
            return SecureNetworkResult.SignedMessageConstructionError.ArgumentError(e).also {
                developerLogger.i(logTag, "${it::class}${it.description}")
            }
        }

        val secureRequest = SecureRequest(
            Endpoint.UserCert.resolvePkiURL(secureNetworkURLConfig.clmProxyBaseURL),
            UserCertRequestPayload(
                csr,
                hardwareId,
                deviceId,
                runtimeInfo
            ),
            UserCertRequestPayload.Companion,
            UserCertResponsePayload.Companion,
            KeyUsage.BAG
        )
        return requestSecureTransit(
            secureRequest = secureRequest,
            timeoutMs = timeoutMs,
            useAccessToken = true
        ).also {
            developerLogger.i(logTag, "${it::class}${it.description}")
        }
    }

    /**
     * Thrown by generateDeviceId to wrap any failure; callers catch it as a general Exception.
     */
    class DeviceIdError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

    // The device id is the first 16 bytes of a signature over the software id followed by the hardware id.
    private suspend fun generateDeviceId(s1HardwareIdOrCsr: String, cryptoProvider: ICryptoProvider, keyResolver: IKeyResolver): String {
        try {
            // The two ids are joined with no separator and encoded as UTF-8; for example, software
            // id "ab" and hardware id "cd" lead to signing the bytes of "abcd".
            val toBeSigned = "${keyResolver.getSoftwareId()}$s1HardwareIdOrCsr".toByteArray()
            val signature = cryptoProvider.sign(
                keyResolver.getEngineSigningKeyId(),
                toBeSigned
            )
            // A null signature throws NullPointerException here, and the catch below wraps it. If
            // the signature is shorter than 16 bytes, copyOf pads it with zero bytes.
            val truncatedSignature = signature!!.copyOf(16)
            // Sixteen bytes make 128 bits, which need 22 Base64 characters before any padding.
            return Base64URLHelper.encodeToString(truncatedSignature)
        } catch (e: Exception) {
            // The original exception is kept as the cause, so the ArgumentError built by the
            // caller still carries the root failure.
            throw DeviceIdError(cause = e)
        }
    }

    /**
     * This is the common send path for all three operations. When useAccessToken is false the
     * handler receives null instead of the provider; every caller in this class passes true.
     */
    internal suspend fun <P : Any, R> requestSecureTransit(
        secureRequest: SecureRequest<P, R>,
        timeoutMs: Int = DEFAULT_REQUEST_TIMEOUT_MS,
        useAccessToken: Boolean = true
    ): SecureNetworkResult {
        // Logs the payload's simple class name followed by the request path before sending.
        developerLogger.i(
            logTag,
            "${secureRequest.payload::class.java.simpleName}${secureRequest.path}"
        )
        return secureRequestHandler.sendRequest(
            secureRequest,
            timeoutMs,
            if (useAccessToken) accessTokenProvider else null
        ).also {
            developerLogger.i(logTag, "${it::class}${it.description}")
        }
    }

    companion object {
        /**
         * 16000 ms is 16 seconds; it is the default timeout for every request method in this
         * class.
         */
        const val DEFAULT_REQUEST_TIMEOUT_MS = 16000
        private val logTag = ""
    }
}
