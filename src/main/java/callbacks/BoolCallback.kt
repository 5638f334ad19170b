/*
 * Wraps a Boolean completion in a protobuf BoolValue and dispatches its serialized bytes through
 * the JNI bridge; complete simply forwards to sendBoolean, which can also be called directly.
 */
package callbacks

import com.dortaria.alibidm.common.CompletionResult
import com.dortaria.alibidm.internal.common.CompletionResultJniBridge
import com.google.protobuf.BoolValue
import java.util.concurrent.ExecutorService

class BoolCallback(
    nativeCallbackPtr: Long,
    sdkExecutor: ExecutorService
) : CompletionResultJniBridge(nativeCallbackPtr,sdkExecutor), CompletionResult<Boolean> {

    fun sendBoolean(
        boolean: Boolean
    ) {
        val byte = BoolValue.newBuilder().setValue(boolean)
            .build()
            .toByteArray()
        dispatchCallback(byte)
    }

    override fun complete(value: Boolean) {
        sendBoolean(value)
    }

}
