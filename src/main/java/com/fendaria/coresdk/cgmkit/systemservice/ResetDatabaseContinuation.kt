// ContinuationImpl and Result.value are stdlib internals
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.cgmkit.systemservice

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that holds the label and the saved values for a suspended
 * CgmSystemService.resetDatabase call.
 */
internal class ResetDatabaseContinuation(
    private val service: CgmSystemService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var savedObject1: Any? = null
    var savedObject2: Any? = null
    var savedInt2: Int = 0
    var savedInt1: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome.value
        // Stores the resumed value, sets the top bit of label, then re-enters resetDatabase with a
        // null first argument and this object as its continuation.
        this.label = this.label or Integer.MIN_VALUE
        return service.resetDatabase(null, this)
    }
}
