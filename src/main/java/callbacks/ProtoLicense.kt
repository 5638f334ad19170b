/*
 * Adapts a protobuf license message to the ALiBiDMLicense interface by reading every field once at
 * construction, so the getters return stored values and never go back to the proto.
 */
package callbacks

import app.mapping.toPlatformOs
import com.dortaria.alibidm.common.ALiBiDMLicense
import com.dortaria.alibidm.common.PlatformOS
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class ProtoLicense(
    proto: EasylogSdkCore.PROTOALiBiDMLicense
) : ALiBiDMLicense{
    internal val identifier: String = proto.identifier
    internal val expirationDate: Long = proto.expirationDate
    internal val supportedPlatformOS: PlatformOS =
        proto.platformOS.toPlatformOs()
    internal val supportedMetaUUID: List<String> = proto.supportedMetaUUIDList

    override fun getIdentifier(): String = identifier
    override fun getExpirationDate(): Long = expirationDate
    override fun getSupportedMetaUUID(): List<String> = supportedMetaUUID
    override fun getSupportedPlatformOS(): PlatformOS = supportedPlatformOS
}
