/*
 * Holds the shared flow of transmitter tick times. New collectors get the latest value replayed,
 * and when the buffer is full the oldest value is dropped, so emitters never suspend.
 */
package com.fendaria.coresdk.g7txkit.g7core

import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class G7CoreTxTickTimePublisher : ITxTickTimeProvider {

    override val txTickTimeMutableSharedFlow: MutableSharedFlow<Long> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
