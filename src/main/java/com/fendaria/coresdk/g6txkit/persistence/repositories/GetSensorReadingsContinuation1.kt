package com.fendaria.coresdk.g6txkit.persistence.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetSensorReadingsContinuation1(
    val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var other: Any? = null

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // sets the sign bit; marks that the repository call resumes from this continuation
        this.label = this.label + Int.MIN_VALUE - (this.label and Int.MIN_VALUE)
        return repository.getSensorReadings(0, 0, this)
    }
}
