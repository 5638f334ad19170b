/*
 * Holds the suspended state of the one-argument repository.getSensorReadings overload and
 * re-enters that overload when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.g7txkit.persistence.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetSensorReadingsDefaultContinuation(
    val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    var L0: Any? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * Stores the resumed value and flags label with Int.MIN_VALUE before calling the one-argument
     * getSensorReadings again.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label.or(Int.MIN_VALUE)
        return repository.getSensorReadings(null, this)
    }
}
