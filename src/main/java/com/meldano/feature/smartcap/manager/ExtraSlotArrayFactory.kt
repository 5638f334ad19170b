/*
 * Builds the buffer combineInternal fills with the latest SmartCapType and count pair from each
 * flow.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import kotlinx.coroutines.flow.Flow

private class ExtraSlotArrayFactory(
    private val flowArray: Array<Flow<Pair<SmartCapType, Int>>>
) : () -> Array<Pair<SmartCapType, Int>?> {

    override fun invoke(): Array<Pair<SmartCapType, Int>?> {
        // One slot per source flow, each null until that flow has emitted.
        return arrayOfNulls(flowArray.size)
    }
}
