package events

import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites
import kotlin.jvm.internal.Intrinsics

/**
 * Checks [id] and [duid] against null, reporting them under the given parameter names, and returns a new
 * [EasylogSdkComposites.PROTODeviceInstanceID_DUID] builder.
 */
fun newDuidBuilder(
    id: DeviceInstanceID?,
    idName: String,
    duid: DUID?,
    duidName: String
): EasylogSdkComposites.PROTODeviceInstanceID_DUID.Builder {
    // If a value is null, this throws NullPointerException naming the matching parameter, so the
    // caller's names appear in the message.
    Intrinsics.checkNotNullParameter(id, idName)
    Intrinsics.checkNotNullParameter(duid, duidName)
    // The builder comes back with no fields set. id and duid are only null-checked here.
    return EasylogSdkComposites.PROTODeviceInstanceID_DUID.newBuilder()

}
