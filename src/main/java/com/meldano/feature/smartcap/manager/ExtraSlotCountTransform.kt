/*
 * Converts an array of SmartCapType and count pairs into SmartCapExtraSlotCount objects and emits
 * them together as one list to the given collector.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import kotlinx.coroutines.flow.FlowCollector

private class ExtraSlotCountTransform {

    suspend operator fun invoke(
        c: FlowCollector<List<SmartCapExtraSlotCount>>,
        values: Array<Pair<SmartCapType, Int>>
    ) {
        // The emitted list keeps the order of values, and an empty array emits an empty list.
        values.map {
            SmartCapExtraSlotCount(
                it.first,
                it.second
            )
        }.let {
            c.emit(it)
        }

    }
}
