/*
 * Presents a PROTOTrace as an EventRecord. BaseEvent keeps only the proto's DUID and device, and
 * each getter forwards the device instance ID and that DUID to a TraceEventAccessorInternal built
 * on the shared executor. The trace code and type, like the timing fields, come back nullable;
 * only getEventStatus returns a non-null value.
 */
package events

import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.event.TraceEventAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class TraceEvent(proto: EasylogSdkCore.PROTOTrace, sdkExecutor: ExecutorService) :
    BaseEvent(proto.duid, proto.device, sdkExecutor), EventRecord {

    /**
     * Shares the executor given to BaseEvent.
     */
    private val accessor = TraceEventAccessorInternal(sdkExecutor)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getTraceCode(): Int? = accessor.getTraceCode(deviceImpl.deviceInstanceID, duid)

    /**
     * Returns a LogLevel rather than the proto trace type; null when the accessor has none.
     */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getTraceType(): LogLevel? = accessor.getTraceType(deviceImpl.deviceInstanceID, duid)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getEventStatus(): EventStatus = accessor.getEventStatus(deviceImpl.deviceInstanceID, duid)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getSecondRank(): Int? = accessor.getSecondRank(deviceImpl.deviceInstanceID, duid)

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getUTCTimestamp(): Long? = accessor.getUTCTimestamp(deviceImpl.deviceInstanceID, duid)
}
