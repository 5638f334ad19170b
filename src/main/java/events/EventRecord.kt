package events

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.event.DUID
import com.dortaria.alibidm.event.EventStatus
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException

/**
 * One logged event. The DUID and device are always present. Every other accessor declares protobuf
 * parse and async wait exceptions, so callers must handle those even for nullable fields.
 */
interface EventRecord {


    /**
     * Never null; this identifies the event.
     */
    val duid: DUID

    val device: Device

    /**
     * The trace code
     * @return Trace code or null if not available
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val traceCode: Int?

    /**
     * The interpretive of the trace code
     * @return Trace code type or null if not available
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val traceType: LogLevel2?

    /**
     * UTC timestamp
     *
     * @return UTC timestamp or null if not available
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val UTCTimestamp: Long?

    /**
     * Event status
     *
     * @return Event status.
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val eventStatus: EventStatus

    /**
     * Second rank of the event
     *
     * @return Second rank or null if not available
     */
    @get:Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    val secondRank: Int?
}
