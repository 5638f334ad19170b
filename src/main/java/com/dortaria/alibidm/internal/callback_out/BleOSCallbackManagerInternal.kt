/*
 * Forwards Bluetooth LE events reported by the platform to native code through the
 * BleOSCallbackManager interface. Each override packs its arguments into a protobuf message and
 * queues a Runnable on the SDK executor, and that task passes the serialized bytes to the matching
 * external function. The overrides return without waiting for the native side, and the native
 * calls run on an executor thread.
 */
package com.dortaria.alibidm.internal.callback_out

import app.mapping.toProto
import com.dortaria.alibidm.callback_out.BleOSCallbackManager
import com.dortaria.alibidm.common.BleState
import com.dortaria.alibidm.device.DeviceDortariaID
import com.dortaria.alibidm.device.DeviceConnectionID
import com.dortaria.alibidm.internal.proto.EasylogSdkBlePlatform
import com.google.protobuf.ByteString
import java.util.concurrent.ExecutorService

internal class BleOSCallbackManagerInternal(sdkExecutor: ExecutorService) :
    com.dortaria.alibidm.callback_out.BleOSCallbackManager {
    private val executor = sdkExecutor

    /**
     * Implemented in native code; it receives a serialized PROTODeviceConnectedParams.
     */
    external fun deviceConnectedInternal(params: ByteArray)
    
    override fun deviceConnected(
        deviceConnectionID: DeviceConnectionID,
        servicesAndCharacteristics: Map<String, List<String>>
    ) {

        // Each service UUID key keeps its list of characteristic UUIDs, wrapped in a
        // PROTOCharacteristicList. For example, a service mapped to two characteristics becomes
        // one map entry holding a two-element list. The message is built on the calling thread, so
        // a builder failure reaches the caller and nothing is queued.
        val data =
            EasylogSdkBlePlatform.PROTODeviceConnectedParams.newBuilder().setConnectionID(
                deviceConnectionID.toProto()
            ).putAllServices(servicesAndCharacteristics.mapValues { entry ->
                EasylogSdkBlePlatform.PROTOCharacteristicList.newBuilder()
                    .addAllCharacteristics(entry.value).build()
            }).build()
        executor.execute(Runnable { notifyDeviceConnected(data.toByteArray()) })
    }

    private fun notifyDeviceConnected(protoData: ByteArray) {
        deviceConnectedInternal(protoData)
    }

    external fun deviceDisconnectedInternal(params: ByteArray)
    override fun deviceDisconnected(deviceConnectionID: DeviceConnectionID) {
        // Unlike the other overrides, this captures the ID as is and converts and serializes it
        // only when the task runs on the executor thread.
        executor.execute(Runnable { notifyDeviceDisconnected(deviceConnectionID) })
    }

    private fun notifyDeviceDisconnected(deviceConnectionID: DeviceConnectionID) {
        deviceDisconnectedInternal(deviceConnectionID.toProto().toByteArray())
    }

    external fun onBleStateChangeInternal(params: ByteArray)
    override fun onBleStateChange(bleState: BleState) {
        // forNumber returns null for a value that has no BleState2 constant. The generated setter
        // then throws a NullPointerException on the calling thread before anything is queued.
        val data =
            EasylogSdkBlePlatform.PROTOBleStateWrapper.newBuilder().setBleState(EasylogSdkBlePlatform.BleState2.forNumber(bleState.value))
                .build()
        executor.execute(Runnable { notifyBleStateChange(data.toByteArray()) })
    }

    private fun notifyBleStateChange(protoData: ByteArray) {
        onBleStateChangeInternal(protoData)
    }

    external fun onCharacteristicReceivedInternal(params: ByteArray)
    override fun onCharacteristicReceived(
        deviceConnectionID: DeviceConnectionID,
        uuidService: String,
        uuidCharacteristic: String,
        rawData: List<Byte>
    ) {
        // ByteString.copyFrom keeps its own copy of the array built from rawData, so the queued
        // message does not depend on the caller's list.
        val data =
            EasylogSdkBlePlatform.PROTOCharacteristicData.newBuilder().setConnectionID(
                deviceConnectionID.toProto()
            ).setServiceUUID(uuidService).setCharacteristicUUID(uuidCharacteristic)
                .setCharacteristicData(ByteString.copyFrom(rawData.toByteArray())).build()
        executor.execute(Runnable { notifyCharacteristicReceived(data.toByteArray()) })
    }

    private fun notifyCharacteristicReceived(protoData: ByteArray) {
        onCharacteristicReceivedInternal(protoData)
    }

    external fun scanResponseInternal(params: ByteArray)
    override fun scanResponse(
        deviceConnectionID: DeviceConnectionID,
        deviceDortariaID: DeviceDortariaID,
        txPower: Int,
        rssi: Int
    ) {
        val data =
            EasylogSdkBlePlatform.PROTODeviceDiscoveredParams.newBuilder().setConnectionID(
                deviceConnectionID.toProto()
            ).setDortariaID(deviceDortariaID.toProto()).setTxPower(txPower).setRssi(rssi).build()
        executor.execute(Runnable { notifyScanResponse(data.toByteArray()) })
    }

    private fun notifyScanResponse(protoData: ByteArray) {
        scanResponseInternal(protoData)
    }
}
