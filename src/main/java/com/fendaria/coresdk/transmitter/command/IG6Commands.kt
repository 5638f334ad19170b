/*
 * Suspending queries for transmitter time, versions, bounds, Egv, battery and client session
 * events, sent through a mutable endpoint; every result type is nullable, so callers must handle
 * absent responses.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.blecommunication.Endpoint

@ExperimentalUnsignedTypes
interface IG6Commands {
    var endpoint: Endpoint

    suspend fun getTxTime(): TxTimeResponse?

    suspend fun getTxVersion() : TxVersionResponse?

    suspend fun getTxExtendedVersion():TxVersionExtendedResponse?

    suspend fun getBounds():G6BoundsResponse?

    suspend fun getEgv(): EgvResponse?

    suspend fun getBatteryStatus():BatteryInfoResponse?

    suspend fun getClientSessionEvent(eventType: EventType):ClientSessionEventResponse?
}
