/*
 * Keeps the suspended state of persistCommandState and re-enters that function when the result it
 * was waiting for arrives.
 */
package com.fendaria.coresdk.g6txkit.persistence.repositories

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of [TxServiceRoomRepository.persistCommandState] and resumes it.
 */
private class PersistCommandStateContinuation(
    private val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var spare: Any? = null
    var label: Int = 0
    var result: Result<Any?>? = null

    /**
     * Stores the incoming result, sets the top bit of label, then calls persistCommandState again
     * with a null txCommRecord and this object as its continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or 0x80000000.toInt()
        return repository.persistCommandState(txCommRecord = null, cont = this)
    }
}
