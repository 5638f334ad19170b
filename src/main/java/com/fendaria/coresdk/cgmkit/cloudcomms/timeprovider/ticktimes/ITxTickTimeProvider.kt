package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// Missing from the first commit: written from its implementations (g6 TxTickTimeProvider, g7 publisher) and callers.
/** Publishes the transmitter's tick times (epoch ms) as the transmitter reports them. */
interface ITxTickTimeProvider {
    val txTickTimeMutableSharedFlow: MutableSharedFlow<Long>

    val txTickTimeFlow: SharedFlow<Long>
        get() = txTickTimeMutableSharedFlow.asSharedFlow()
}
