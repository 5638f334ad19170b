package com.fendaria.coresdk.g7txkit.txservice

import com.fendaria.coresdk.transmitterG7.protocol.SystemTimeProtocol
import java.util.Date

/**
 * System Time Provider that adapts from the core time manager to the transmitter g7 use.
 */
internal class SystemTimeProviderAdapter(private val factory: TxManagerFactory) : SystemTimeProtocol {
    override fun date(): Date {
        // Date(Long) expects milliseconds since the Unix epoch, so epochTime must be in
        // milliseconds.
        return Date(factory.timeProvider.currentTime.epochTime)
    }
}
