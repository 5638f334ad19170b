/*
 * Defines the operations on one peripheral: capability checks, bonding, subscribing, reading,
 * writing, timed receiving, request-then-stream exchanges and RSSI reads. Most calls suspend and
 * return a nullable result, and most declare BleException through @Throws for Java callers. A
 * write names a separate acknowledgement endpoint and a timeout, so a request and its reply may
 * travel on different characteristics. A stream request can likewise send on one endpoint and
 * collect from another.
 */
package com.fendaria.coresdk.blecommunication.protocol

import com.fendaria.coresdk.blecommunication.BleCharacteristicProperty
import com.fendaria.coresdk.blecommunication.BleResponse
import com.fendaria.coresdk.blecommunication.Endpoint
import com.fendaria.coresdk.blecommunication.RssiReadResult
import com.fendaria.coresdk.blecommunication.StreamingResponse
import com.fendaria.coresdk.blecommunication.SubscriptionType
import com.fendaria.coresdk.blecommunication.error.BleException

interface IBleCommunication {

    val isConnected: Boolean

    /**
     * Reports whether an endpoint offers a given characteristic property, so callers can check it
     * before picking an operation.
     */
    fun supports(
        endpoint: Endpoint,
        property: BleCharacteristicProperty,
    ): Boolean

    // Bonding API
    @Throws(BleException::class)
    suspend fun bond(): Boolean?
    fun setAutoSetPinCode(pairingPinCode: String)
    suspend fun awaitBondFromPeripheral(timeoutMillis: Long): Boolean?

    // Low level comm
    @Throws(BleException::class)
    suspend fun subscribe(endpoint: Endpoint, subscriptionType: SubscriptionType = SubscriptionType.Indication): Boolean?
    @Throws(BleException::class)
    suspend fun unsubscribe(endpoint: Endpoint): Boolean?

    @Throws(BleException::class)
    suspend fun read(endpoint: Endpoint): BleResponse?

    @Throws(BleException::class)
    suspend fun write(
        endpoint: Endpoint,
        data: ByteArray,
        ackEndpoint: Endpoint,
        timeoutMillis: Long,
    ): BleResponse?

    @Throws(BleException::class)
    suspend fun writeWithoutResponse(
        endpoint: Endpoint,
        data: ByteArray,
    )

    @ExperimentalUnsignedTypes
    @Throws(BleException::class)
    suspend fun receive(endpoint: Endpoint, timeoutMillis: Long, expectedSize: UInt): BleResponse?

    @ExperimentalUnsignedTypes
    @Throws(BleException::class)
    suspend fun stream(
        endpoint: Endpoint,
        request: ByteArray,
        streamEndpoint: Endpoint,
        streamData: ByteArray? = null,
        timeoutMillis: Long,
        expectedSize: ((BleResponse) -> UInt)? = null,
    ): StreamingResponse?

    suspend fun readRemoteRssi(rssiReadResult: RssiReadResult)
}
