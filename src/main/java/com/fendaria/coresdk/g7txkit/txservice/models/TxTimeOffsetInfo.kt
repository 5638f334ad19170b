package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.minus
import java.util.concurrent.TimeUnit

internal data class TxTimeOffsetInfo(
    // The TX time in milliseconds
    internal val txTimeMillis: UInt,
    // The calculated time at which the TX time was received
    internal val txTimeReceived: CalculatedTime
) {
    val activatedOnTime: CalculatedTime get() = txTimeReceived - txTimeMillis.toLong()
    val txTimeSec: UInt get() = TimeUnit.MILLISECONDS.toSeconds(txTimeMillis.toLong()).toUInt()
}
