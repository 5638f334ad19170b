package events

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import device.DeviceImpl
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Shared base for event wrappers. The DUID and device are built once from the proto. Subclasses
 * read every other value on demand through accessors keyed by deviceImpl.deviceInstanceID and
 * duid.
 */
abstract class BaseEvent(
    duid: EasylogSdkCore.PROTODUID,
    device: EasylogSdkCore.PROTODevice,
    sdkExecutor: ExecutorService
) {
    internal val duid: DUID = DUID(duid.duid)

    /**
     * device returns this same DeviceImpl instance. Callers see only the Device interface, while
     * subclasses use the internal type.
     */
    internal val deviceImpl: DeviceImpl = DeviceImpl(device, sdkExecutor)

    fun getDuid(): DUID = duid

    fun getDevice(): Device = deviceImpl

    /** A long value that represents the UTC timestamp of this event, or null if this information is not yet
     * available. */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    abstract fun getUTCTimestamp(): Long?

    /** The second rank of this event, or null if this information is not yet available. */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    abstract fun getSecondRank(): Int?

    /** The [EventStatus] for this event. */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    abstract fun getEventStatus(): EventStatus
}
