/*
 * Converts proto trace lists into EventRecord objects backed by TraceEvent.
 */
package events

import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import java.util.concurrent.ExecutorService

internal fun EasylogSdkCore.PROTOTraceList.toTraceEvents(sdkExecutor: ExecutorService): List<EventRecord> {
    // Keeps the proto's order; an empty trace list yields an empty list.
    return tracesList.map { trace ->
        trace.toTraceEvent(sdkExecutor)
    }
}

internal fun EasylogSdkCore.PROTOTrace.toTraceEvent(sdkExecutor: ExecutorService): EventRecord =
    TraceEvent(this, sdkExecutor)
