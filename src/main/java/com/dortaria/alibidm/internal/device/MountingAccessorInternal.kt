/*
 * Passes drug queries and updates for one mounting on a device instance to native code. Each
 * method packs the mounting ID and device instance ID into a protobuf message and runs the native
 * function on the shared executor with the serialized bytes. The two readers wait for the returned
 * bytes and decode them, while setDrug only queues its write.
 */
package com.dortaria.alibidm.internal.device

import app.mapping.fromProto
import app.mapping.toProto
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.Drug
import com.dortaria.alibidm.device.MountingID
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.BoolValue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class MountingAccessorInternal(sdkExecutor: ExecutorService) {
    @JvmField
    val executor: ExecutorService = sdkExecutor

    // Native calls take and return serialized protobuf messages.
    external fun isDrugDefinedInternal(params: ByteArray): ByteArray
    external fun getDrugInternal(params: ByteArray): ByteArray
    external fun setDrugInternal(params: ByteArray)

    fun isDrugDefined(mountingID: MountingID, deviceInstanceID: DeviceInstanceID): Boolean {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_MountingID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setMountingID(mountingID.value).build().toByteArray()
        // get() blocks the caller until the native call finishes, and an exception thrown inside
        // it comes back wrapped in ExecutionException.
        val resultByteArray = executor.submit(Callable { isDrugDefinedInternal(byteArray) }).get()
        return BoolValue.parseFrom(resultByteArray).value
    }

    fun getDrug(mountingID: MountingID, deviceInstanceID: DeviceInstanceID): Drug? {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_MountingID.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setMountingID(mountingID.value).build().toByteArray()
        val resultByteArray = executor.submit(Callable { getDrugInternal(byteArray) }).get()
        val drugWrapper = EasylogSdkCore.PROTODrugWrapper.parseFrom(resultByteArray)

        // A wrapper whose drug field is unset maps to null instead of a default-valued Drug.
        return if (drugWrapper.hasDrug()) drugWrapper.drug.fromProto() else null
    }

    fun setDrug(mountingID: MountingID, deviceInstanceID: DeviceInstanceID, newDrug: Drug) {
        val byteArray = EasylogSdkComposites.PROTODeviceInstanceID_MountingID_Drug.newBuilder()
            .setDeviceInstanceID(deviceInstanceID.toProto())
            .setMountingID(mountingID.value)
            .setDrug(newDrug.toProto()).build().toByteArray()
        // execute() queues the write and returns without waiting, so the caller sees neither
        // completion nor any error from setDrugInternal.
        executor.execute { setDrugInternal(byteArray) }
    }
}
