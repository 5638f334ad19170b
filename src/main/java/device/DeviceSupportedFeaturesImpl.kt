/*
 * Copies four feature flags from a protobuf message. Only isIASSupported is exposed through the
 * DeviceSupportedFeatures override; the other three are read as public properties of this class.
 */
package device

import com.dortaria.alibidm.device.DeviceSupportedFeatures
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class DeviceSupportedFeaturesImpl(
    proto: EasylogSdkCore.PROTODeviceSupportedFeatures
) : DeviceSupportedFeatures {
    val soundConfigurationSupported: Boolean = proto.isSoundConfigurationSupported

    val linkLossSupported: Boolean = proto.isLinkLossSupported

    val startAutoCalibrationSupported: Boolean = proto.isStartAutoCalibrationSupported

    internal val isIASSupported: Boolean = proto.isIASSupported

    override fun isIASSupported(): Boolean = isIASSupported
}
