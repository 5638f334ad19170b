/*
 * Wraps a DUID's value in its proto message. Java callers reach this through a class named
 * DuidConverter.
 */
@file:JvmName("DuidConverter")

package app.mapping

import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun DUID.toProto(): EasylogSdkCore.PROTODUID {
    return EasylogSdkCore.PROTODUID.newBuilder()
        .setDuid(this.duid)
        .build()
}
