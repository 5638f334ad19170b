package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.accesstoken.AccessTokenProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api.INetworkClient
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureRequest
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.signedmessage_cryptointerface.ICryptoProvider
import com.fendaria.signedmessage_cryptointerface.IKeyResolver

// Missing from the first commit: the constructor and call SecureNetworkManager uses. The signed-message wire format
// (header layout, what is signed and encrypted with which key) is not in the first commit, so no message can be
// built: every request ends in a SignedMessageConstructionError, which the callers log and report as a processing
// error (the requests stop there, as pairing stops at the hidden curve name).
/** Sends a [SecureRequest] as a signed message through the [networkClient] and reads the signed answer. */
class SecureRequestHandler(
    private val keyResolver: IKeyResolver,
    private val cryptoProvider: ICryptoProvider,
    private val developerLogger: IDeveloperLogger,
    private val networkClient: INetworkClient,
    private val accountId: String
) {
    suspend fun <P, R> sendRequest(
        secureRequest: SecureRequest<P, R>,
        timeoutMs: Int,
        accessTokenProvider: AccessTokenProvider?
    ): SecureNetworkResult = SecureNetworkResult.SignedMessageConstructionError(
        UnsupportedOperationException("signed message format unavailable: " + secureRequest.path)
    )
}
