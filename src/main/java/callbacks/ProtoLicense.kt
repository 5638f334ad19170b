package callbacks

import app.mapping.toPlatformOs
import com.dortaria.alibidm.common.ALiBiDMLicense
import com.dortaria.alibidm.common.PlatformOS
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

/**
 * Snapshot of the proto taken at construction; the platform OS is mapped once, not on each read.
 */
class ProtoLicense(
    proto: EasylogSdkCore.PROTOALiBiDMLicense
) : ALiBiDMLicense{
    override val identifier: String = proto.identifier
    override val expirationDate: Long = proto.expirationDate
    override val supportedPlatformOS: PlatformOS =
        proto.platformOS.toPlatformOs()
    override val supportedMetaUUID: List<String> = proto.supportedMetaUUIDList
}
