/*
 * Converts a BleLayerState completion into serialized protobuf bytes and passes them to the native
 * side through the inherited JNI bridge. Each connected device is mapped with toProto, and the BLE
 * state is carried over by its numeric value.
 */
package callbacks

import app.mapping.toProto
import com.dortaria.alibidm.common.BleLayerState
import com.dortaria.alibidm.common.CompletionResult
import com.dortaria.alibidm.internal.common.CompletionResultJniBridge
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform
import java.util.concurrent.ExecutorService

class BleLayerStateCallback(
    nativeCallbackPtr:Long,
    sdkExecutor: ExecutorService
) : CompletionResultJniBridge(nativeCallbackPtr,sdkExecutor),
    CompletionResult<BleLayerState> {

    override fun complete(value: BleLayerState) {
        val connectedDeviceID = value.connectedDevices.map {
            it.toProto()
        }

        val bleLayerProto = EasylogSdkBlePlatform.PROTOBleLayerState
            .newBuilder()
            .setBleState(EasylogSdkBlePlatform.BleState2.forNumber(value.bleState.value))
            .addAllConnectedDevices(connectedDeviceID)
            .build()
            .toByteArray()
        dispatchCallback(bleLayerProto)
    }
}
