/*
 * Converts DeviceDortariaID to and from its proto message, carrying metaUUID and the advertised
 * unique ID bytes.
 */
package app.mapping

import com.dortaria.alibidm.device.DeviceDortariaID
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.ByteString

fun EasylogSdkCore.PROTODeviceDortariaID.fromProto(): DeviceDortariaID {
    return DeviceDortariaID(
        this.metaUUID,
        this.advertisedUniqueID.toByteArray().asList()
    )
}

fun DeviceDortariaID.toProto(): EasylogSdkCore.PROTODeviceDortariaID {
    return EasylogSdkCore.PROTODeviceDortariaID.newBuilder()
        .setMetaUUID(this.metaUUID)
        .setAdvertisedUniqueID(ByteString.copyFrom(this.advertisedUniqueID.toByteArray()))
        .build()
}
