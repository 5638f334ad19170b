/*
 * Holds the saved state of a suspended StreamingService.downloadDiagnosticData_OsBMiQA call. When
 * resumed, it stores the incoming result, sets the sign bit of label, and calls that method again
 * with itself as the continuation. The six Int fields and three object fields are slots that
 * method can read and write between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.transmitterG7

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DownloadDiagnosticDataContinuation(
    val service: StreamingService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var dispatch0: Int = 0

    var dispatch1: Int = 0

    var dispatch2: Int = 0

    var dispatch3: Int = 0

    var dispatch4: Int = 0

    var dispatch5: Int = 0

    var savedObject0: Any? = null

    var savedObject1: Any? = null

    var savedObject2: Any? = null

    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspending function that it is being resumed
        label = label or 0x80000000.toInt()
        // Whatever comes back is returned unchanged to ContinuationImpl: either a suspension
        // marker or the finished value.
        return service.downloadDiagnosticData_OsBMiQA(
            null,
            0,
            this
        )
    }
}
