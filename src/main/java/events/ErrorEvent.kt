package events

import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.event.ErrorType
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.event.ErrorEventAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Wraps a PROTOError. Each property asks the accessor again on every read, keyed by the device
 * instance ID and this event's DUID, so this class stores no error values of its own.
 */
class ErrorEvent(proto: EasylogSdkCore.PROTOError, sdkExecutor: ExecutorService) :
    BaseEvent(proto.duid, proto.device, sdkExecutor), DeviceError {

    private val accessor = ErrorEventAccessorInternal(sdkExecutor)

    override val errorCode: Int?
        get() = accessor.getErrorCode(deviceImpl.deviceInstanceID, duid)

    override val errorType: ErrorType?
        get() = accessor.getErrorType(deviceImpl.deviceInstanceID, duid)

    override val eventStatus: EventStatus
        get() = accessor.getEventStatus(deviceImpl.deviceInstanceID, duid)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val secondRank: Int?
        get() = accessor.getSecondRank(deviceImpl.deviceInstanceID, duid)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val UTCTimestamp: Long?
        get() = accessor.getUTCTimestamp(deviceImpl.deviceInstanceID, duid)
}
