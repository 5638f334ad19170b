/*
 * Converts DeviceConnectionID to and from its proto message, carrying only the id field.
 */
package app.mapping

import com.dortaria.alibidm.device.DeviceConnectionID
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun DeviceConnectionID.toProto() : EasylogSdkCore.PROTODeviceConnectionID {
    return EasylogSdkCore.PROTODeviceConnectionID.newBuilder()
        .setId(this.id)
        .build()
}

/**
 * Reads back the id that toProto sets, so a round trip keeps the id.
 */
fun EasylogSdkCore.PROTODeviceConnectionID.fromProto() : DeviceConnectionID {
    return DeviceConnectionID(
        this.id
    )
}
