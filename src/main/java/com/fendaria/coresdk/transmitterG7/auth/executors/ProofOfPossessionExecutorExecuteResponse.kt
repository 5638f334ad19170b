/*
 * Validates a BLE proof-of-possession response through the executor and records the result in one
 * shared reference. On success it also puts the returned challenge bytes in a second reference,
 * which the caller reads later.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

import com.fendaria.coresdk.blecommunication.BleResponse
import com.fendaria.coresdk.transmitterG7.auth.AuthError
import com.fendaria.coresdk.transmitterG7.util.Err
import com.fendaria.coresdk.transmitterG7.util.Ok
import com.fendaria.coresdk.transmitterG7.util.Result

import kotlin.jvm.internal.Ref

internal class ProofOfPossessionExecutorExecuteResponse(
    private val responseResult: Ref.ObjectRef<Result<ByteArray, AuthError>>,
    private val executor: ProofOfPossessionExecutor,
    private val popChallenge: Ref.ObjectRef<ByteArray>
) : Function1<BleResponse, UInt?> {
    // Records the validation result; on success stores the challenge and expects 64 more bytes
    override fun invoke(response: BleResponse): UInt? {
        responseResult.element = executor.validateResponse(response.value)
        return when (val result = responseResult.element) {
            is Ok -> {
                // The challenge is set only on Ok, so on Err the reference keeps its earlier
                // value.
                popChallenge.element = result.value
                64u
            }
            is Err -> null
        }
    }
}
