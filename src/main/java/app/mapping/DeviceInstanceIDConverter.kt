/*
 * Converts DeviceInstanceID to and from its proto message, handles lists of IDs and serializes a
 * single ID to bytes.
 */
package app.mapping

import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun DeviceInstanceID.toProto() : EasylogSdkCore.PROTODeviceInstanceID {
    return EasylogSdkCore.PROTODeviceInstanceID.newBuilder()
        .setId(id)
        .build()
}

/**
 * Maps each entry in the devices list in order, so the result keeps the proto list order; an empty
 * list gives an empty result.
 */
fun EasylogSdkCore.PROTODeviceInstanceIDList.fromProtoList() : List<DeviceInstanceID> {
    return this.devicesList.map { it.fromProto() }
}

fun EasylogSdkCore.PROTODeviceInstanceID.fromProto() : DeviceInstanceID {
    return DeviceInstanceID(
        this.id
    )
}

/**
 * Returns the protobuf wire encoding of the message that toProto builds.
 */
fun DeviceInstanceID.toBytes() : ByteArray {
    return this.toProto().toByteArray()
}
