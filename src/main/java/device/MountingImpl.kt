/*
 * Represents one mounting of a device, keyed by a mounting ID and a device instance ID taken from
 * the proto. Drug reads and writes go to a MountingAccessorInternal with both IDs, so results are
 * fetched on each call rather than stored.
 */
package device

import app.mapping.fromProto
import com.dortaria.alibidm.device.DeviceInstanceID
import com.dortaria.alibidm.device.Drug
import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.device.MountingID
import com.dortaria.alibidm.internal.device.MountingAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import java.util.concurrent.ExecutorService

class MountingImpl(
    mountingProto: EasylogSdkCore.PROTOMounting,
    sdkExecutor: ExecutorService
) : Mounting {

    val accessor = MountingAccessorInternal(sdkExecutor)

    /**
     * toInt narrows the proto's mounting ID to the Int that MountingID takes.
     */
    internal val mountingID: MountingID = MountingID(mountingProto.mountingID.toInt())

    internal val deviceInstanceID: DeviceInstanceID = mountingProto.instanceID.fromProto()


    override fun getDrug(): Drug? = accessor.getDrug(mountingID, deviceInstanceID)

    override fun isDrugDefined(): Boolean = accessor.isDrugDefined(
            mountingID, deviceInstanceID
        )

    override fun setDrug(newDrug: Drug) {
        accessor.setDrug(mountingID, deviceInstanceID, newDrug)
    }

    override fun getMountingID(): MountingID = mountingID
    override fun getDeviceInstanceID(): DeviceInstanceID = deviceInstanceID
}
