/*
 * Keeps the suspended state of StreamingService.downloadEncryptionInfo. On resume it records the
 * result, marks label, and re-enters that method with null and itself, then returns whatever that
 * method returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.transmitterG7

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DownloadEncryptionInfoContinuation(
    val service: StreamingService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedObject0: Any? = null

    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is saved before re-entry, so it is already in place when the call below runs.
        this.result = result
        // The sign bit tells the suspending function that it is being resumed
        label = label or 0x80000000.toInt()
        return service.downloadEncryptionInfo(
            null,
            this
        )
    }
}
