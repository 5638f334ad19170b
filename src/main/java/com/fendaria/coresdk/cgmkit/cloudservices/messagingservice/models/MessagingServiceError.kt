package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

/**
 * Base class with specific errors that can occur inside of MessagingService.
 */
sealed class MessagingServiceError : Exception() {
    /**
     * Contains the [SecureNetworkingResult.Error] returned by secure networking.
     */
    data class SecureNetworkingError(
        val secureNetworkingResult: SecureNetworkingResult.Error
    ) : MessagingServiceError()

    /**
     * Contains the [Exception] that happened during a database operation.
     */
    data class DBError(val dbError: Exception) : MessagingServiceError()

    /**
     * Raised for a customer message event that is not valid.
     */
    object InvalidCustomerMessageEventError : MessagingServiceError()
}
