package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking

/** Result of a request sent through secure networking. */
sealed class SecureNetworkingResult {
    /** The server's answer; [responseData] is the response body. */
    data class SecureResponse(val responseData: ByteArray?) : SecureNetworkingResult()

    sealed class Error : SecureNetworkingResult() {
        abstract val description: String

        /** Secure networking was used before it was initialized. */
        data object NotConfigured : Error() {
            override val description: String
                get() = javaClass.simpleName
        }

        /** The server answered with an error status. */
        data class RequestDeniedError(val info: SecureNetworkingErrorInfo?) : Error() {
            fun getCode(): ServerErrorCode? = ServerErrorCode.fromErrorId(info?.errorId)

            override val description: String
                get() = info?.getDescription(getCode()) ?: javaClass.simpleName
        }

        /** The request failed before a server answer (network, parsing, ...). */
        data class OtherError(val exception: Exception, val info: SecureNetworkingErrorInfo? = null) : Error() {
            override val description: String
                get() = info?.getDescription() ?: exception.message ?: exception.javaClass.simpleName
        }
    }
}
