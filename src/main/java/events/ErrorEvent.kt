/*
 * Wraps a PROTOError as a DeviceError: BaseEvent keeps only the proto's DUID and device, and every
 * getter asks an ErrorEventAccessorInternal for its value, keyed by the device instance ID and
 * that DUID.
 */
package events

import com.dortaria.alibidm.event.DeviceError
import com.dortaria.alibidm.event.ErrorType
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.event.ErrorEventAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class ErrorEvent(proto: EasylogSdkCore.PROTOError, sdkExecutor: ExecutorService) :
    BaseEvent(proto.duid, proto.device, sdkExecutor), DeviceError {

    /**
     * Gets the same sdkExecutor that BaseEvent hands to DeviceImpl.
     */
    private val accessor = ErrorEventAccessorInternal(sdkExecutor)

    override fun getErrorCode(): Int? = accessor.getErrorCode(deviceImpl.deviceInstanceID, duid)

    override fun getErrorType(): ErrorType? = accessor.getErrorType(deviceImpl.deviceInstanceID, duid)

    /**
     * Unlike the other getters here, this one returns a non-null EventStatus, as BaseEvent
     * declares.
     */
    override fun getEventStatus(): EventStatus = accessor.getEventStatus(deviceImpl.deviceInstanceID, duid)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getSecondRank(): Int? = accessor.getSecondRank(deviceImpl.deviceInstanceID, duid)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getUTCTimestamp(): Long? = accessor.getUTCTimestamp(deviceImpl.deviceInstanceID, duid)
}
