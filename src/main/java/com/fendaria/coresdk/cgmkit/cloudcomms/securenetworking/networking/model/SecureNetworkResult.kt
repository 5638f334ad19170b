package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.signedmessage.SignedMessage

// Missing from the first commit: the results its callers build and match (SecureNetworkManager,
// PKISessionKeyProvider, INetworkClient, the Volley error listener).
/** Outcome of a request sent as a signed message. */
sealed class SecureNetworkResult {
    /** The failure behind an error result; null for a response. */
    open val cause: Throwable? get() = null

    /** The result for the developer log. */
    open val description: String
        get() = javaClass.simpleName + (cause?.let { ": $it" } ?: "")

    /** The server answered with a signed message. */
    data class SecureResponse(
        val serverResponse: NetworkResult.Success,
        val signedMessage: SignedMessage<*>
    ) : SecureNetworkResult()

    /** The session keys answer, with the keys taken out of it. */
    data class SessionKeyResponse(
        val serverResponse: NetworkResult.Success,
        val signedMessage: SignedMessage<*>,
        val sessionKeys: SessionKeys
    ) : SecureNetworkResult()

    /** What the HTTP exchange itself gave. */
    sealed class NetworkResult : SecureNetworkResult() {
        /** The response body. */
        data class Success(val body: String) : NetworkResult()

        /** The request failed before a response (any other network failure). */
        open class Error(override val cause: Throwable?) : NetworkResult() {
            /** The server refused the client's credentials. */
            class AuthError(cause: Throwable?) : Error(cause)

            /** No answer within the request's timeout. */
            class TimeoutError(cause: Throwable?) : Error(cause)
        }
    }

    /** The HTTP request could not be built. */
    open class RequestConstructionError(override val cause: Throwable?) : SecureNetworkResult()

    /** The signed message could not be built. */
    open class SignedMessageConstructionError(override val cause: Throwable?) : SecureNetworkResult() {
        /** An argument of the message (ids, token) could not be made. */
        class ArgumentError(cause: Throwable?) : SignedMessageConstructionError(cause)
    }

    /** The answer was no readable signed message. */
    open class SignedMessageParsingError(override val cause: Throwable?) : SecureNetworkResult()

    /** The session keys could not be taken out of the answer. */
    open class SessionKeyError(override val cause: Throwable?) : SecureNetworkResult() {
        class TransformationError(val response: SignedMessage<*>, cause: Throwable?) : SessionKeyError(cause)
    }
}
