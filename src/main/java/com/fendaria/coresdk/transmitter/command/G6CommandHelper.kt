/*
 * Sends read-only queries to a transmitter and returns typed responses. Each method builds a
 * TxCommand, runs it with the stored bleCommunication against the current endpoint, checks the
 * result with validateResponse, then turns the raw response into a record of the requested class
 * through createRecord. Both properties are mutable and read at call time, so the link or endpoint
 * can be attached or swapped later. The methods share no other state and need no call order.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.blecommunication.Endpoint
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication

// Every query returns null when no BLE communication is set or the response fails validation.
@ExperimentalUnsignedTypes
class G6CommandHelper(
    override var endpoint: Endpoint,
    var bleCommunication: IBleCommunication? = null
) : IG6Commands {

    /**
     * The ?.let binds the link once as it, so reassigning bleCommunication while execute is
     * suspended does not change the link this call uses.
     */
    override suspend fun getBatteryStatus(): BatteryInfoResponse? = bleCommunication?.let {
        val result = TxCommand.BatteryStatus().execute(it, endpoint)
        if (result.validateResponse())
            // The cast is to a nullable type, so a null record comes back as null, while a record
            // of another class would throw ClassCastException.
            result.createRecord(
                BatteryInfoResponse::class,
                result.response!!
            ) as BatteryInfoResponse?
        else null
    }

    override suspend fun getBounds(): G6BoundsResponse? = bleCommunication?.let {
        val result = TxCommand.G6Bounds().execute(it, endpoint)
        if (result.validateResponse())
            result.createRecord(
                G6BoundsResponse::class,
                result.response!!
            ) as G6BoundsResponse?
        else null
    }

    override suspend fun getClientSessionEvent(eventType: EventType): ClientSessionEventResponse? =
        bleCommunication?.let {
            // This is the only query that takes an argument, and it passes eventType into the
            // command it builds.
            val result = TxCommand.ClientSessionEvent(eventType).execute(it, endpoint)
            if (result.validateResponse())
                result.createRecord(
                    ClientSessionEventResponse::class,
                    result.response!!
                ) as ClientSessionEventResponse?
            else null
        }

    override suspend fun getEgv(): EgvResponse? = bleCommunication?.let {
        val result = TxCommand.Egv().execute(it, endpoint)
        if (result.validateResponse())
            result.createRecord(
                EgvResponse::class,
                result.response!!
            ) as EgvResponse?
        else null
    }

    override suspend fun getTxExtendedVersion(): TxVersionExtendedResponse? =
        bleCommunication?.let {
            // The extended version uses its own command and response class, separate from the
            // plain version query further down.
            val result = TxCommand.TransmitterVersionExtended().execute(it, endpoint)
            if (result.validateResponse())
                result.createRecord(
                    TxVersionExtendedResponse::class,
                    result.response!!
                ) as TxVersionExtendedResponse?
            else null
        }

    override suspend fun getTxTime(): TxTimeResponse? = bleCommunication?.let {
        val result = TxCommand.TransmitterTime().execute(it, endpoint)
        if (result.validateResponse())
            // This is the same validate-then-build pattern written on one line, and it casts to
            // TxTimeResponse.
            result.createRecord(TxTimeResponse::class, result.response!!) as TxTimeResponse?
        else null
    }

    override suspend fun getTxVersion(): TxVersionResponse? = bleCommunication?.let {
        val result = TxCommand.TransmitterVersion().execute(it, endpoint)
        if (result.validateResponse())
            result.createRecord(
                TxVersionResponse::class,
                result.response!!
            ) as TxVersionResponse?
        else null
    }
}
