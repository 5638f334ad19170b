/*
 * Maps a core event status onto the public EventStatus enum.
 */
package app.mapping

import com.dortaria.alibidm.event.EventStatus
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.EventStatusProto.toEventStatus(): EventStatus {
    // The first entry with an equal value wins; no match throws.
    return EventStatus.entries.firstOrNull { it.value == number }
        ?: throw IllegalArgumentException("EventStatus value $number not supported")
}
