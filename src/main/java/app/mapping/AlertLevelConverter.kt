/*
 * Maps an AlertLevel to the proto enum entry with the same numeric value.
 */
package app.mapping

import callbacks.AlertLevel
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun AlertLevel.toProto() : EasylogSdkCore.AlertLevel {
    return EasylogSdkCore.AlertLevel.forNumber(this.value)
}
