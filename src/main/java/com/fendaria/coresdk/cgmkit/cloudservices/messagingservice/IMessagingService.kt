/*
 * Declares the messaging operations, keyed by campaign, that callers use. Fetching returns a
 * Result of CustomerMessage array, while every action returns a MessagingServiceError value
 * directly, so callers must inspect that value.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.CustomerMessage
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.CustomerMessageEvent
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.MessagingServiceError

interface IMessagingService : Injectable {
    /**
     * All three codes are required strings, with no defaults.
     */
    suspend fun getCustomerMessages(
        languageCode: String,
        regionCode: String,
        camsCountryCode: String
    ): Result<Array<CustomerMessage>, MessagingServiceError>
    suspend fun postMessageEvent(id: String, event: CustomerMessageEvent): MessagingServiceError
    suspend fun completeMessage(campaignId: String): MessagingServiceError
    suspend fun snoozeMessage(campaignId: String): MessagingServiceError
    suspend fun setMessageDisplayed(campaignId: String): MessagingServiceError
    /**
     * This is the only member that does not suspend, so it can run outside a coroutine.
     */
    fun isSnoozeAllowed(message: CustomerMessage): Boolean
    suspend fun updateFirebaseToken(deviceId: String, token: String, projectId: String): MessagingServiceError
}
