/*
 * Copies three permission flags from a protobuf message. Only isIASWriteable is exposed through
 * ServicesPermissions; the other two are public properties.
 */
package device

import com.dortaria.alibidm.device.ServicesPermissions
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class ServicesPermissionsImpl(
    proto: EasylogSdkCore.PROTOServicesPermissions
) : ServicesPermissions {
    internal val isIASWriteable: Boolean = proto.isIASWriteable

    val calibrationCanBeStarted: Boolean = proto.isCalibrationCanBeStarted

    val deviceBodyMountingWriteable: Boolean = proto.isDeviceBodyMountingWriteable

    override fun isIASWriteable(): Boolean = isIASWriteable
}
