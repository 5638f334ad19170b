/*
 * Presents a PROTOInjection as an Injection. BaseEvent keeps the proto's DUID and device, and
 * every getter passes the device instance ID and that DUID to an InjectionEventAccessorInternal
 * built on the same executor. Values therefore come through the accessor on each call instead of
 * from the proto's own fields, which are not kept. All getters except getEventStatus return
 * nullable values.
 */
package events

import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.event.Injection
import com.dortaria.alibidm.internal.event.InjectionEventAccessorInternal
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class InjectionEvent(proto: EasylogSdkCore.PROTOInjection, sdkExecutor: ExecutorService) :
    BaseEvent(proto.duid, proto.device, sdkExecutor), Injection {

    /**
     * One accessor per event, sharing the executor given to BaseEvent.
     */
    private val accessor = InjectionEventAccessorInternal(sdkExecutor)

    /** A Float value that represents the delivered dose, or null if this information is not yet available. */
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun doseDelivered(): Float? {
        return accessor.getDoseDelivered(deviceImpl.deviceInstanceID, duid)
    }

    /** A Float value that represents the set dose, or null if this information is not yet available. */
    override fun doseSet(): Float? {
        // No @Throws here, so the Java signature of this override declares no checked exceptions,
        // unlike doseDelivered.
        return accessor.getDoseSet(deviceImpl.deviceInstanceID, duid)
    }

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getEventStatus(): EventStatus = accessor.getEventStatus(deviceImpl.deviceInstanceID, duid)
    override fun getMounting(): Mounting? = accessor.getMounting(deviceImpl.deviceInstanceID, duid)
    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun getSecondRank(): Int? = accessor.getSecondRank(deviceImpl.deviceInstanceID, duid)
    /**
     * Calls the accessor's getUtcTimestamp, spelled differently from the getUTCTimestamp used by
     * the other event classes.
     */
    override fun getUTCTimestamp(): Long? = accessor.getUtcTimestamp(deviceImpl.deviceInstanceID, duid)

    /** Returns whether the injection has been completed. */
    override fun isInjectionComplete(): Boolean? {
        // Returns Boolean?, so callers must handle null as well as true and false.
        return accessor.isInjectionComplete(deviceImpl.deviceInstanceID, duid)
    }

    /** Returns whether this injection is a priming. */
    override fun isPriming(): Boolean? {
        return accessor.isPriming(deviceImpl.deviceInstanceID, duid)
    }

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun orientation(): Int? {
        return accessor.getOrientation(deviceImpl.deviceInstanceID, duid)
    }

    @Throws(InvalidProtocolBufferException::class, InterruptedException::class, ExecutionException::class)
    override fun pressTimeAfterEndOfInjection(): Int? {
        return accessor.getPressTimeAfterEndOfInjection(deviceImpl.deviceInstanceID, duid)
    }
}
