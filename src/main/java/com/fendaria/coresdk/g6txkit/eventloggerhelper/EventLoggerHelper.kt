package com.fendaria.coresdk.g6txkit.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType

/**
 * Helper method to log an event using the cgmkit eventLogger interface
 * @param type of the event
 * @param subType of the event
 * @param moreInfo metadata associated with the event
 */
fun IEventLogger.logEvent(type: EventLogType, subType: String, moreInfo: Map<String, Any>?) {
    logEvent(
        EventLog(
            type = type.toString(),
            sub_type = subType,
            more_info = moreInfo
        )
    )
}
