package events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.device.Device;
import com.dortaria.alibidm.event.DUID;
import com.dortaria.alibidm.event.EventStatus;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.ExecutionException;

/**
 * One logged event. The DUID and device are always present. Every other accessor declares protobuf
 * parse and async wait exceptions, so callers must handle those even for nullable fields.
 */
public interface EventRecord {


    /**
     * Never null; this identifies the event.
     */
    @NonNull DUID getDuid();

    @NonNull Device getDevice();

    /**
     * The trace code
     * @return Trace code or null if not available
     */
    @Nullable Integer getTraceCode() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    /**
     * The interpretive of the trace code
     * @return Trace code type or null if not available
     */
    @Nullable LogLevel getTraceType() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    /**
     * UTC timestamp
     *
     * @return UTC timestamp or null if not available
     */
    @Nullable Long getUTCTimestamp() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    /**
     * Event status
     *
     * @return Event status.
     */
    @NonNull EventStatus getEventStatus() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    /**
     * Second rank of the event
     *
     * @return Second rank or null if not available
     */
    @Nullable Integer getSecondRank() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;
}
