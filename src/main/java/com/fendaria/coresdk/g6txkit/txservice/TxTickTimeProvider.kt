/*
 * Publishes transmitter tick times on a shared flow that replays the latest value to each new
 * collector.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class TxTickTimeProvider : ITxTickTimeProvider {

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends; a newer tick displaces the buffered one
     * even if collectors lag.
     */
    override val txTickTimeMutableSharedFlow: MutableSharedFlow<Long> =
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
}
