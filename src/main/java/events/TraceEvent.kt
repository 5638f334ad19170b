package events

import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.event.TraceEventAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * Wraps a PROTOTrace as an EventRecord. Trace code, type, status, rank and timestamp are each
 * fetched from the accessor on every read, using the device instance ID and DUID.
 */
class TraceEvent(proto: EasylogSdkCore.PROTOTrace, sdkExecutor: ExecutorService) :
    BaseEvent(proto.duid, proto.device, sdkExecutor), EventRecord {

    private val accessor = TraceEventAccessorInternal(sdkExecutor)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val traceCode: Int?
        get() = accessor.getTraceCode(deviceImpl.deviceInstanceID, duid)

    /**
     * This property is nullable, whereas toLogLevel throws on an unknown number.
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val traceType: LogLevel2?
        get() = accessor.getTraceType(deviceImpl.deviceInstanceID, duid)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val eventStatus: EventStatus
        get() = accessor.getEventStatus(deviceImpl.deviceInstanceID, duid)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val secondRank: Int?
        get() = accessor.getSecondRank(deviceImpl.deviceInstanceID, duid)

    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override val UTCTimestamp: Long?
        get() = accessor.getUTCTimestamp(deviceImpl.deviceInstanceID, duid)
}
