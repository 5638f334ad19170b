/*
 * Declares the suspending network calls for customer messages: fetching them, posting an event,
 * acknowledging them and registering a Firebase token. Each call returns a Result whose failure
 * side is a SecureNetworkingResult.Error. The three write calls return a String on success.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.AcknowledgeMessageRequest
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.CreateEventRequest
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.GetMessageRequest
import com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models.GetMessagesResponse

interface ICustomerMessageManager {
    /**
     * Success yields an array of response objects for the request, not a single object.
     */
    suspend fun getCustomerMessages(messageRequest: GetMessageRequest): Result<Array<GetMessagesResponse>, SecureNetworkingResult.Error>
    suspend fun postMessageEvent(
        createEventRequest: CreateEventRequest
    ): Result<String, SecureNetworkingResult.Error>
    suspend fun acknowledgeMessages(
        acknowledgeMessageRequest: AcknowledgeMessageRequest
    ): Result<String, SecureNetworkingResult.Error>
    /**
     * Unlike the other calls, this one takes three plain strings instead of a request model.
     */
    suspend fun updateFirebaseToken(
        deviceId: String,
        token: String,
        projectId: String
    ): Result<String, SecureNetworkingResult.Error>
}
