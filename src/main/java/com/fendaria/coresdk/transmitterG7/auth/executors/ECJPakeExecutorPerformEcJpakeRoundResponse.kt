/*
 * Validates a BLE response for an EC-JPAKE round through the executor and writes the outcome into
 * a shared reference that the caller reads after this callback returns.
 */
package com.fendaria.coresdk.transmitterG7.auth.executors

import com.fendaria.coresdk.blecommunication.BleResponse
import com.fendaria.coresdk.transmitterG7.auth.AuthError
import com.fendaria.coresdk.transmitterG7.util.Err
import com.fendaria.coresdk.transmitterG7.util.Ok
import com.fendaria.coresdk.transmitterG7.util.Result

import kotlin.jvm.internal.Ref

internal class ECJPakeExecutorPerformEcJpakeRoundResponse(
    private val responseResult: Ref.ObjectRef<Result<Unit, AuthError>>,
    private val executor: ECJPakeExecutor,
    private val expectedStreamPayloadSize: Int
) : Function1<BleResponse, UInt?> {
    // Records the validation result; yields the expected payload size only when the response is valid
    override fun invoke(response: BleResponse): UInt? {
        responseResult.element = executor.validateResponseData(response.value)
        // Reads back the value just stored, so the returned size always agrees with the recorded
        // result; for example, an Int of 160 becomes 160u.
        return when (responseResult.element) {
            is Ok -> expectedStreamPayloadSize.toUInt()
            is Err -> null
        }
    }
}
